/*
 * Shows every reminder interval in enum order in a plain single-choice list, so a row's position
 * equals that interval's ordinal. The checked row is read from and written back to the wine list
 * preferences.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.color.MaterialColors;
import com.soltator.CoreApplication;

import app.settings.handlers.RatingReminderInterval;

/**
 * The rating reminder choices, one checked; picking one stores its ordinal under
 * pref_key_rating_reminder, which the settings screen and the reminder manager listen to.
 */
public class RateReminderSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        RatingReminderInterval[] intervals = RatingReminderInterval.values();
        String[] titles = new String[intervals.length];
        // titles[i] belongs to the constant with ordinal i, which lets a clicked position be
        // stored directly as an ordinal.
        for (int i = 0; i < intervals.length; i++) {
            titles[i] = getString(intervals[i].titleRes);
        }
        ListView list = new ListView(requireContext());
        // A bare ListView has no background of its own, so it takes the theme's colorBackground.
        list.setBackgroundColor(MaterialColors.getColor(list, android.R.attr.colorBackground));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, titles));
        // With nothing stored, the TWENTYFOUR_HOURS row is checked. A stored 2 checks the third
        // row.
        list.setItemChecked(preferences.getInt("pref_key_rating_reminder", RatingReminderInterval.TWENTYFOUR_HOURS.ordinal()), true);
        // Reordering the enum constants would change which interval an already stored number
        // selects. apply() writes in the background.
        list.setOnItemClickListener((parent, view, position, id) ->
                preferences.edit().putInt("pref_key_rating_reminder", position).apply());
        return list;
    }
}
