/*
 * Questionnaire step that asks for a preferred wine style. onCreateView inflates the layout and
 * checks each required child, throwing a NullPointerException that names the first missing one,
 * then builds PreferredStyleBinding. onViewCreated gives six style views a click listener and the
 * other-types checkbox a checked listener. Whichever fires first calls bindSelection, which
 * detaches all of these listeners so only one choice is taken. It then gives StyleSelectionUtils
 * the chosen view and a callback that reports the style to the host listener.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import ao.PreferredStyleBinding;

import models.StyleAnswerPreferred;

import com.soltator.elbevik.R;

import app.market.section.StyleSelectionUtils;

import viewutils.ViewFinder;

import java.util.ArrayList;

public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {
    public static final int unusedCode = 0;

    /**
     * Implemented by the host activity to receive the chosen style.
     */
    public interface PreferredStyleListener {
        void onStyleSelected(StyleAnswerPreferred preferredStyle);
    }

    public PreferredStyleListener listener;
    public PreferredStyleBinding binding;

    /**
     * Filled in onViewCreated with the six style views so bindSelection can detach their click
     * listeners in one loop.
     */
    public ArrayList<View> styleViews = new ArrayList<>();

    /**
     * Clearing every listener before the setup call makes the first selection final, so later taps
     * and checkbox changes are ignored. For the checkbox, the fragment's root view is passed as
     * clickedView.
     */
    public final void bindSelection(@Nullable View clickedView, @NonNull StyleAnswerPreferred style) {
        for (View styleView : styleViews) {
            styleView.setOnClickListener(null);
        }
        binding.otherTypes.setOnCheckedChangeListener(null);
        StyleSelectionUtils.setup(clickedView, () -> listener.onStyleSelected(style));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements it.
        if (context instanceof PreferredStyleListener) {
            listener = (PreferredStyleListener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);

        int id;
        // Labeled block: each lookup that returns null records its id and breaks out to the throw
        // below, and passing every check returns the view.
        missingId:
        {
            TextView dessert = (TextView) ViewFinder.findChildViewById(view, R.id.dessert);
            if (dessert == null)
            {
                id = R.id.dessert;
                break missingId;
            }
            TextView fortified = (TextView) ViewFinder.findChildViewById(view, R.id.fortified);
            if (fortified == null)
            {
                id = R.id.fortified;
                break missingId;
            }
            Group groupOthers = (Group) ViewFinder.findChildViewById(view, R.id.group_others);
            if (groupOthers == null)
            {
                id = R.id.group_others;
                break missingId;
            }
            Group groupRedWhiteSparkling = (Group) ViewFinder.findChildViewById(view, R.id.group_red_white_sparkling);
            if (groupRedWhiteSparkling == null)
            {
                id = R.id.group_red_white_sparkling;
                break missingId;
            }
            TextView message = (TextView) ViewFinder.findChildViewById(view, R.id.message);
            if (message == null)
            {
                id = R.id.message;
                break missingId;
            }
            CheckBox otherTypes = (CheckBox) ViewFinder.findChildViewById(view, R.id.other_types);
            if (otherTypes == null)
            {
                id = R.id.other_types;
                break missingId;
            }
            TextView red = (TextView) ViewFinder.findChildViewById(view, R.id.red);
            if (red == null)
            {
                id = R.id.red;
                break missingId;
            }
            TextView rose = (TextView) ViewFinder.findChildViewById(view, R.id.rose);
            if (rose == null)
            {
                id = R.id.rose;
                break missingId;
            }
            TextView sparkling = (TextView) ViewFinder.findChildViewById(view, R.id.sparkling);
            if (sparkling == null)
            {
                id = R.id.sparkling;
                break missingId;
            }
            TextView white = (TextView) ViewFinder.findChildViewById(view, R.id.white);
            if (white == null)
            {
                id = R.id.white;
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            binding = new PreferredStyleBinding((ConstraintLayout) view, dessert, fortified, groupOthers, groupRedWhiteSparkling, otherTypes, red, rose, sparkling, white);
            return view;
        }
        String missingId = "Missing required view with ID: ";
        // For example, if R.id.red is absent, the message ends with the full resource name of that
        // id in the "package:id/red" form.
        throw new NullPointerException(missingId.concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The checkbox is not added to styleViews, so bindSelection clears its listener separately.
        styleViews.add(binding.red);
        styleViews.add(binding.white);
        styleViews.add(binding.sparkling);
        // Each lambda fixes the style for its own view; for example, tapping white calls
        // bindSelection with that view and WHITE.
        binding.red.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.RED));
        binding.white.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.WHITE));
        binding.sparkling.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.SPARKLING));
        styleViews.add(binding.rose);
        styleViews.add(binding.fortified);
        styleViews.add(binding.dessert);
        binding.rose.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.ROSE));
        binding.fortified.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.FORTIFIED));
        binding.dessert.setOnClickListener(v -> bindSelection(v, StyleAnswerPreferred.DESSERT));
        // Unchecking has no effect; only checking the box selects OTHER.
        binding.otherTypes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bindSelection(view, StyleAnswerPreferred.OTHER);
            }
        });
    }
}
