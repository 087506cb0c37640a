/*
 * Picks highlight stories from a feed of activity items. buildTopStories loads each item's
 * Activity, drops those whose subject is the current user, whose user is featured or lacks a large
 * wine image, and offers candidates of several TopStory types to addIfNew. addIfNew keeps a story
 * only if neither its subject nor its key was seen, so each subject gets at most one story and the
 * first one offered wins. stories, seenKeys and recentSubjectIds persist on the instance across
 * calls, and both methods lock on it.
 */
package app.misc;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import app.collections.MultiMap;
import app.collections.MultiMapImpl;
import app.database.AppDatabaseHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.TopStory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class TopStoryBuilder {
   /**
    * Used as a set of story keys; the stored values are always null.
    */
   public final HashMap<String, Object> seenKeys = new HashMap(TopStory.Type.values().length - 1);
   public final ArrayList<TopStory> stories = new ArrayList(10);
   /**
    * SimpleDateFormat is not thread-safe; here it is only used inside synchronized
    * buildTopStories.
    */
   public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
   /**
    * Used as a set of subject ids; the stored values are always null.
    */
   public final LongSparseArray recentSubjectIds = new LongSparseArray<>(5);

   public final void addIfNew(String key, TopStory story) {
      synchronized(this) {
         // The first of activityItems must be an Activity; only its subject id is claimed, so a
         // multi-activity story blocks that one subject.
         long subjectId = ((Activity)story.activityItems.get(0)).getSubject_id().longValue();
         if(!this.recentSubjectIds.containsKey(subjectId) && !this.seenKeys.containsKey(key)) {
            this.recentSubjectIds.put(subjectId, (Object)null);
            this.stories.add(story);
            // A null key is never stored, so containsKey(null) stays false and keyless stories are
            // deduplicated by subject only.
            if(key != null) {
               this.seenKeys.put(key, (Object)null);
            }
         }

      }
   }

   public final List<TopStory> buildTopStories(List<ActivityItem> items) {
      synchronized(this) {
         System.currentTimeMillis();
         MultiMap activitiesByWine = new MultiMapImpl<>(new HashMap<>(), 1);
         MultiMap activitiesByDay = new MultiMapImpl<>(new HashMap<>(), 1);
         Iterator<ActivityItem> iterator = items.iterator();
         while(iterator.hasNext()) {
            ActivityItemBase item = (ActivityItem)iterator.next();
            Activity activity = AppDatabaseHelper.getActivityDao().load(item.id);
            if(activity != null && activity.getSubject_id().longValue() != CoreApplication.getCurrentUserId()
                  && activity.getUser() != null && activity.getUser().getWineImage() != null
                  && activity.getUser().getWineImage().getVariation_large() != null
                  && !activity.getUser().getIs_featured()) {
               activity.getId();
               if(ActivityObjectType.user_vintage.equals(activity.getObject_type())) {
                  QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                  WhereCondition idCondition = UserVintageDao.Properties.Id.eq(activity.getObject_id());
                  queryBuilder.where(idCondition, new WhereCondition[0]);
                  UserVintage vintage = (UserVintage)queryBuilder.unique();
                  // continue skips the rest of this item, including the milestone check below,
                  // when the vintage or its local vintage is missing.
                  if(vintage == null || vintage.getLocal_vintage() == null) {
                     continue;
                  }
                  activitiesByWine.put(vintage.getLocal_vintage().getWine_id(), activity);
                  Review review = vintage.getLocal_review();
                  if(review != null) {
                     // The key is the fixed-width day followed by the subject id, so each list
                     // gathers one user's reviews from one calendar day.
                     activitiesByDay.put(this.dayFormat.format(review.getCreated_at()) + activity.getSubject_id(), activity);
                     if(review.getRating() >= 4.5) {
                        TopStory.Type amazingType = TopStory.Type.AMAZING_WINE;
                        this.addIfNew(amazingType.name() + activity.getSubject_id(), new TopStory(amazingType, activity));
                     }
                     TopStory.Type popularType = TopStory.Type.POPULAR_REVIEW;
                     String popularKey = popularType.name() + activity.getSubject_id();
                     // Needs a non-empty note and either more than 5 comments or more than 10
                     // likes, so 6 comments with 0 likes qualify but 5 comments with 10 likes do
                     // not.
                     if(!TextUtils.isEmpty(review.getNote()) && activity.getActivityStatistics() != null
                           && (activity.getActivityStatistics().getComments_count() > 5
                           || activity.getActivityStatistics().getLikes_count() > 10)) {
                        this.addIfNew(popularKey, new TopStory(popularType, activity));
                     }
                  }
               }
               TopStory.Type celebrateType = TopStory.Type.CELEBRATE_USER;
               String celebrateKey = celebrateType.name() + activity.getSubject_id();
               if(activity.getContext() != null
                     && ActivityContextType.milestone.equals(activity.getContext().type)) {
                  this.addIfNew(celebrateKey, new TopStory(celebrateType, activity));
               }
            }
         }
         // Several users (one activity each) who rated the same wine
         for(Map.Entry entry : (Set<Map.Entry>)activitiesByWine.entrySet()) {
            // bySubject keeps the last activity seen per subject, so a user who logged the same
            // wine twice counts once and the story needs two different users. Its subject claim
            // falls on whichever activity HashMap iteration puts first.
            HashMap bySubject = new HashMap<>();
            for(Activity activity : (List<Activity>)entry.getValue()) {
               bySubject.put(activity.getSubject_id(), activity);
            }
            ArrayList<Activity> distinctActivities = new ArrayList<>();
            for(Map.Entry subjectEntry : (Set<Map.Entry>)bySubject.entrySet()) {
               distinctActivities.add((Activity)subjectEntry.getValue());
            }
            if(distinctActivities.size() > 1) {
               this.addIfNew(null, new TopStory(TopStory.Type.RATED_SAME_WINE, distinctActivities));
            }
         }
         // Many reviews by the same user on the same day
         for(Map.Entry entry : (Set<Map.Entry>)activitiesByDay.entrySet()) {
            TopStory.Type crazyType = TopStory.Type.CRAZY;
            String crazyKey = crazyType.name() + ((Activity)((List)entry.getValue()).get(0)).getSubject_id();
            // More than 3 means at least 4 activities for that user on that day.
            if(((List)entry.getValue()).size() > 3) {
               this.addIfNew(crazyKey, new TopStory(crazyType, (List)entry.getValue()));
            }
         }
         System.currentTimeMillis();
         // Returns the stories field itself, which keeps growing over later calls on this
         // instance.
         return this.stories;
      }
   }
}
