/*
 * Turns a saved wine or a label scan into the texts, image and visibilities of one list row. Both
 * public bind methods hand their model's fields to one private card filler, which takes the title
 * from the wine name and year or, lacking a name, from the scan's status words, and bolds search
 * words through highlight. bindVintage then sets the wishlist box and, when both counts exist, the
 * likes and comments line, relying on the card filler to hide that line first. Every member is
 * static.
 */
package app.navigation;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.PicassoHelper;

import java.util.Locale;

import app.misc.TextFormatter;
import app.ui.adapters.VintageViewHolder;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Fills a wine card of the user's lists: the wine and its year (search words in bold), the
 * winery, the label image, the user's rating and note, the cellar count, and for a label scan that
 * found no wine the message that tells why.
 */
public final class ScanMatchMessages {

    /** The words a wine card shows for a scan's state. */
    public static final class Message {
        public final String text;

        public Message(String text) {
            this.text = text;
        }
    }

    private ScanMatchMessages() {
    }

    /**
     * Several states share one text: the three unusable kinds give one message, and failed, retry
     * and offline scans all read as not uploaded. Any status not listed, None included, falls to
     * the in-progress words.
     */
    public static Message forStatus(Resources resources, MatchStatus status, LabelScan labelScan) {
        switch (status) {
            case Matched:
                return new Message(resources.getString(R.string.scan_status_matched));
            case NotFound:
                return new Message(resources.getString(R.string.scan_status_not_found));
            case NotWine:
                return new Message(resources.getString(R.string.scan_status_not_wine));
            case Unusable:
            case UnusableBlurry:
            case UnusableDark:
                return new Message(resources.getString(R.string.scan_status_unusable));
            case Failed:
            case RetryFailedUpload:
            case Offline:
                return new Message(resources.getString(R.string.scan_status_not_uploaded));
            default:
                return new Message(resources.getString(R.string.scan_status_in_progress));
        }
    }

    /**
     * Backend rows read their fields through getters; the wishlist box is not set here, and the
     * activity line stays as the card filler leaves it, hidden.
     */
    public static void bind(VintageViewHolder holder, UserVintageUnifiedBackend item, UserVintageUnified.ActionType actionType, String[] searchTokens, boolean compact) {
        bindCard(holder, item.getWineName(), item.getVintageYear(), item.getWineryName(), item.getImageUri(),
                item.getReviewRating(), item.getReviewNote(), item.getCellarCount(), item.getLabelScan(), searchTokens);
    }

    public static void bindVintage(VintageViewHolder holder, UserVintageUnified item, UserVintageUnified.ActionType actionType, String[] searchTokens, boolean compact) {
        bindCard(holder, item.wineName, item.vintageYear, item.wineryName, item.image,
                item.reviewRating, item.reviewNote, item.getCellar_count(), item.getLabelScan(), searchTokens);
        // the row's box shows whether the wine is on the wishlist
        holder.checkBox.setChecked(item.getWishlisted_at() != null);
        // Both counts must be present; since the card filler has just hidden the line, it stays
        // hidden when either count is null.
        if (item.activityStatisticsLikesCount != null && item.activityStatisticsCommentsCount != null) {
            bindActivityStatistics(item.activityStatisticsLikesCount, item.activityStatisticsCommentsCount, holder.activityStatsView);
            holder.activityStatsView.setVisibility(View.VISIBLE);
        }
    }

    /** "3 likes · 1 comment" under the user's review. */
    public static void bindActivityStatistics(int likes, int comments, TextView view) {
        Resources resources = view.getResources();
        // Each count is passed twice: once to pick the plural form, once as the number written
        // into it.
        view.setText(resources.getQuantityString(R.plurals.likes_count, likes, likes)
                + " · " + resources.getQuantityString(R.plurals.comments_count, comments, comments));
    }

    private static void bindCard(VintageViewHolder holder, String wineName, String year, String wineryName, Uri image,
            float rating, String note, int cellarCount, LabelScan labelScan, String[] searchTokens) {
        Resources resources = holder.itemView.getResources();
        // Null when there is no scan or the scan has no match status; null keeps the status view
        // hidden, and a nameless title then uses None's words.
        MatchStatus status = labelScan != null && labelScan.getMatch_status() != null ? labelScan.getMatch_status() : null;
        String title;
        // Example: name "Barolo" and year "2016" give "Barolo 2016"; an empty year gives "Barolo"
        // alone; no name with a NotWine scan gives the not-wine message.
        if (!TextUtils.isEmpty(wineName)) {
            title = TextUtils.isEmpty(year) ? wineName : wineName + " " + year;
        } else {
            title = forStatus(resources, status != null ? status : MatchStatus.None, labelScan).text;
        }
        holder.titleText.setText(highlight(title, searchTokens));
        // A missing winery becomes empty text, so the view's earlier text does not remain.
        holder.bodyText.setText(highlight(wineryName != null ? wineryName : "", searchTokens));
        // Shown only for a scan whose status exists and is not Matched.
        holder.statusView.setVisibility(status != null && status != MatchStatus.Matched ? View.VISIBLE : View.GONE);

        // Both branches set the image, so whatever the view showed before is replaced either by
        // the loading placeholder and then the picture, or by the placeholder alone.
        if (image != null) {
            RequestCreator request = Picasso.get().load(image);
            request.transform(PicassoHelper.wineImageTransformation);
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.into(holder.wineImage, null);
        } else {
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }

        // Example: rating 0 with note "Lovely" counts as reviewed, so the section shows, the
        // rating text is cleared to null, and the note is shown.
        boolean reviewed = rating > 0 || !TextUtils.isEmpty(note);
        holder.reviewSection.setVisibility(reviewed ? View.VISIBLE : View.GONE);
        // The tag carries the reviewed state on the button: TRUE when reviewed, null otherwise.
        holder.reviewButton.setTag(reviewed ? Boolean.TRUE : null);
        holder.reviewDetails.setText(rating > 0 ? com.soltator.views.TextUtils.getRatingString(rating) : null);
        holder.reviewNote.setText(note);
        TextFormatter.getInstance().format(holder.reviewNote, false);
        holder.reviewNote.setMovementMethod(null);
        holder.reviewNote.setLines(1);
        holder.cellarCountText.setText(String.valueOf(cellarCount));
        // Hidden for every row here; only bindVintage shows it again, after this call.
        holder.activityStatsView.setVisibility(View.GONE);
    }

    /** The text with each search word in bold, wherever it starts. */
    private static CharSequence highlight(String text, String[] searchTokens) {
        // With no tokens or no text, the text comes back as it is, without spans.
        if (searchTokens == null || text == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Matching runs on the lower-cased copy, and the positions found there are set as spans on
        // the original text.
        String lower = text.toLowerCase(Locale.getDefault());
        for (String token : searchTokens) {
            // An empty token would match with zero width at the same position again and again, so
            // it is skipped.
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String word = token.toLowerCase(Locale.getDefault());
            // Each search resumes at the end of the last match, so matches never overlap: "aa" in
            // "aaaa" bolds 0 to 2 and 2 to 4. Example: "noir" in "Pinot Noir 2018" bolds 6 to 10.
            for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
