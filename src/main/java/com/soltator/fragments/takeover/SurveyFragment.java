/*
 * Survey takeover. The image, title and message come from the banner's message for the banner
 * location, and the answer options are listed in a RecyclerView through SurveyAdapter. If the
 * message or the answer list is missing, the host activity is finished instead. performAction
 * swaps the default options group for a close button. The options group and close button are
 * stored as fields for that call.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.googlepaylauncher.c_2;
import com.stripe.android.stripe3ds2.views.b_2;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import java.util.List;

import app.misc.TakeoverBannerHelper;
import app.misc.MarkdownViewHelper;
import app.ui.adapters.SurveyAdapter;

import soltator.web.app.R;

public class SurveyFragment extends BaseFragment {
    public Banner serverBanner;
    public TakeoverBanner takeoverBanner;
    public ImageView topImage;
    public TextView headerMessage;
    public TextView messageText;
    public Group optionsGroup;
    public TextView closeButton;

    public static final int ZERO4 = 0;

    @Override
    public final String getActionType() {
        return "Answer survey";
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public final void performAction() {
        // Hiding the group removes the default options together as one unit, and the close button
        // is then the remaining way out.
        AnimationUtils.hideView(optionsGroup);
        AnimationUtils.showView(closeButton);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey, container, false);

        takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");
        topImage = (ImageView) root.findViewById(R.id.top_image);
        headerMessage = (TextView) root.findViewById(R.id.header_message);
        messageText = (TextView) root.findViewById(com.facebook.R.id.message);
        RecyclerView surveyRecyclerView = (RecyclerView) root.findViewById(R.id.survey_recycler_view);
        optionsGroup = (Group) root.findViewById(R.id.default_options);
        closeButton = (TextView) root.findViewById(R.id.close);

        // Unlike the other takeover fragments, the image and texts are read from the matched
        // message rather than from the banner itself.
        final TakeoverMessage takeoverMessage = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, MessageLocation.banner, null);
        if (takeoverMessage == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // A message without an image skips loading, so the top image keeps its layout default.
        if (takeoverMessage.top_image_url != null) {
            loadTopImage(topImage, takeoverMessage.top_image_url);
        }

        bindButtons(root, takeoverBanner, serverBanner);

        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            MarkdownViewHelper.setMarkdownText(headerMessage, takeoverMessage.title_message);
        }
        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            MarkdownViewHelper.setMarkdownText(messageText, takeoverMessage.message);
        }

        // Only a null list ends the takeover. An empty list still builds an adapter with zero
        // rows. In both cases the texts and buttons above have already been bound.
        List<AnswerOption> answers = takeoverBanner.answer_options;

        if (answers == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // The adapter receives the answers along with a listener built from this fragment.
        SurveyAdapter adapter = new SurveyAdapter(answers, new c_2(this, 12));
        surveyRecyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new b_2(this, 25));

        return root;
    }
}
