/*
 * Shows a teaser card for the next chapter of an adventure. bind looks the chapter up in the
 * AdventureRepository singleton by the band's adventure id and current chapter number. It loads
 * the chapter image through Picasso with a shared transformation, fitted and center-cropped, and
 * fills in the chapter label and heading. The continue-reading view gets a click listener built
 * from the band and the chapter.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.pritaro.AdventureRepository;
import app.misc.TrackingSource;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.views.PicassoHelper;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class NextChallengeHintBinder extends BaseBinder {
    public static final int DEFAULT_MODE = 0;
    public static class NextChallengeHintViewHolder extends RecyclerView.ViewHolder {
        public final TextView chapterNumberText;
        public final View continueReadingView;
        public final TextView headingText;
        public final ImageView imageView;
        public NextChallengeHintViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image_view);
            this.chapterNumberText = (TextView) view.findViewById(R.id.chapter_number);
            this.headingText = (TextView) view.findViewById(R.id.heading);
            this.continueReadingView = view.findViewById(R.id.continue_reading);
        }
    }

    public NextChallengeHintBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        NextChallengeHintViewHolder nextChallengeHintViewHolder = (NextChallengeHintViewHolder) holder;
        NextChallengeHintBand nextChallengeHintBand = (NextChallengeHintBand) getItem(i);
        // The band's currentChapterNumber is passed unchanged here, while the label below shows it
        // plus one.
        Chapter chapter = AdventureRepository.getInstance().getChapter(nextChallengeHintBand.adventureId, nextChallengeHintBand.currentChapterNumber);
        // When no chapter is found nothing is reset, so a recycled holder keeps the image, texts
        // and listener from the item it showed before.
        if (chapter != null) {
            RequestCreator load = Picasso.get().load(chapter.image);
            load.transform(PicassoHelper.wineAdventureImageTransformation);
            // fit sizes the request to the ImageView's bounds, waiting until the view is measured,
            // and centerCrop fills those bounds by trimming the overflow.
            load.fit();
            load.centerCrop();
            load.into(nextChallengeHintViewHolder.imageView, null);
            // Example: a currentChapterNumber of 2 passes 3 into the chapter_x string.
            nextChallengeHintViewHolder.chapterNumberText.setText(context.getString(R.string.chapter_x, Integer.valueOf(nextChallengeHintBand.currentChapterNumber + 1)));
            nextChallengeHintViewHolder.headingText.setText(chapter.name);
            // The listener receives both the band and the looked-up chapter, so a tap carries the
            // exact chapter shown in this row.
            nextChallengeHintViewHolder.continueReadingView.setOnClickListener(new com.stripe.android.view.m_2(nextChallengeHintBand, chapter, 19));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new NextChallengeHintViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.next_challenge_hint_binder_item, viewGroup, false));
    }
}
