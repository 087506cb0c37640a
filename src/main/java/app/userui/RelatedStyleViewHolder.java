/*
 * View holder for a related wine-style row. The constructor caches its text, star and progress
 * views, and bindStyle fills only the level line from a UserWineStyle.
 */
package app.userui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.views.ExplorerProgress;

import soltator.web.app.R;

public final class RelatedStyleViewHolder extends RecyclerView.ViewHolder {

    public TextView levelView;

    public TextView nameView;

    public TextView ratingView;

    public View starView;

    public ExplorerProgress progressView;

    public TextView yourRatingView;

    public RelatedStyleViewHolder(View itemView) {

        super(itemView);

        final LinearLayout linearLayout = itemView.findViewById(R.id.llForRelatedStyle);
        this.levelView = itemView.findViewById(R.id.level);
        this.nameView = itemView.findViewById(R.id.name);
        this.starView = itemView.findViewById(R.id.average_rating_star);
        this.ratingView = itemView.findViewById(R.id.average_rating);
        this.yourRatingView = itemView.findViewById(R.id.txtYourAverageRatingForRelatedStyle);
        this.progressView = itemView.findViewById(R.id.progressIndicatorForRelatedStyle);
    }

    public final void bindStyle(UserWineStyle uws) {

        // Resetting to hidden and empty first matters because holders are recycled and the level
        // may match none of the cases below.
        this.levelView.setVisibility(View.GONE);
        this.levelView.setText("");

        // getLevel_id is compared with long literals, which unboxes it, so this null check
        // prevents a NullPointerException. Ids 1 to 4 select the explorer, enthusiast, expert and
        // ambassador description strings.
        if (uws.getLevel_id()!= null) {

            if (uws.getLevel_id() == 1L) {

                this.levelView.setText(R.string.wine_style_level_explorer_description);

            } else if (uws.getLevel_id() == 2L) {

                this.levelView.setText(R.string.wine_style_level_enthusiast_description);

            } else if (uws.getLevel_id() == 3L) {

                this.levelView.setText(R.string.wine_style_level_expert_description);

            } else if (uws.getLevel_id() == 4L) {

                this.levelView.setText(R.string.wine_style_level_ambassador_description);
            }
        }

        // The line becomes visible only if a description was set. For a null id, or an id of 5,
        // the text stays empty and the view stays gone.
        if (!TextUtils.isEmpty(this.levelView.getText())) {

            this.levelView.setVisibility(View.VISIBLE);
        }
    }
}
