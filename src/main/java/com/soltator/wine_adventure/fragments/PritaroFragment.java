/*
 * Rebuilds a Pritaro from its arguments in onCreate and lays out one page in code: the adventure's
 * name, a start button and an OK button. The arguments carry the user adventure, challenge, type,
 * page index and page count, so the same state returns after recreation; onCreateView relies on
 * onCreate having filled wine and pritaro first. The start button's SwitchingClickListener gets an
 * intent for WineAdventureActivity with the Pritaro's adventure id, and the OK button's clicks go
 * to ActionClickListener.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.models.Pritaro;
import com.soltator.wine_adventure.models.PritaroType;

import app.browse.ActionClickListener;
import app.pritaro.AdventureRepository;
import app.ui.SwitchingClickListener;

/**
 * One pritaro page: the adventure and its challenge, with a button that opens the adventure and
 * one that closes the pritaro.
 */
public class PritaroFragment extends Fragment {
    public Pritaro pritaro;
    public UserAdventure wine;
    public Challenge challenge;
    public String actionName = "open_adventure";
    public int index;
    public int total;

    /**
     * The Pritaro itself is not stored; its three parts are, and onCreate builds a new one from
     * them.
     */
    public static PritaroFragment newInstance(Pritaro pritaro, int index, int total) {
        PritaroFragment fragment = new PritaroFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("ARG_WINE_USER_ADVENTURE", pritaro.userAdventure);
        arguments.putSerializable("ARG_CHALLENGE", pritaro.challenge);
        arguments.putSerializable("ARG_PRITARO_TYPE", pritaro.type);
        // index and total give the page's place among the pages PritaroActivity builds, as passed
        // from its loop.
        arguments.putInt("ARG_INDEX", index);
        arguments.putInt("ARG_TOTAL", total);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wine = (UserAdventure) requireArguments().getSerializable("ARG_WINE_USER_ADVENTURE");
        // The adventure is not serialized with the user adventure; it is looked up again.
        if (wine.adventure == null) {
            wine.adventure = AdventureRepository.getInstance().getAdventure(wine.getAdventure_id());
        }
        challenge = (Challenge) requireArguments().getSerializable("ARG_CHALLENGE");
        pritaro = new Pritaro(wine, challenge, (PritaroType) requireArguments().getSerializable("ARG_PRITARO_TYPE"));
        index = requireArguments().getInt("ARG_INDEX");
        total = requireArguments().getInt("ARG_TOTAL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(wine.adventure.getName());
        view.addView(title);
        Button open = new Button(inflater.getContext());
        open.setText(R.string.start_adventure);
        Intent intent = new Intent(getActivity(), WineAdventureActivity.class);
        // WineAdventureActivity reads this key with getLongExtra.
        intent.putExtra("ARG_ADVENTURE_ID", pritaro.adventure.id);
        open.setOnClickListener(new SwitchingClickListener(this, open, intent, 6));
        view.addView(open);
        Button close = new Button(inflater.getContext());
        close.setText(android.R.string.ok);
        close.setOnClickListener(new ActionClickListener(this, 13));
        view.addView(close);
        return view;
    }
}
