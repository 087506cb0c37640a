/*
 * Shows a census survey dialog built from a CensusSegmentConfig and a group name taken from the
 * fragment arguments, and records show and dismiss events tagged with that group. When the dialog
 * is cancelled, the next display is put off by 30 days by storing a future timestamp in the
 * preferences. onCreateDialog sets group, so tracking that runs earlier sends a null group.
 * onCreateView clears the window background so that only the custom layout is visible.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.stripe.android.paymentsheet.o_2;
import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.views.R;

import java.util.concurrent.TimeUnit;

import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.ui.adapters.ActionClickListener;

public class CensusDialogFragment extends DialogFragment {
    /** The dialog style the census survey shows in. */
    public static int style = STYLE_NORMAL;
    public String group;

    public final void postponeDisplay(int days) {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // For days = 30 this is 30 × 86,400,000 = 2,592,000,000 ms, added to the current time
        // below.
        long postponeFor = TimeUnit.DAYS.toMillis(days);
        long nextDisplayable = System.currentTimeMillis() + postponeFor;
        // apply() writes asynchronously, so the new value is seen in memory at once but may reach
        // disk later.
        preferences.edit().putLong("census next displayable", nextDisplayable).apply();
    }

    public final void trackSurveyAction(String action) {
        Analytics.getInstance().track(AnalyticsEvent.SURVEY_ACTION, "group", group, "Action", action);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on a cancel, such as back or a touch outside; a programmatic dismiss does not
        // call onCancel and does not postpone.
        postponeDisplay(30);
        trackSurveyAction("dismiss");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        LayoutInflater inflater = getLayoutInflater();
        // The parent is null because the AlertDialog supplies the container for the view.
        View contentView = inflater.inflate(R.layout.census_dialog, null);

        // Both arguments must have been supplied; a missing config makes the setText calls below
        // throw.
        final CensusSegmentConfig censusSegmentConfig = (CensusSegmentConfig) getArguments().getSerializable("census segment config");
        group = getArguments().getString("group");

        TextView censusHeadline = (TextView)contentView.findViewById(R.id.census_headline);
        TextView censusText = (TextView)contentView.findViewById(R.id.census_text);
        Button censusActionButton = (Button)contentView.findViewById(R.id.census_positive_button);
        Button censusCancelButton = (Button)contentView.findViewById(R.id.census_negative_button);

        censusHeadline.setText(censusSegmentConfig.headline);
        censusText.setText(censusSegmentConfig.message);
        censusActionButton.setText(censusSegmentConfig.action_button);
        censusActionButton.setOnClickListener(new ActionClickListener(this, activity, censusSegmentConfig, 2));
        censusCancelButton.setOnClickListener(new o_2(this, 28));

        // Tracked each time the dialog is built, including when it is rebuilt after the fragment
        // is recreated.
        Analytics.getInstance().track(AnalyticsEvent.SURVEY_SHOW, "group", group);

        return (new AlertDialog.Builder(activity)).setView(contentView).create();
    }

    /**
     * The method removes square border around {@link DialogFragment}
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState saved instance state
     * @return dialog fragment without square border
     * */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, because DialogFragment builds it before it creates the
        // view; color 0 is fully transparent, which removes the square frame.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
