/*
 * Chooses a takeover banner's message for a location and answer, and handles a skipped banner.
 * skipBanner marks the banner as skipped, hands it to enqueuePostTakeoverWork, and then tracks an
 * analytics event with its type. enqueuePostTakeoverWork serializes the banner into WorkManager
 * Data under "banner" and queues a PostTakeoverWorker with it.
 */
package app.misc;

import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostTakeoverWorker;

import app.analytics.event.Analytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TakeoverBannerHelper {

    /**
     * Returns the first message in list order whose location equals messageLocation. When answer
     * is non-empty, its answer_given must also equal answer; a null or empty answer accepts any
     * message at that location. A null banner, a null list or no match gives null.
     */
    public static TakeoverMessage findMatchingMessage(TakeoverBanner banner, MessageLocation messageLocation, String answer) {

        if (banner != null) {
            List<TakeoverMessage> messages = banner.messages;
            if (messages != null) {
                for (TakeoverMessage message : messages) {
                    if (messageLocation.equals(message.location)) {
                        if (TextUtils.isEmpty(answer) || answer.equals(message.answer_given)) {

                            return message;
                        }
                    }
                }
            }
        }

        return null;
    }

    public static void skipBanner(Banner banner) {

        // The action is set before serializing, so the queued worker data carries the skip.
        banner.action = BannerAction.skip;

        // Enqueue post work
        enqueuePostTakeoverWork(banner);

        // Analytics
        Serializable[] properties = {"Type", banner.type.toString(), "Action type", "Skip"};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, properties);
    }

    public static void enqueuePostTakeoverWork(Banner banner) {

        Map<String, Object> dataMap = new HashMap<>();
        byte[] bannerData = ConnectedWorker.serialize(banner);

        String key = androidx.work.Logger.tagWithPrefix("Data");
        // The serialized bytes are copied one by one into a boxed Byte[], which is the value
        // stored in the Data map.
        Byte[] objectBytes = new Byte[bannerData.length];
        for (int i = 0; i < bannerData.length; i++) {
            objectBytes[i] = bannerData[i];
        }

        dataMap.put("banner", objectBytes);
        androidx.work.Data data = new androidx.work.Data(dataMap);
        androidx.work.Data.toByteArrayInternal(data);
        // REPLACE is WorkManager's policy that cancels existing unique work of the same name in
        // favour of the new request.
        ConnectedWorker.enqueueWork("PostTakeoverWorker",
                data,
                PostTakeoverWorker.class,
                ExistingWorkPolicy.REPLACE);

    }
}
