/*
 * Final screen of the taste profile questionnaire. It shows a search group only while signals are
 * pending. When the "taste profile" argument is true or absent, it loads the current user's large
 * wine image with the profile and bordered transformations; otherwise it hides the image group and
 * shows the no-profile message. Tapping the image or the search button calls the host's
 * onCompleteAction if the host implements CompleteFragmentListener.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import app.market.section.SignalTypeManager;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.user.BackendUserStore;

public class TasteProfileQuestionnaireCompleteFragment extends Fragment {

    /**
     * Implemented by the host activity to react when the user leaves the completion screen.
     */
    public interface CompleteFragmentListener {
        void onCompleteAction();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements it; otherwise both taps do nothing.
        if (context instanceof CompleteFragmentListener) {
            listener = (CompleteFragmentListener) context;
        }
    }

    public CompleteFragmentListener listener;

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults to true both when there are no arguments and when the key is missing.
        final boolean isTastePreferenceSet = getArguments() != null ? getArguments().getBoolean("taste profile", true) : true;
        
        ImageView userProfileImage = view.findViewById(R.id.user_profile_image);
        Group profileImageGroup = view.findViewById(R.id.profile_image_group);
        TextView message = view.findViewById(R.id.message);

        // If signalsPending is true the search group is VISIBLE; if false it is GONE.
        boolean shouldHideGroup = SignalTypeManager.getInstance().signalsPending;

        Group searchSoltatorGroup = view.findViewById(R.id.search_soltator_group);
        searchSoltatorGroup.setVisibility(shouldHideGroup ? View.VISIBLE : View.GONE);

        if (isTastePreferenceSet) {
            // Each step of the chain is null-checked before the image is requested; without an
            // image the view keeps its layout content but still responds to taps.
            if (BackendUserStore.getCurrentUser() != null && BackendUserStore.getCurrentUser().getWineImage() != null && BackendUserStore.getCurrentUser().getWineImage().getVariation_large() != null) {
                Uri variationLarge = BackendUserStore.getCurrentUser().getWineImage().getVariation_large();
                // The two transformations run in the order they are added, while fit and
                // centerCrop size the image to the ImageView.
                RequestCreator request = Picasso.get().load(variationLarge);
                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                request.transform(profileImageTransformation);
                request.fit();
                request.centerCrop();
                Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(borderedProfileImageTransformation);
                request.into(userProfileImage, null);
            }
            userProfileImage.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCompleteAction();
                }
            });
        } else {
            // INVISIBLE keeps the group's space in the layout, which GONE would not.
            profileImageGroup.setVisibility(View.INVISIBLE);
            message.setText(R.string.taste_profile_complete_message_no_profile);
        }

        view.findViewById(R.id.search_soltator).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCompleteAction();
            }
        });
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
    }
}
