/*
 * Shows a header for an alternative wine style and four answer views labelled never, often, rarely
 * and sometimes, each with its own click listener. onCreateView collects the required views into a
 * binding and throws if any is missing. onViewCreated reads the style and position from the
 * arguments, fills the header and wires the answers. onAttach keeps the activity as the listener
 * when it implements StyleChoiceListener. bindChoices runs after a choice.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import ao.SummaryTabsBinding;

import models.StyleAnswer;
import models.StyleAnswerPreferred;

import com.soltator.elbevik.R;
import com.soltator.views.SpannableTextView;

import app.market.section.StyleSelectionUtils;

import app.profile.ViewClickHandler;
import app.profile.ClickHandler;

import java.util.ArrayList;
import java.util.Iterator;

import misc.OptionClickListener;

import viewutils.ViewFinder;

import app.adapters.DispatchingClickListener;

public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Filled in onViewCreated with the four answer views so that bindChoices can clear their
     * listeners.
     */
    public ArrayList<View> clickableViews = new ArrayList<>();
    public SummaryTabsBinding binding;
    public StyleAnswerPreferred alternativeStyle;
    public StyleChoiceListener listener;

    public interface StyleChoiceListener {
        void onStyleChosen(StyleAnswerPreferred styleAnswerPreferred, StyleAnswer styleAnswer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_alternative_style, container, false);
        // id always holds the id most recently looked up, so the exception below names the first
        // required view that was missing.
        int id = R.id.group_choices;
        Group groupChoices = (Group) ViewFinder.findView(rootView, id);
        if (groupChoices != null) {
            id = R.id.message;
            SpannableTextView message = (SpannableTextView) ViewFinder.findView(rootView, id);
            if (message != null) {
                id = R.id.never;
                TextView never = (TextView) ViewFinder.findView(rootView, id);
                if (never != null) {
                    id = R.id.often;
                    TextView often = (TextView) ViewFinder.findView(rootView, id);
                    if (often != null) {
                        id = R.id.rarely;
                        TextView rarely = (TextView) ViewFinder.findView(rootView, id);
                        if (rarely != null) {
                            id = R.id.sometimes;
                            TextView sometimes = (TextView) ViewFinder.findView(rootView, id);
                            if (sometimes != null) {
                                ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                binding = new SummaryTabsBinding(rootView2, groupChoices, message, never, often, rarely, sometimes);
                                return rootView2;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without R.id.often
        // reports that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StyleChoiceListener) {
            listener = (StyleChoiceListener) context;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Without arguments or a style, no header is set and no listeners are attached.
        alternativeStyle = (StyleAnswerPreferred) getArguments().getSerializable("alternative style");
        int position = getArguments().getInt("position");
        if (alternativeStyle == null) {
            return;
        }
        clickableViews.add(binding.never);
        clickableViews.add((TextView) binding.often);
        clickableViews.add(binding.rarely);
        clickableViews.add(binding.sometimes);
        // Position 1 selects the first header and any other value the second; the style's label is
        // lowercased and inserted into it.
        int headerStringResId = position == 1 ? R.string.taste_profile_alternative_header_1 : R.string.taste_profile_alternative_header_2;
        ((SpannableTextView) binding.message).setText(getString(headerStringResId, getString(alternativeStyle.labelResId).toLowerCase()));
        binding.never.setOnClickListener(new ClickHandler(this, 18));
        binding.often.setOnClickListener(new OptionClickListener(this, 15));
        binding.rarely.setOnClickListener(new DispatchingClickListener(this, 4));
        binding.sometimes.setOnClickListener(new ViewClickHandler(this, 17));
    }

    /**
     * Removes the listeners from all four answer views before running the style selection setup
     * for the given view and answer, so further taps on the answers do nothing.
     */
    public final void bindChoices(View view, StyleAnswer styleAnswer) {
        Iterator<View> viewIterator = clickableViews.iterator();
        while (viewIterator.hasNext()) {
            viewIterator.next().setOnClickListener(null);
        }
        StyleSelectionUtils.setup(view, new com.facebook.share.internal.c_2(this, styleAnswer, 8));
    }
}
