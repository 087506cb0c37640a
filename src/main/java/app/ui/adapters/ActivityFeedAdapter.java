/*
 * Shows a mixed activity feed in one RecyclerView by keeping a list with one item type per
 * position and handing each item to the section binder registered for that type. Inserts go
 * through insertItem, which maps the item's object_type to a section, records the type at the
 * given adapter position, and stores the item in that section's own list. Reads such as getItem
 * and getItemId work the other way: the type at a position picks the binder, and
 * getPositionInBinder gives the index inside it. Mutations lock the adapter first and then the
 * section, and the nested callback compares two item lists for DiffUtil.
 */
package app.ui.adapters;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.binder.EnumBinderAdapter;
import app.binder.DataBinder;
import app.feed.OnboardingItem;
import app.feed.RegisterNowItem;
import app.feed.StoryItem;
import app.feed.TopStoriesItem;
import app.feed.UserRatedFeedAdapter;
import app.feed.WelcomeHeaderItem;
import app.feed.WebContentSection;
import app.feed.FeedAdapter;
import app.format.DateStyle;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ActivityFeedAdapter extends EnumBinderAdapter
{
    public final WelcomeHeaderItem headerSection;
    public final OnboardingItem onboardingSection;
    public final UserRatedFeedAdapter userRatedSection;
    public final FeedAdapter userRatedGroupSection;
    public final TopStoriesItem topStoriesSection;
    /**
     * Not final because it is assigned inside the constructor's try block; if building it throws,
     * it stays null and STORY gets no binder.
     */
    public StoryItem storySection;
    public final WebContentSection webContentSection;
    public final RegisterNowItem registerNowSection;
    /**
     * Holds the type of each adapter position in display order, and its size is the position
     * addItem appends at. The 50 is only an initial capacity.
     */
    public final ArrayList<ActivityItemType> itemTypes;
    
    public ActivityFeedAdapter(final app.feed.ActivityFeedAdapter.FeedListener adapterContext, final FragmentActivity fragmentActivity) {
        super();
        this.itemTypes = new ArrayList(50);
        // Stable ids come from each item's id field through getItemId, so distinct items are
        // expected to carry distinct ids.
        this.setHasStableIds(true);
        // Each section is registered under the enum key it serves, and insertItem later reaches
        // the same section object through the matching case.
        this.putBinder(ActivityItemType.USER_RATED, this.userRatedSection = new UserRatedFeedAdapter(this, fragmentActivity, DateStyle.SHORT));
        this.putBinder(ActivityItemType.USER_RATED_GROUP, this.userRatedGroupSection = new FeedAdapter(this, adapterContext, fragmentActivity));
        this.putBinder(ActivityItemType.TOP_STORIES, this.topStoriesSection = new TopStoriesItem(this, fragmentActivity));
        this.putBinder(ActivityItemType.HEADER, this.headerSection = new WelcomeHeaderItem(this, fragmentActivity));
        this.putBinder(ActivityItemType.ONBOARDING, this.onboardingSection = new OnboardingItem(this, fragmentActivity));
        // The cast of the activity to PicassoHelper.BlurCallback throws for an activity that does
        // not implement it. The catch logs the exception, and the sections after it are still
        // registered.
        try {
            (this.storySection = new StoryItem(this, fragmentActivity, (PicassoHelper.BlurCallback)fragmentActivity, DateStyle.SHORT)).linkifyEnabled = true;
            this.putBinder(ActivityItemType.STORY, this.storySection);
        }
        catch (Exception ex) {
            Log.e("a", "Exception", ex);
        }
        this.putBinder(ActivityItemType.WEB_CONTENT, this.webContentSection = new WebContentSection(this, fragmentActivity));
        this.putBinder(ActivityItemType.REGISTER_NOW, this.registerNowSection = new RegisterNowItem(this, fragmentActivity));
    }
    
    /**
     * Appends to the end of the feed: the count of typed positions is the index just past the last
     * item, so the first item of an empty feed goes to position 0.
     */
    public final void addItem(final ActivityItem activityItem) {
        synchronized (this) {
            this.insertItem(this.itemTypes.size(), activityItem);
        }
    }
    
    public final void addItems(final List<ActivityItem> list) {
        // The lock is held across the whole batch, and Java monitors are reentrant, so the nested
        // addItem calls don't block and no other synchronized call on this adapter can interleave
        // mid-batch.
        synchronized (this) {
            final Iterator<ActivityItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                this.addItem(iterator.next());
            }
        }
    }
    
    /**
     * Empties the position list and every section's item list, while the binders themselves stay
     * registered.
     */
    public final void clearItems() {
        synchronized (this) {
            this.itemTypes.clear();
            // Every registered binder is cast to app.feed.ActivityFeedAdapter. Each is cleared under its own
            // lock, after the position list.
            for (final DataBinder dataBinder : (Collection<DataBinder>)this.binders.values()) {
                final app.feed.ActivityFeedAdapter activityItemBinder = (app.feed.ActivityFeedAdapter)dataBinder;
                synchronized (activityItemBinder) {
                    activityItemBinder.items.clear();
                }
            }
        }
    }
    
    @Override
    public final Enum getKeyForViewType(final int n) {
        // Turns a view type back into its key by ordinal, so view type 5 gives STORY. Reordering
        // ActivityItemType changes this mapping.
        return ActivityItemType.values()[n];
    }
    
    @Override
    public final long getItemId(final int n) {
        synchronized (this) {
            // The trackScreen calls record the requested position and the resolved id as
            // breadcrumbs around the lookup.
            CoreApplication.instance.trackScreen("ActivityFeedAdapter#getItemId: " + n);
            // The type at n picks the section, and getPositionInBinder turns the adapter position
            // into an index within that section's list.
            final int positionInBinder = this.getPositionInBinder(n);
            final long id = ((app.feed.ActivityFeedAdapter)this.getBinderForKey(this.getKeyAt(n))).getItem(positionInBinder).id;
            CoreApplication.instance.trackScreen("ActivityFeedAdapter#id: " + id);
            return id;
        }
    }
    
    public final ActivityItem getItem(final int n) {
        synchronized (this) {
            CoreApplication.instance.trackScreen("ActivityFeedAdapter#getItem: " + n);
            final int positionInBinder = this.getPositionInBinder(n);
            return ((app.feed.ActivityFeedAdapter)this.getBinderForKey(this.getKeyAt(n))).getItem(positionInBinder);
        }
    }
    
    public final List<ActivityItem> getItems() {
        synchronized (this) {
            // Builds a new list by reading every position in order, so changing the returned list
            // does not change the feed.
            final ArrayList<ActivityItem> list = new ArrayList<ActivityItem>(this.getItemCount());
            for (int i = 0; i < this.getItemCount(); ++i) {
                list.add(this.getItem(i));
            }
            return list;
        }
    }
    
    public final void insertItem(final int n, final ActivityItem activityItem) {
        synchronized (this) {
            // Items without an object_type are dropped without any log.
            if (activityItem.object_type == null) {
                return;
            }
            // Each handled case inserts and returns. A type with no case leaves the switch and
            // reaches the warning below, outside the lock. For example, an item whose object_type
            // is story is placed at position n in the story section.
            switch (activityItem.object_type) {
                case header:
                    this.addToSection(n, activityItem, this.headerSection, ActivityItemType.HEADER);
                    return;
                case onboarding:
                    this.addToSection(n, activityItem, this.onboardingSection, ActivityItemType.ONBOARDING);
                    return;
                case grouped:
                    this.addToSection(n, activityItem, this.userRatedGroupSection, ActivityItemType.USER_RATED_GROUP);
                    return;
                case user_vintage:
                    this.addToSection(n, activityItem, this.userRatedSection, ActivityItemType.USER_RATED);
                    return;
                case topStories:
                    this.addToSection(n, activityItem, this.topStoriesSection, ActivityItemType.TOP_STORIES);
                    return;
                case story:
                    this.addToSection(n, activityItem, this.storySection, ActivityItemType.STORY);
                    return;
                case web_content:
                    this.addToSection(n, activityItem, this.webContentSection, ActivityItemType.WEB_CONTENT);
                    return;
                case registerNow:
                    this.addToSection(n, activityItem, this.registerNowSection, ActivityItemType.REGISTER_NOW);
                    return;
            }
        }
        Log.w("a", "Unhandled type...: " + activityItem.object_type);
    }
    
    public final void addToSection(final int n, final ActivityItem activityItem, final app.feed.ActivityFeedAdapter activityItemBinder, final ActivityItemType activityItemType) {
        synchronized (this) {
            // The type entry goes in at the adapter position first, then the section's
            // toSourcePosition(n) gives the index for the item in its own list. Both locks are
            // held together, in the same this-then-section order clearItems uses, so the two lists
            // are updated as one step.
            this.itemTypes.add(n, activityItemType);
            synchronized (activityItemBinder) {
                activityItemBinder.items.add(activityItemBinder.toSourcePosition(n), activityItem);
            }
        }
    }
    
    @Override
    public final ActivityItemType getKeyAt(final int index) {
        synchronized (this) {
            // -1 is RecyclerView.NO_POSITION and is answered with null after a breadcrumb. Any
            // other index outside the list throws from ArrayList.get.
            if (index == -1) {
                CoreApplication.instance.trackScreen("We need a position!");
                return null;
            }
            return this.itemTypes.get(index);
        }
    }
    
    /**
     * Takes a non-null id and looks for it in two places. In the grouped section, the matching
     * group's embedded story is detached and setProgress is called on that group's index. In the
     * story section, the matching story is removed.
     */
    public final void removeStoryByObjectId(final Long value) {
        synchronized (this) {
            final ArrayList<ActivityItem> arrayList = (ArrayList<ActivityItem>)this.userRatedGroupSection.getItems();
            for (final ActivityItem activityItem : arrayList) {
                // Every grouped item's object is cast to GroupedActivities. Only the first group
                // whose story has this object_id is changed, and then the loop breaks.
                final ActivityItemBase story = ((GroupedActivities)activityItem.getObject()).story;
                if (story != null && value.equals(story.object_id)) {
                    final int index = arrayList.indexOf(activityItem);
                    ((GroupedActivities)arrayList.get(index).getObject()).story = null;
                    this.userRatedGroupSection.setProgress(index);
                    break;
                }
            }
            final ArrayList<ActivityItem> arrayList2 = (ArrayList<ActivityItem>)this.storySection.getItems();
            for (final ActivityItem activityItem2 : arrayList2) {
                if (value.equals(activityItem2.object_id)) {
                    this.getItems().remove(activityItem2);
                    final int index2 = arrayList2.indexOf(activityItem2);
                    // The type entry is removed at that story's adapter position, derived from its
                    // index in the story section, before the item leaves the section's list.
                    synchronized (this) {
                        this.itemTypes.remove(this.getItemPosition(this.storySection, index2));
                    }
                    ((ArrayList)this.storySection.getItems()).remove(index2);
                    this.storySection.notifyRemoved(index2);
                    // Returning right after the removal means only the first match is removed and
                    // the loop never steps further over the list that just changed.
                    return;
                }
            }
        }
    }
    
    /**
     * Finds the first story with this object_id and calls setProgress on its index inside the
     * story section, without removing anything. A null id throws on equals.
     */
    public final void removeStoryItemByObjectId(final Long n) {
        synchronized (this) {
            final ArrayList<ActivityItem> arrayList = (ArrayList<ActivityItem>)this.storySection.getItems();
            for (final ActivityItem activityItem : arrayList) {
                if (n.equals(activityItem.object_id)) {
                    this.storySection.setProgress(arrayList.indexOf(activityItem));
                    return;
                }
            }
        }
    }
    
    /**
     * Order matters because getKeyForViewType indexes values() by view type. Inserting a constant
     * in the middle shifts the keys of every constant after it.
     */
    public enum ActivityItemType
    {
        HEADER, 
        USER_RATED_GROUP, 
        USER_RATED, 
        TOP_STORIES, 
        ONBOARDING, 
        STORY, 
        WEB_CONTENT, 
        REGISTER_NOW;
    }
    
    public static final class ActivityDiffCallback extends DiffUtil.Callback
    {
        public final List<ActivityItem> newItems;
        public final List<ActivityItem> oldItems;
        
        /**
         * The new list comes first and the old list second, unlike DiffUtil's own method order.
         */
        public ActivityDiffCallback(final List<ActivityItem> newItems, final List<ActivityItem> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }
        
        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }
        
        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }
        
        @Override
        public final boolean areContentsTheSame(final int n, final int n2) {
            // Content equality is the items' equals, checked only for pairs already matched by id.
            return this.oldItems.get(n).equals(this.newItems.get(n2));
        }
        
        @Override
        public final boolean areItemsTheSame(final int n, final int n2) {
            // Identity is the id field alone, so an item that kept its id but changed content is
            // reported as changed rather than removed and reinserted.
            return this.oldItems.get(n).id == this.newItems.get(n2).id;
        }
        
        @Override
        public final Object getChangePayload(final int n, final int n2) {
            // Null means no partial payload, so changed items are rebound in full.
            return null;
        }
    }
}
