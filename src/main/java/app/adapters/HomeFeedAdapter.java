/*
 * Drives a RecyclerView home feed whose rows are kept as a list of AnalyticsSource keys, with each
 * inserted row's data appended to the band registered for its key, so insertItem and clearSections
 * change both together. The constructor registers one band per key and computes the order in which
 * sections load, either from stored band interactions or from SmartOrder rows depending on a
 * feature flag. It then appends a loading placeholder, and later rows are inserted before it.
 * Merchandising campaigns arrive through addCampaign, wait sorted in pendingCampaigns, and are
 * inserted relative to the shop title, the super card rows or the placeholder once those exist.
 * Any left over are appended when removeLoadingPlaceholder finds sectionOrder empty. Most methods
 * that touch items lock the adapter, and a band's row list is locked on the band.
 */
package app.adapters;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.ActionRunnable;
import app.analytics.event.Analytics;
import app.market.bands.BazookaBand;
import app.market.bands.BestSoltatorDealBand;
import app.market.bands.BestsellersBand;
import app.market.bands.CellarBandCard;
import app.market.bands.EditorialArticleCard;
import app.market.bands.ExploreBandCard;
import app.market.bands.ExploreSomethingNewCard;
import app.market.bands.FeedbackThanksPresenter;
import app.market.bands.FriendsFavouritesBand;
import app.market.bands.GrapeTasteBand;
import app.market.bands.HandpickedOffersBand;
import app.market.bands.LastScannedSimilarSection;
import app.market.bands.LoadingBand;
import app.market.bands.MerchMixedCasePresenter;
import app.market.bands.MerchandizingWineBand;
import app.market.bands.MerchantCartBand;
import app.market.bands.MixedCasePresenter;
import app.market.bands.OffersSubscribeBand;
import app.market.bands.PreferenceListBand;
import app.market.bands.PreferenceSuggestionsBand;
import app.market.bands.PriceAgentTopListBand;
import app.market.bands.RecommendedBand;
import app.market.bands.ReferralBand;
import app.market.bands.RegionCardPresenter;
import app.market.bands.ShopTitleBand;
import app.market.bands.SimilarWinesBand;
import app.market.bands.SuperCardAdapter;
import app.market.bands.SuperCardFavoriteRegionalStyle;
import app.market.bands.SuperCardMlRecommendation;
import app.market.bands.SuperCardNumberOneWine;
import app.market.bands.SuperCardTopList;
import app.market.bands.TakeoverExploreBand;
import app.market.bands.TastePreferenceBand;
import app.market.bands.TopBand;
import app.market.bands.WeSearchBand;
import app.market.bands.IxdaTixBand;
import app.market.bands.WineStylePresenter;
import app.market.bands.WishlistBand;
import app.market.bands.WishlistBestBand;
import app.market.bands.WorthTastingAgainBand;
import app.market.bands.WorthTastingAgainBand2;
import app.binder.DataBinder;
import app.binder.EnumBinderAdapter;
import com.soltator.CoreApplication;
import com.soltator.SingleThreadExecutor;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import app.database.AppDatabaseHelper;
import services.ServiceLocator;
import app.dispatch3.DispatchRunnable2;
import app.market.BaseBandAdapter;
import flags.FeatureFlags;
import handler.MainHandler;
import app.misc.EventTracker;
import app.misc.SmartOrderManager;
import app.misc.SortComparator;
import org.greenrobot.greendao.query.QueryBuilder;
import sorting.InteractionSorter;
import data.source.ItemSource;
import app.tasks.LoadCallback;
import app.tasks.ResultListener;
import app.dispatch.TaskRunnable;
import results.ResultRunnable;
import app.analytics.AnalyticsSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HomeFeedAdapter extends EnumBinderAdapter implements ResultListener {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Bound to the main looper in the constructor, so anything ViewTypeCallback posts through it
    * runs on the UI thread whatever thread delivered the result.
    */
   public MainHandler uiHandler;
   /**
    * Built once by buildSectionOrder. When removeLoadingPlaceholder finds it empty, the
    * placeholder row is dropped and the pending campaigns are appended.
    */
   public ArrayList sectionOrder;
   public final IxdaTixBand ixdaTixBannerSection;
   public final ReferralBand referralBannerSection;
   /**
    * Passed to buildSectionOrder so that this section, when not null, is placed first.
    */
   public AnalyticsSource initialSection;
   /**
    * scheduleRefresh submits PageLoadTask to this executor and onSuccess submits ActionRunnable,
    * so that work does not run on the caller's thread.
    */
   public SingleThreadExecutor executor;
   /**
    * Stays null until onAttachedToRecyclerView. While it is null, placeCampaigns posts nothing
    * after a TOP insert and SectionLoadCallback drops the results it receives.
    */
   public RecyclerView recyclerView;
   /**
    * One key per adapter position. A key may appear many times, once for each row its band holds,
    * and the LOADING key is kept last while the feed loads.
    */
   public final ArrayList items;
   public final MixedCasePresenter mixedCasesSection;
   public final TakeoverExploreBand takeOverExploreSection;
   public final WishlistBestBand recentWinesSection;
   /**
    * This field and the five below it are the six super card bands that findPositionByKey searches
    * by uuid.
    */
   public final WorthTastingAgainBand2 tastingNotesSection;
   public final SuperCardFavoriteRegionalStyle wineRatingSection;
   public final SuperCardMlRecommendation wineFactsSection;
   public final BestSoltatorDealBand regionSection;
   public final SuperCardTopList grapeSection;
   public final SuperCardNumberOneWine producerSection;
   public EventTracker userSession;
   /**
    * Campaigns that could not be placed yet. addCampaign keeps them sorted, placeCampaigns removes
    * each one it inserts, and flushCampaigns appends whatever is left.
    */
   public final ArrayList pendingCampaigns;
   public boolean hasPendingRefresh;

   public HomeFeedAdapter(FragmentActivity activity, AnalyticsSource initialSection) {
      Looper mainLooper = Looper.getMainLooper();
      // A handler on the main looper, so runnables posted through it reach the UI thread.
      this.uiHandler = new MainHandler(mainLooper);
      this.items = new ArrayList(20);
      this.pendingCampaigns = new ArrayList(10);
      // With stable ids, getItemId must give each row an id that stays the same while the row
      // exists.
      this.setHasStableIds(true);
      // reset the state shared by the super card bands
      SuperCardAdapter.countryManager = null;
      SuperCardAdapter.superCardsByType.clear();
      SuperCardAdapter.helpfulReviews.clear();
      // userSession must be set before buildSectionOrder runs below, because that method and
      // placeCampaigns read the on-shop setting from it.
      this.userSession = ((ItemSource)ServiceLocator.get(CoreApplication.instance, ItemSource.class)).getItemSource();
      this.executor = new SingleThreadExecutor();
      this.initialSection = initialSection;
      LoadingBand loadingBand = new LoadingBand(this, this);
      // LOADING needs a binder too: addLoadingPlaceholder goes through insertItem, which appends a
      // row to the band found for the key.
      this.putBinder(AnalyticsSource.LOADING, loadingBand);
      this.ixdaTixBannerSection = new IxdaTixBand(this, activity);
      this.putBinder(AnalyticsSource.WINE_CLUB_BANNER, this.ixdaTixBannerSection);
      this.referralBannerSection = new ReferralBand(this, activity);
      this.putBinder(AnalyticsSource.REFERRAL_BANNER, this.referralBannerSection);
      BazookaBand bazookaBand = new BazookaBand(this, activity);
      this.putBinder(AnalyticsSource.BAZOOKA, bazookaBand);
      TopBand topBand = new TopBand(this, activity);
      this.putBinder(AnalyticsSource.TOP_BAND, topBand);
      MerchMixedCasePresenter mixedCasePresenter = new MerchMixedCasePresenter(this, activity);
      this.putBinder(AnalyticsSource.MERCHANDIZING_MIXED_CASE, mixedCasePresenter);
      ShopTitleBand shopTitleBand = new ShopTitleBand(this);
      this.putBinder(AnalyticsSource.SHOP_TITLE, shopTitleBand);
      this.mixedCasesSection = new MixedCasePresenter(this, activity);
      this.putBinder(AnalyticsSource.MIXED_CASES, this.mixedCasesSection);
      EditorialArticleCard editorialArticleCard = new EditorialArticleCard(this, activity);
      this.putBinder(AnalyticsSource.EDITORIAL_ARTICLE, editorialArticleCard);
      this.recentWinesSection = new WishlistBestBand(this, activity);
      // These bands are registered under the key their own getBandType returns rather than a fixed
      // constant, so the key they fill is decided by each band class.
      this.putBinder(this.recentWinesSection.getBandType(), this.recentWinesSection);
      this.tastingNotesSection = new WorthTastingAgainBand2(this, activity);
      this.putBinder(this.tastingNotesSection.getBandType(), this.tastingNotesSection);
      this.wineRatingSection = new SuperCardFavoriteRegionalStyle(this, activity);
      this.putBinder(this.wineRatingSection.getBandType(), this.wineRatingSection);
      this.wineFactsSection = new SuperCardMlRecommendation(this, activity);
      this.putBinder(this.wineFactsSection.getBandType(), this.wineFactsSection);
      this.regionSection = new BestSoltatorDealBand(this, activity);
      this.putBinder(this.regionSection.getBandType(), this.regionSection);
      this.grapeSection = new SuperCardTopList(this, activity);
      this.putBinder(this.grapeSection.getBandType(), this.grapeSection);
      this.producerSection = new SuperCardNumberOneWine(this, activity);
      this.putBinder(this.producerSection.getBandType(), this.producerSection);
      CellarBandCard cellarBandCard = new CellarBandCard(this, activity);
      this.putBinder(AnalyticsSource.CELLAR, cellarBandCard);
      // A second, separate TopBand instance, registered under COMPUTATIONAL_TOP_LISTS, so its rows
      // are kept apart from the TOP_BAND instance.
      TopBand computationalTopListsBand = new TopBand(this, activity);
      this.putBinder(AnalyticsSource.COMPUTATIONAL_TOP_LISTS, computationalTopListsBand);
      LastScannedSimilarSection lastScannedSimilarSection = new LastScannedSimilarSection(this, activity);
      this.putBinder(AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED, lastScannedSimilarSection);
      RecommendedBand recommendedBand = new RecommendedBand(this, activity);
      this.putBinder(AnalyticsSource.RECOMMENDED_FOR_YOU, recommendedBand);
      HandpickedOffersBand handpickedOffersBand = new HandpickedOffersBand(this, activity);
      this.putBinder(AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS, handpickedOffersBand);
      WishlistBand wishlistBand = new WishlistBand(this, activity);
      this.putBinder(AnalyticsSource.WINES_FROM_YOUR_WISH_LIST, wishlistBand);
      SimilarWinesBand similarWinesBand = new SimilarWinesBand(this, activity);
      this.putBinder(AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS, similarWinesBand);
      WorthTastingAgainBand worthTastingAgainBand = new WorthTastingAgainBand(this, activity);
      this.putBinder(AnalyticsSource.WORTH_TASTING_AGAIN, worthTastingAgainBand);
      FriendsFavouritesBand friendsFavouritesBand = new FriendsFavouritesBand(this, activity);
      this.putBinder(AnalyticsSource.FRIENDS_FAVORITES, friendsFavouritesBand);
      BestsellersBand bestsellersBand = new BestsellersBand(this, activity);
      this.putBinder(AnalyticsSource.BESTSELLERS, bestsellersBand);
      OffersSubscribeBand offersSubscribeBand = new OffersSubscribeBand(this);
      this.putBinder(AnalyticsSource.OFFERS_SUBSCRIBE, offersSubscribeBand);
      TastePreferenceBand wineStylePresenter = new WineStylePresenter(this, activity);
      this.putBinder(wineStylePresenter.getBandType(), wineStylePresenter);
      TastePreferenceBand grapeTasteBand = new GrapeTasteBand(this, activity);
      this.putBinder(grapeTasteBand.getBandType(), grapeTasteBand);
      TastePreferenceBand regionCardPresenter = new RegionCardPresenter(this, activity);
      this.putBinder(regionCardPresenter.getBandType(), regionCardPresenter);
      PreferenceListBand preferenceListBand = new PreferenceListBand(this, activity);
      this.putBinder(AnalyticsSource.PREFERENCE_LIST, preferenceListBand);
      PreferenceSuggestionsBand preferenceSuggestionsBand = new PreferenceSuggestionsBand(this, activity);
      this.putBinder(AnalyticsSource.PREFERENCE_SUGGESTIONS, preferenceSuggestionsBand);
      Analytics.AnalyticsEvent marketActionBand = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
      ExploreSomethingNewCard exploreSomethingNewCard = new ExploreSomethingNewCard(this, activity);
      this.putBinder(AnalyticsSource.EXPLORE_SOMETHING_NEW, exploreSomethingNewCard);
      PriceAgentTopListBand priceAgentTopListBand = new PriceAgentTopListBand(this, activity);
      this.putBinder(AnalyticsSource.PRICE_AGENT_TOP_LIST, priceAgentTopListBand);
      WeSearchBand weSearchBand = new WeSearchBand(this);
      this.putBinder(AnalyticsSource.LAST_CARD, weSearchBand);
      this.takeOverExploreSection = new TakeoverExploreBand(this, activity);
      this.putBinder(AnalyticsSource.TAKE_OVER_EXPLORE, this.takeOverExploreSection);
      ExploreBandCard exploreBandCard = new ExploreBandCard(this, activity);
      this.putBinder(AnalyticsSource.EXPLORE, exploreBandCard);
      MerchandizingWineBand merchandizingWineBand = new MerchandizingWineBand(this, activity);
      this.putBinder(AnalyticsSource.VINTAGE_LIST, merchandizingWineBand);
      FeedbackThanksPresenter feedbackThanksPresenter = new FeedbackThanksPresenter(this);
      this.putBinder(AnalyticsSource.THANKS_FOR_YOUR_FEEDBACK, feedbackThanksPresenter);
      MerchantCartBand merchantCartBand = new MerchantCartBand(this, activity);
      this.putBinder(AnalyticsSource.ADD_MORE_FROM_MERCHANT, merchantCartBand);
      // Runs only after every binder and userSession exist. It queries the database on the
      // constructing thread. The placeholder added next becomes the only item, at position 0.
      this.sectionOrder = (ArrayList)this.buildSectionOrder(initialSection);
      this.addLoadingPlaceholder();
   }

   @Override
   public final Enum getKeyForViewType(int viewType) {
      return AnalyticsSource.values()[viewType];
   }

   /**
    * Returns the smallest position at which any super card type appears, or -1 when none appears.
    * indexOf gives each type's first occurrence, so if super card types first appear at 3 and 5,
    * the result is 3.
    */
   public final int lowestIndexIn(List<AnalyticsSource> list) {
      ArrayList<Integer> indexes = new ArrayList<>();
      for (AnalyticsSource type : AnalyticsSource.superCardTypes()) {
         int index = list.indexOf(type);
         if (index != -1) {
            indexes.add(index);
         }
      }

      if (!indexes.isEmpty()) {
         return Collections.min(indexes);
      } else {
         return -1;
      }
   }

   /**
    * Same scan as lowestIndexIn but takes the largest of the first occurrences. A later repeat of
    * a type is not considered, so first occurrences at 3 and 5 give 5 even if one type appears
    * again at 9.
    */
   public final int highestIndexIn(List<AnalyticsSource> list) {
      ArrayList<Integer> indexes = new ArrayList<>();
      for (AnalyticsSource type : AnalyticsSource.superCardTypes()) {
         int index = list.indexOf(type);
         if (index != -1) {
            indexes.add(index);
         }
      }

      if (!indexes.isEmpty()) {
         return Collections.max(indexes);
      } else {
         return -1;
      }
   }

   /**
    * Returns the section keys in display order, with the requested section first when it is not
    * null. OFFERS_SUBSCRIBE sits right after HANDPICKED_SOLTATOR_OFFERS, and LAST_CARD is the last
    * key.
    */
   public final List<AnalyticsSource> buildSectionOrder(AnalyticsSource section) {
      AnalyticsSource lastCard = AnalyticsSource.LAST_CARD;
      AnalyticsSource handpickedOffers = AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS;
      AnalyticsSource offersSubscribe = AnalyticsSource.OFFERS_SUBSCRIBE;
      // Two strategies: when the on-shop setting matches flag 1, the order comes from stored band
      // interactions; otherwise it comes from SmartOrder rows.
      if (FeatureFlags.matches(1, SmartOrderManager.getOnShopSetting(this.userSession))) {
         // Starts from every enum value in declaration order. Keys removed below include LOADING,
         // which addLoadingPlaceholder adds itself, and every key that insertCampaign fills from
         // campaigns.
         ArrayList<AnalyticsSource> order = new ArrayList<>(Arrays.asList(AnalyticsSource.values()));
         order.remove(AnalyticsSource.LOADING);
         order.remove(AnalyticsSource.TOP_BAND);
         order.remove(AnalyticsSource.EDITORIAL_ARTICLE);
         order.remove(AnalyticsSource.EXPLORE);
         order.remove(AnalyticsSource.BAZOOKA);
         order.remove(AnalyticsSource.VINTAGE_LIST);
         order.remove(AnalyticsSource.MERCHANDIZING_MIXED_CASE);
         order.remove(AnalyticsSource.WINE_CLUB_BANNER);
         order.remove(AnalyticsSource.REFERRAL_BANNER);
         order.remove(AnalyticsSource.TAKE_OVER_EXPLORE);
         order.remove(AnalyticsSource.ADD_MORE_FROM_MERCHANT);
         ArrayList<AnalyticsSource> preferred = new ArrayList<>();
         List<WineBandInteraction> interactions = loadInteractions();
         AnalyticsSource untouchedType = null;
         AnalyticsSource topType;
         if (!interactions.isEmpty()) {
            // The loop that follows keeps only the leading run of entries whose weight equals the
            // first one's. For example, sorted weights 5, 5, 3 give a run of two, and one of them
            // is chosen after the shuffle.
            interactions.sort(InteractionSorter.INSTANCE);
            // pick one at random among the interactions sharing the top weight
            ArrayList<WineBandInteraction> topWeighted = new ArrayList<>();
            for (WineBandInteraction interaction : interactions) {
               if (!topWeighted.isEmpty() && topWeighted.get(0).getWeight() != interaction.getWeight()) {
                  break;
               }
               topWeighted.add(interaction);
            }
            Collections.shuffle(topWeighted);
            // getViewType may be null, in which case no top key is added to preferred.
            topType = topWeighted.get(0).getViewType();
         } else {
            topType = null;
         }

         if (topType != null) {
            preferred.add(topType);
         }

         // pick one at random among the default bands not interacted with yet
         List<AnalyticsSource> untouchedTypes = defaultSectionTypes();
         // This is a new load, independent of the list sorted above. Every type that has any
         // interaction is removed, so only default types never interacted with remain.
         List<WineBandInteraction> allInteractions = loadInteractions();
         if (!allInteractions.isEmpty()) {
            for (WineBandInteraction interaction : allInteractions) {
               AnalyticsSource viewType = interaction.getViewType();
               untouchedTypes.remove(viewType);
            }
         }

         if (!untouchedTypes.isEmpty()) {
            Collections.shuffle(untouchedTypes);
            untouchedType = untouchedTypes.get(0);
         }

         if (untouchedType != null) {
            preferred.add(untouchedType);
         }

         // Collects the other interacted types, most recently interacted first per
         // SortComparator.BY_LAST_INTERACTED. Null types and types already picked as top or
         // untouched are skipped.
         ArrayList<AnalyticsSource> interactedTypes = new ArrayList<>();
         List<WineBandInteraction> sortedInteractions = loadInteractions();
         if (!sortedInteractions.isEmpty()) {
            Collections.sort(sortedInteractions, SortComparator.BY_LAST_INTERACTED);
            for (WineBandInteraction interaction : sortedInteractions) {
               if (interaction.getViewType() != null && !preferred.contains(interaction.getViewType())) {
                  interactedTypes.add(interaction.getViewType());
               }
            }
         }

         preferred.addAll(interactedTypes);
         // Default types that are still unplaced go after the interacted ones.
         List<AnalyticsSource> remainingTypes = defaultSectionTypes();
         remainingTypes.removeAll(preferred);
         preferred.addAll(remainingTypes);
         // Removing and re-adding moves the preferred keys to the tail in preferred order, while
         // other keys keep enum order at the front. For example, [X, Y, A, B] with preferred [B,
         // A] becomes [X, Y, B, A].
         order.removeAll(preferred);
         order.addAll(preferred);
         // The requested section is moved to the front even if it was already elsewhere, or added
         // if it was absent.
         if (section != null) {
            order.remove(section);
            order.add(0, section);
         }

         order.remove(offersSubscribe);
         // If HANDPICKED_SOLTATOR_OFFERS is absent, indexOf gives -1, so OFFERS_SUBSCRIBE goes to
         // index 0.
         order.add(order.indexOf(handpickedOffers) + 1, offersSubscribe);
         // Removing first means LAST_CARD ends up exactly once, at the end.
         order.remove(lastCard);
         order.add(lastCard);
         return order;
      } else {
         // SmartOrder rows are sorted by weight descending, then interaction date descending, then
         // id ascending, so equal weight and date fall back to insertion id.
         ArrayList<AnalyticsSource> order = new ArrayList<>();
         QueryBuilder<SmartOrder> queryBuilder = AppDatabaseHelper.getSmartOrderDao2().queryBuilder();
         queryBuilder.orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate);
         queryBuilder.orderAsc(SmartOrderDao.Properties.Id);
         List<SmartOrder> smartOrders = queryBuilder.list();
         // With no rows, the order is only the requested section when given, SHOP_TITLE,
         // OFFERS_SUBSCRIBE and LAST_CARD.
         if (smartOrders != null && !smartOrders.isEmpty()) {
            SmartOrder topOrder = smartOrders.get(0);
            Date interactionDate = topOrder.getInteractionDate();
            // Whole days since the top order's interaction date, with 86400000 ms in a day. For
            // example, 8.5 days gives 8.
            long days = interactionDate != null ? (new Date().getTime() - interactionDate.getTime()) / 86400000L : 0L;
            // a top band untouched since before this launch and at least a week old drops one place
            if (interactionDate != null && interactionDate.getTime() < CoreApplication.sessionLaunchTime && days >= 7L) {
               // Lowering the weight by 1 and saving it through update makes the demotion last
               // beyond this launch. Resetting the date to now restarts the seven-day count.
               topOrder.setWeight(topOrder.getWeight() - 1.0F);
               topOrder.setInteractionDate(new Date());
               topOrder.update();
               CoreApplication application = CoreApplication.instance;
               smartOrders.remove(topOrder);
               // When the demoted row was the only one, it goes back at position 0 because index 1
               // would be out of range for an empty list.
               if (smartOrders.isEmpty()) {
                  smartOrders.add(topOrder);
               } else {
                  smartOrders.add(1, topOrder);
               }
            }
         }

         for (SmartOrder smartOrder : smartOrders) {
            // Each row's type is used directly as a key, with no filtering of the campaign and
            // banner keys that the other branch removes.
            order.add(smartOrder.getType());
         }

         // SHOP_TITLE goes ahead of every SmartOrder key. A requested section then goes in front
         // of it.
         order.add(0, AnalyticsSource.SHOP_TITLE);
         if (section != null) {
            order.remove(section);
            order.add(0, section);
         }

         order.remove(offersSubscribe);
         // As in the other branch, a missing HANDPICKED_SOLTATOR_OFFERS gives indexOf -1, so
         // OFFERS_SUBSCRIBE lands at index 0.
         order.add(order.indexOf(handpickedOffers) + 1, offersSubscribe);
         order.add(lastCard);
         return order;
      }
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      // Kept so placeCampaigns and SectionLoadCallback can post work onto this view's message
      // queue.
      this.recyclerView = recyclerView;
   }

   /**
    * Returns a new mutable list of 14 keys on each call, so callers may remove from it and shuffle
    * it freely.
    */
   public static List<AnalyticsSource> defaultSectionTypes() {
      return new ArrayList<>(Arrays.asList(new AnalyticsSource[]{AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED, AnalyticsSource.COMPUTATIONAL_TOP_LISTS, AnalyticsSource.WINES_FROM_YOUR_WISH_LIST, AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS, AnalyticsSource.WORTH_TASTING_AGAIN, AnalyticsSource.FRIENDS_FAVORITES, AnalyticsSource.STYLE_TASTE_PREFERENCE, AnalyticsSource.GRAPE_TASTE_PREFERENCE, AnalyticsSource.REGION_TASTE_PREFERENCE, AnalyticsSource.EXPLORE_SOMETHING_NEW, AnalyticsSource.PRICE_AGENT_TOP_LIST, AnalyticsSource.BESTSELLERS, AnalyticsSource.EDITORIAL_TOP_LISTS, AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS}));
   }

   /**
    * Loads every stored WineBandInteraction row on the calling thread. Each call is a fresh read.
    */
   public static List<WineBandInteraction> loadInteractions() {
      return AppDatabaseHelper.getWineBandInteractionDao2().loadAll();
   }

   /**
    * Finds the adapter position of the super card item whose uuid equals key, or -1. Only the
    * first matching item in each band is checked. If getItemPosition gives -1 for it, the search
    * moves on to the next band. A null key never matches.
    */
   public final int findPositionByKey(String key) {
      synchronized (this) {
         ArrayList bands = new ArrayList(6);
         bands.add(this.tastingNotesSection);
         bands.add(this.wineRatingSection);
         bands.add(this.wineFactsSection);
         bands.add(this.regionSection);
         bands.add(this.grapeSection);
         bands.add(this.producerSection);

         for (Object next : bands) {
            BaseBandAdapter band = (SuperCardAdapter)next;
            if (band != null) {
               ArrayList bandItems;
               synchronized (band) {
                  bandItems = band.vintages;
               }

               for (int i = 0; i < bandItems.size(); i++) {
                  // The cast means every row held by these six bands must be a
                  // SuperCardAdapter.SuperCardItem.
                  if (((SuperCardAdapter.SuperCardItem)bandItems.get(i)).uuid.equals(key)) {
                     int position = this.getItemPosition(band, i);
                     if (position != -1) {
                        return position;
                     }
                     break;
                  }
               }
            }
         }

         return -1;
      }
   }

   public final synchronized void placeCampaigns(List<MerchandizingCampaign> campaigns) {
      Iterator<MerchandizingCampaign> iterator = campaigns.iterator();
      while (iterator.hasNext()) {
         MerchandizingCampaign campaign = iterator.next();
         MerchandizingConfig.Section section;
         // When the flag does not match, every campaign is treated as TOP, whatever its location
         // says.
         if (FeatureFlags.matches(1, SmartOrderManager.getOnShopSetting(this.userSession))) {
            MerchandizingConfig.Location location = campaign.config.location;
            if (location != null) {
               section = location.getSection();
            } else {
               section = null;
            }
         } else {
            section = MerchandizingConfig.Section.TOP;
         }

         // campaigns that cannot be placed yet stay in the list
         if (campaign.config.location != null && section != null) {
            switch (section) {
               case TOP:
                  // A TOP campaign is inserted only once its index is at most the loading index.
                  // For example, with 5 items and LOADING last, the loading index is 4: index 4
                  // goes just before the placeholder, while index 6 waits in the list.
                  if (campaign.config.location.index <= this.getLoadingIndex()) {
                     this.insertCampaign(campaign.config.location.index, campaign);
                     View view = this.recyclerView;
                     if (view != null) {
                        view.postDelayed(new DispatchRunnable2(this, 25), 200L);
                     }
                     // Removing through the iterator takes the placed campaign out of the list
                     // passed in, which is pendingCampaigns when called from addCampaign.
                     iterator.remove();
                  }
                  break;
               case ABOVE_SUPERCARDS: {
                  int shopTitleIndex = this.items.indexOf(AnalyticsSource.SHOP_TITLE);
                  if (shopTitleIndex != -1) {
                     // Math.min(s, index) is never above s, so the Math.max always yields s. The
                     // campaign goes at the shop title's position, pushing SHOP_TITLE down one.
                     // For example, s = 2 and index 7 give 2.
                     this.insertCampaign(Math.max(shopTitleIndex, Math.min(shopTitleIndex, campaign.config.location.index)), campaign);
                     iterator.remove();
                  }
                  break;
               }
               case IN_SUPERCARDS: {
                  int firstSuperCard = this.lowestIndexIn(this.items);
                  if (firstSuperCard != -1) {
                     // The index counts from the first super card and is capped one past the last.
                     // For example, first at 3, last at 8 and index 10 give min(13, 9) = 9.
                     this.insertCampaign(Math.min(firstSuperCard + campaign.config.location.index, this.highestIndexIn(this.items) + 1), campaign);
                     iterator.remove();
                  }
                  break;
               }
               case BELOW_SUPERCARDS: {
                  int lastSuperCard = this.highestIndexIn(this.items);
                  if (lastSuperCard != -1) {
                     // The index counts from the slot just after the last super card. For example,
                     // last at 8 and index 0 give 9.
                     int position = lastSuperCard + campaign.config.location.index + 1;
                     // A position up to the loading index goes before the placeholder, or appends
                     // when none is shown. Anything larger waits for more rows to load.
                     if (position <= this.getLoadingIndex()) {
                        this.insertCampaign(position, campaign);
                        iterator.remove();
                     }
                  }
                  break;
               }
               default:
                  break;
            }
         }
      }
   }

   public final synchronized void scheduleRefresh(boolean skip, BaseBandAdapter band, int position) {
      // Only positions from 1 up to the loading index are loaded. Position 0, a skip request and
      // positions past the placeholder are ignored.
      if (!skip && position > 0 && position <= this.getLoadingIndex()) {
         this.executor.execute(new PageLoadTask(this, band, position));
      }
   }

   public final void removeLoadingPlaceholder() {
      // An empty sectionOrder means the last row is treated as the placeholder. It is removed and
      // the pending campaigns are appended after the rows.
      if (this.sectionOrder.isEmpty()) {
         int position = this.getItemCount() - 1;
         this.removeAt(position);
         this.notifyItemRemoved(position);
         this.flushCampaigns(this.pendingCampaigns);
      } else {
         try {
            // While sections remain, the last row, normally the placeholder, is only rebound.
            this.notifyItemChanged(this.getItemCount() - 1);
         } catch (Exception e) {
            // nothing to refresh
         }
      }
   }

   /**
    * Removes only the key. The band's row list is not changed here. An out-of-range position
    * leaves items as it was.
    */
   public final synchronized void removeAt(int position) {
      try {
         this.items.remove(position);
      } catch (Exception e) {
         // position no longer exists
      }
   }

   public final void addLoadingPlaceholder() {
      synchronized (this) {
         AnalyticsSource loading = AnalyticsSource.LOADING;
         // Appending LOADING with a null row makes it the last item, which getLoadingIndex and the
         // campaign placement rely on.
         this.insertItem(this.getItemCount(), loading, null);
      }
   }

   @Override
   public final synchronized long getItemId(int position) {
      // Combines the view type and the row's position within its binder. For example, view type 3
      // at binder position 1 gives 301. Ids stay distinct only while each binder position is below
      // 100.
      return this.getItemViewType(position) * 100 + this.getPositionInBinder(position);
   }

   @Override
   public final Enum getKeyAt(int position) {
      AnalyticsSource key;
      synchronized (this) {
         // Read under the adapter lock. A position outside items throws IndexOutOfBoundsException.
         key = (AnalyticsSource)this.items.get(position);
      }

      return key;
   }

   @Override
   public final synchronized int getItemCount() {
      return this.items.size();
   }

   /** Position of the loading placeholder, or the item count when it is not shown last. */
   public final int getLoadingIndex() {
      // For example, 4 items with LOADING last give 3, and 4 items without it give 4. An empty
      // list makes get(-1) throw, which is caught, giving 0.
      synchronized (this) {
         try {
            AnalyticsSource loading = AnalyticsSource.LOADING;
            int lastPosition = this.getItemCount() - 1;
            if (loading.equals(this.items.get(lastPosition))) {
               return this.getItemCount() - 1;
            }
         } catch (Exception e) {
            // no items yet
         }

         return this.getItemCount();
      }
   }

   @Override
   public final void onSuccess() {
      // The follow-up work goes to the executor rather than running on the thread that reported
      // success.
      this.executor.execute(new ActionRunnable(this, 28));
   }

   @Override
   public final void onError() {
   }

   /**
    * The key goes at the given position, but the row is appended to the end of the band's list. A
    * band's rows are therefore in insertion order, not in adapter order. The key must have a band
    * registered.
    */
   public final synchronized <T> void insertItem(int position, AnalyticsSource key, T item) {
      this.items.add(position, key);
      BaseBandAdapter band = (BaseBandAdapter)this.getBinderForKey(key);
      synchronized (band) {
         band.vintages.add(item);
      }
   }

   public final void insertCampaign(int position, MerchandizingCampaign campaign) {
      // A campaign with a null type is neither inserted nor notified. The five types below each
      // map to the single key whose band renders them.
      if (campaign.getType() != null) {
         switch (campaign.getType()) {
            case ARTICLE:
               this.insertItem(position, AnalyticsSource.EDITORIAL_ARTICLE, campaign);
               break;
            case EXPLORE_BAND:
               this.insertItem(position, AnalyticsSource.EXPLORE, campaign);
               break;
            case CASE:
               this.insertItem(position, AnalyticsSource.MERCHANDIZING_MIXED_CASE, campaign);
               break;
            case BAZOOKA:
               this.insertItem(position, AnalyticsSource.BAZOOKA, campaign);
               break;
            case VINTAGES_LIST_BAND:
               this.insertItem(position, AnalyticsSource.VINTAGE_LIST, campaign);
               break;
            default:
               break;
         }
         this.notifyItemInserted(position);
      }
   }

   /**
    * New campaigns join the pending list in ascending CampaignSortKey order, and the whole list is
    * retried. A campaign that could not be placed earlier gets another chance on every addition.
    */
   public final synchronized void addCampaign(MerchandizingCampaign campaign) {
      this.pendingCampaigns.add(campaign);
      this.pendingCampaigns.sort(Comparator.comparingInt(CampaignSortKey.INSTANCE));
      this.placeCampaigns(this.pendingCampaigns);
   }

   /**
    * Appends each campaign at the current end in list order, so they come after every loaded row.
    * Then the list is emptied so none is added twice.
    */
   public final synchronized void flushCampaigns(List<MerchandizingCampaign> campaigns) {
      if (!campaigns.isEmpty()) {
         for (MerchandizingCampaign campaign : campaigns) {
            this.insertCampaign(this.getItemCount(), campaign);
         }

         campaigns.clear();
      }
   }

   /**
    * Empties the keys and every registered band's rows together, so they stay in step. No notify
    * call is made here.
    */
   public final synchronized void clearSections() {
      this.items.clear();
      for (DataBinder binder : (Collection<DataBinder>)this.binders.values()) {
         BaseBandAdapter band = (BaseBandAdapter)binder;
         synchronized (band) {
            band.vintages.clear();
         }
      }
   }

   /**
    * Hands a band's loaded rows to the RecyclerView's thread, where they are inserted at the
    * band's index.
    */
   public final class SectionLoadCallback implements LoadCallback {
      public final HomeFeedAdapter adapter;
      public final int index;
      public final BaseBandAdapter band;

      public SectionLoadCallback(int index, BaseBandAdapter band) {
         // Captures the enclosing adapter explicitly, which is why this is an inner class rather
         // than a static one.
         this.adapter = HomeFeedAdapter.this;
         this.index = index;
         this.band = band;
      }

      @Override
      public final void deliverResult(Object ... results) {
         // recyclerView is read at delivery time, not at construction. Results that arrive before
         // attachment are dropped.
         View view = this.adapter.recyclerView;
         if (view != null) {
            int index = this.index;
            BaseBandAdapter band = this.band;
            // Posting moves the insert onto the view's thread, where ItemInsertRunnable receives
            // the stored index, the band and the results.
            view.post(new ItemInsertRunnable(this, index, band, results));
         }
      }

      @Override
      public final void onError() {
      }
   }

   /**
    * Hands the result or the error of one section's load to the main looper.
    */
   public static final class ViewTypeCallback implements LoadCallback {
      public final HomeFeedAdapter adapter;
      public final AnalyticsSource section;

      /**
       * Static, so the adapter is passed in explicitly instead of being captured as an enclosing
       * instance.
       */
      public ViewTypeCallback(HomeFeedAdapter adapter, AnalyticsSource section) {
         this.adapter = adapter;
         this.section = section;
      }

      @Override
      public final void deliverResult(Object ... results) {
         Objects.toString(this.section);
         MainHandler handler = this.adapter.uiHandler;
         AnalyticsSource section = this.section;
         // Posting through uiHandler puts ResultRunnable, with the section and its results, on the
         // main looper whatever thread delivered them.
         handler.post(new ResultRunnable(this, section, results, 1));
      }

      @Override
      public final void onError() {
         Objects.toString(this.section);
         MainHandler handler = this.adapter.uiHandler;
         AnalyticsSource section = this.section;
         // Errors follow the same route as results, posting a TaskRunnable for the section on the
         // main looper.
         handler.post(new TaskRunnable(this, section, 12));
      }
   }
}
