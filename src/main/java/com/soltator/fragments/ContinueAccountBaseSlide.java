/*
 * A sign-up slide with buttons to continue by email, Facebook or Google. The host context must
 * implement the showcase listener, and that is checked on attach.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ProductShowcaseAdapter;

import app.clicks.ClickActionListener;

import soltator.web.app.R;

/**
 * The host context must implement ProductShowcaseAdapter.ProductShowcaseListener.
 */
public class ContinueAccountBaseSlide extends Fragment {
    public ProductShowcaseAdapter.ProductShowcaseListener callback;

    /**
     * <p>Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param context context
     */
    @Override public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails at attach time with a message naming the context, rather than later when the
            // callback is used.
            callback = (ProductShowcaseAdapter.ProductShowcaseListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProductShowcaseAdapter.ProductShowcaseListener");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.productshowcase_continue_item, container, false);

        Button continueButton = (Button)rootView.findViewById(R.id.continue_with_email);
        // All three buttons use the same listener class and are told apart only by the int passed
        // with the fragment.
        continueButton.setOnClickListener(new ClickActionListener(this, 21));
        rootView.findViewById(R.id.continue_with_facebook).setOnClickListener(new ClickActionListener(this, 30));
        rootView.findViewById(R.id.continue_with_google).setOnClickListener(new ClickActionListener(this, 31));

        return rootView;
    }
}
