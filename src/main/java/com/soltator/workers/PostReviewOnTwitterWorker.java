/*
 * Posts a wine review, or a ready-made message, to Twitter together with a picture. With a
 * positive local review id, computeResult loads the review and its user vintage, downloads the
 * label image to a cache file, and builds the text with buildTweetText. It then starts a media
 * upload whose TweetUpdateCallback posts the status. Otherwise it uploads the image file named in
 * the input and passes the message to ImageUploadCallback. Both uploads run asynchronously, so the
 * worker returns before Twitter answers and failures surface only through the callbacks' toasts.
 */
package com.soltator.workers;

import text.ColorBuilder;

import text.SqlUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.database.AppDatabaseHelper;

import app.navigation.StreamUtils;

import app.misc.UrlUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Winery;

import twitter.TwitterClient;
import twitter.TwitterClientHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import soltator.web.app.R;

public class PostReviewOnTwitterWorker extends ConnectedWorker {
    public PostReviewOnTwitterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Chooses the tweet wording: a link to the user's review or to the wine, then either the
     * tasting note with an optional credit, or a rating phrase picked by match status and rating
     * band, with shorter fallbacks when the text passes 140 characters.
     */
    public static String buildTweetText(long vintageId, MatchStatus matchStatus, String wineryName, float rating, String placeName, String note, String twitterId) {
        Resources res = CoreApplication.instance.getResources();
        // The pattern "0.#" with English symbols prints 3.5 as "3.5" and 4.0 as "4", always with a
        // dot, so the rating reads the same in every locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        Long reviewId = null;
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // An empty user_seo value forces the wine link below, even when a review is found.
        String userName = preferences.getString("user_seo", "");
        QueryBuilder<Review> queryBuilder = AppDatabaseHelper.getReviewDao().queryBuilder();
        queryBuilder.where(ReviewDao.Properties.VintageId.eq(vintageId), android.support.v4.media.a_2.n(ReviewDao.Properties.UserId));
        // Only the first matching review is read; with none, reviewId stays null.
        queryBuilder.limit(1);
        List<Review> reviews = queryBuilder.list();
        if (reviews != null && !reviews.isEmpty()) {
            reviewId = reviews.get(0).getId();
        }
        String url;
        // The per-review link needs both a review id and a user name, e.g. name "abc" and id 42
        // give .../users/abc/reviews/42; otherwise the /wines/ link for the vintage is used.
        if (reviewId != null && !TextUtils.isEmpty(userName)) {
            url = "http://www.wine-app.example/users/" + userName + "/reviews/" + reviewId;
        } else {
            url = android.support.v4.media.b_2.f("http://www.wine-app.example/wines/", vintageId);
        }
        Log.e("PostReviewOnTwitterWorker", "the link is" + url);
        String creditedPersonOrWine = "";
        // A non-empty Twitter handle is credited in place of the winery name; with neither, the
        // credit stays empty and the credit-free templates are chosen later.
        if (!TextUtils.isEmpty(twitterId)) { //From winery
            creditedPersonOrWine = ColorBuilder.of("Wine ").append(res.getString(R.string.from)).append(" ").append(twitterId).toString();
        } else if (!TextUtils.isEmpty(wineryName)) { //From winery
            creditedPersonOrWine = ColorBuilder.of("Wine ").append(res.getString(R.string.from)).append(" ").append(wineryName).toString();
        }
        String tweetText = "";

        String settNote = note;

        //Maybe remove the period!
        if (!TextUtils.isEmpty(note)) {
            // Strip trailing periods from the note

            int answer = '.';
            // Each of the four checks looks at the current last character, so trimming happens at
            // most four times, and once the text no longer ends in '.' the later checks do
            // nothing.
            if (note.length() > 0 && settNote.charAt(settNote.length() - 1) == answer)
                settNote = SqlUtils.trimChars(settNote, 1, 0);
            if (settNote.length() > 0 && settNote.charAt(settNote.length() - 1) == answer)
                settNote = SqlUtils.trimChars(settNote, 1, 0);
            if (settNote.length() > 0 && settNote.charAt(settNote.length() - 1) == answer)
                settNote = SqlUtils.trimChars(settNote, 1, 0);
            if (settNote.length() > 0 && settNote.charAt(settNote.length() - 1) == answer)
                settNote = SqlUtils.trimChars(settNote, 1, 0);
            Log.e("tasting note", settNote);
            if (TextUtils.isEmpty(creditedPersonOrWine)) {

                // Example: a 120-character note plus a space and a 40-character link makes 161
                // characters, so only the note's first 55 characters go into the
                // wine_sharing_utils_2 template.
                if ((settNote + " " + url).length() > 140)
                    settNote = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, settNote.substring(0, Math.min(55, settNote.length())));
                tweetText = android.support.v4.media.b_2.g(settNote, " ", url);
            } else {

                // With a credit, the length test runs on the fully formatted wine_sharing_utils_1
                // text, and the note is cut the same way before formatting again.
                if (CoreApplication.instance.getString(R.string.wine_sharing_utils_1, settNote, creditedPersonOrWine, url).length() > 140)
                    settNote = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, settNote.substring(0, Math.min(55, settNote.length())));
                tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_1, settNote, creditedPersonOrWine, url);
            }
        } else {
            String tasteRating = "";
            // equals is called on the constant, so a null status, as passed when the vintage has
            // no label scan, takes the unmatched branch.
            if (MatchStatus.Matched.equals(matchStatus)) {
                // The bands are exactly 1, 1.5 to 3.5, 4 to 5, and exactly 0. A rating such as 0.5
                // or 3.75 fits none, leaving tasteRating empty and the tweet as a space plus the
                // link.
                if (rating == 1) {
                    tasteRating = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_3, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_4, creditedPersonOrWine, decimalFormat.format(rating));
                } else if (rating >= 1.5 && rating <= 3.5)
                    tasteRating = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_6, creditedPersonOrWine, decimalFormat.format(rating));
                else if (rating >= 4 && rating <= 5) {
                    tasteRating = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_8, creditedPersonOrWine, decimalFormat.format(rating));
                } else if (rating == 0) {
                    tasteRating = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_9) : CoreApplication.instance.getString(R.string.wine_sharing_utils_10, creditedPersonOrWine);
                }
            } else {

                // The unmatched wording ignores the credit; only the middle band names the place,
                // and rating 1 passes the literal "1" instead of the formatted value.
                if (rating == 1) {
                    tasteRating = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, "1");
                } else if (rating >= 1.5 && rating <= 3.5) {
                    tasteRating = TextUtils.isEmpty(placeName) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_13, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_14, placeName, decimalFormat.format(rating));
                } else if (rating >= 4 && rating <= 5) {
                    tasteRating = CoreApplication.instance.getString(R.string.wine_sharing_utils_15, decimalFormat.format(rating));
                } else if (rating == 0) {
                    tasteRating = CoreApplication.instance.getString(R.string.wine_sharing_utils_17);
                }
            }
            tweetText = tasteRating + " " + url;
            tweetText.length();
            // First fallback: the phrase is picked again from other templates, and the unmatched
            // branch here switches to the credit-free templates 3, 5, 7 and 9, dropping the place
            // name.
            if (tweetText.length() > 140) {
                if (MatchStatus.Matched.equals(matchStatus)) {
                    if (rating == 1) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, decimalFormat.format(rating));
                    } else if (rating == 1.5f) {
                        tweetText = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_6, creditedPersonOrWine, decimalFormat.format(rating));
                    } else if (rating >= 4 && rating <= 5) {
                        tweetText = TextUtils.isEmpty(creditedPersonOrWine) ? CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating)) : CoreApplication.instance.getString(R.string.wine_sharing_utils_8, creditedPersonOrWine, decimalFormat.format(rating));
                    } else if (rating == 0) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                    }
                } else {
                    if (rating == 1) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, decimalFormat.format(rating));
                    } else if (rating >= 1.5 && rating <= 3.5)
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating));
                    else if (rating >= 4 && rating <= 5) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating));
                    } else if (rating == 0) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                    }
                }
                tweetText += " " + url;
                tweetText.length();
                if (tweetText.length() > 140) {
                    // Last step: a positive rating uses wine_sharing_utils_5 and any other uses
                    // wine_sharing_utils_17, each followed by the link, with no further length
                    // check.
                    if (rating > 0) {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating));
                    } else {
                        tweetText = CoreApplication.instance.getString(R.string.wine_sharing_utils_17);
                    }
                    tweetText += " " + url;
                }
                tweetText.length();
            }
        }
        return tweetText;
    }

    @NonNull
    @Override
    public final Result computeResult() {
        // A missing key reads as 0, which selects the message-and-image path in the else branch.
        final long localReviewId = getInputData().getLong("local_review_id", 0L);
        if (localReviewId > 0L) {
            // greenDAO's load returns null for an unknown id; the dereference inside the try then
            // throws, and the job ends with Failure.
            Review currentReview = AppDatabaseHelper.getReviewDao().load(localReviewId);
            try {
                QueryBuilder<UserVintage> queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder.where(UserVintageDao.Properties.Review_id.eq(currentReview.getLocal_id()));
                // unique() gives null when no user vintage points at the review and throws if
                // several do; either way the catch below returns Failure.
                UserVintage userVintage = queryBuilder.unique();
                File file2Send = File.createTempFile("picFile", "jpg", getApplicationContext().getCacheDir());
                // The label scan's image id is used when present and non-empty; otherwise the
                // vintage's image id is downloaded into the temp file.
                StreamUtils.downloadToFile(file2Send, UrlUtils.withDefaultScheme(userVintage.getLabelScan() != null && !TextUtils.isEmpty(userVintage.getLabelScan().getImage_id()) ? (userVintage.getLabelScan().getImage_id()) : (userVintage.getLocal_vintage().getImage_id())));
                Winery winery = userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null ? userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() : null;
                Place place = userVintage.getPlace();
                // A missing label scan, winery or place becomes a null argument, which
                // buildTweetText treats as unmatched, uncredited or without a place.
                String statustText = buildTweetText(currentReview.getVintageId(), userVintage.getLabelScan() != null ? userVintage.getLabelScan().getMatch_status() : null, winery != null ? winery.getName() : null, currentReview.getRating(), place != null ? place.getName() : null, currentReview.getNote(), winery != null ? winery.getTwitter() : null);

                TwitterClient twitterClient = TwitterClientHolder.getInstance().getClient();
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file2Send);
                // The upload is only enqueued, so the Success below does not mean the tweet was
                // posted; TweetUpdateCallback posts the status once the upload answers.
                twitterClient.getMediaService().upload(requestBody, null, null).enqueue(new TweetUpdateCallback(statustText));
            } catch (Exception e) {
                Log.e("PostReviewOnTwitterWorker", "Exception", e);
                return new Result.Failure();
            }
        } else {
            // Without a review id, the caller supplies both the text and a local image path, and
            // the message is sent as given, with no length shaping.
            String message = getInputData().getString("message");
            String image = getInputData().getString("image");
            TwitterClient twitterClient = TwitterClientHolder.getInstance().getClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(image));
            twitterClient.getMediaService().upload(requestBody, null, null).enqueue(new ImageUploadCallback(message));
        }
        return new Result.Success();
    }
}
