/*
 * Shows one FAQ entry. The constructor passes the layout to Fragment, and once the view exists the
 * FaqQuestion stored in the arguments under "SELECTED_WINE_CLUB_FAQ" supplies the title and
 * description resources for the header and sub-header.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;

import app.faq.FaqQuestion;

public class IxdaTixFAQDetailFragment extends Fragment {

    public IxdaTixFAQDetailFragment() {
        super(R.layout.fragment_wine_club_faq_detail);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no argument bundle the header and sub-header keep the text from the layout.
        if (getArguments() == null) {
            return;
        }
        FaqQuestion selectedFaq = (FaqQuestion) getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");
        TextView header = view.findViewById(R.id.header);
        TextView subHeader = view.findViewById(R.id.sub_header);
        header.setText(selectedFaq.titleRes);
        subHeader.setText(selectedFaq.descriptionRes);
    }
}
