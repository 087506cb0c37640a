/*
 * Shows one onboarding page. newInstance packs the step, a last-page flag and an index into the
 * arguments, and onViewCreated reads them back to set the image, message and button text from the
 * step's lists at that index. On attach, the fragment searches the activity's top-level fragments
 * for a child in the onboarding container that implements NavigationListener, and keeps the first
 * match so the page can pass navigation to the pager hosting it. The remind button is shown and
 * wired only on the last page.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import onboarding.OnboardingStep;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.Iterator;

import app.browse.ClickDispatcher;
import app.browse.ActionClickListener;

public class OnboardingMessageFragment extends Fragment {
    /**
     * Set in onAttach. It stays null if the activity is not a BaseActivity or no matching fragment
     * is found.
     */
    public NavigationListener listener;

    public static OnboardingMessageFragment newInstance(OnboardingStep onboardingStep, boolean lastPage, int drawableIndex) {
        OnboardingMessageFragment onboardingMessageFragment = new OnboardingMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("onboarding message", onboardingStep);
        bundle.putBoolean("last page", lastPage);
        bundle.putInt("drawable index", drawableIndex);
        onboardingMessageFragment.setArguments(bundle);
        return onboardingMessageFragment;
    }

    /**
     * Implemented by OnboardingMessagesFragment: next moves one page forward or finishes on the
     * last page, and onSkip records the skip.
     */
    public interface NavigationListener {
        void next();

        void onSkip();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            Iterator<Fragment> iterator = ((BaseActivity) context).getSupportFragmentManager().getFragments().iterator();
            while (iterator.hasNext()) {
                // The child manager of each top-level fragment is searched for the container id,
                // and the first fragment found there that implements the interface is used.
                Fragment fragment = iterator.next().getChildFragmentManager().findFragmentById(R.id.onboarding_messages_fragment_container_view);
                if (fragment instanceof NavigationListener) {
                    listener = (NavigationListener) fragment;
                    return;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_message, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a step, the view keeps its layout defaults and no click listeners
        // are set.
        if (getArguments() == null) {
            return;
        }
        OnboardingStep onboardingStep = (OnboardingStep) getArguments().getSerializable("onboarding message");
        if (onboardingStep == null) {
            return;
        }
        boolean lastPage = getArguments().getBoolean("last page");
        int drawableIndex = getArguments().getInt("drawable index");
        ImageView imageView = view.findViewById(R.id.image);
        TextView textView = view.findViewById(R.id.message);
        Button nextButton = view.findViewById(R.id.button);
        Button remindButton = view.findViewById(R.id.remind);
        // drawableIndex must be valid for both imageIds and messageIds; for example, 2 selects the
        // third image and the third message.
        imageView.setImageResource(onboardingStep.imageIds.get(drawableIndex));
        textView.setText(onboardingStep.messageIds.get(drawableIndex));
        nextButton.setText(onboardingStep.buttonText);
        nextButton.setOnClickListener(new ActionClickListener(this, 9));
        remindButton.setVisibility(lastPage ? View.VISIBLE : View.GONE);
        if (lastPage) {
            remindButton.setOnClickListener(new ClickDispatcher(this, 10));
        }
    }
}
