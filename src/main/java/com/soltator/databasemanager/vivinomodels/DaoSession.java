/*
 * Builds and holds one DAO for each entity type of the schema, all over one database and tied to
 * this session. For every type the constructor takes that DAO class's DaoConfig from the supplied
 * map and clones it. It then gives the copy an identity scope of the requested kind, constructs
 * the DAO with the copy and this session, and registers the DAO under its entity class with
 * AbstractDaoSession. Entities attached by these DAOs receive this session and reach their own DAO
 * through the matching getter here. clear() empties the identity scope of every registered DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO of each entity type, sharing its identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One final field per entity type. Each is assigned exactly once in the constructor and
     * returned unchanged by its getter for the life of the session. Adding an entity type means
     * adding a field, a constructor block and a getter together, because a final field left
     * unassigned does not compile.
     */
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final AdventureDao adventureDao;
    private final BadgesDao badgesDao;
    private final CartDao cartDao;
    private final CartItemDao cartItemDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final CommunityReviewDao communityReviewDao;
    private final CompetitionDao competitionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final CorrectionsDao correctionsDao;
    private final CountryDao countryDao;
    private final CountryContentDao countryContentDao;
    private final CountryMarketDao countryMarketDao;
    private final CountryRegionDao countryRegionDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final DetectionRuleDao detectionRuleDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final FollowingReviewDao followingReviewDao;
    private final FoodDao foodDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final GarvoDexSearchDao garvoDexSearchDao;
    private final GrapeDao grapeDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final ItemCountDao itemCountDao;
    private final LabelScanDao labelScanDao;
    private final LastActivityDao lastActivityDao;
    private final LatestReviewDao latestReviewDao;
    private final LightWineryDao lightWineryDao;
    private final LocalizedContentDao localizedContentDao;
    private final LocalizedTextDao localizedTextDao;
    private final MarketPriceDao marketPriceDao;
    private final MarketSettingsDao marketSettingsDao;
    private final MatchPercentageDao matchPercentageDao;
    private final MedianDao medianDao;
    private final MerchantDao merchantDao;
    private final NotificationDao notificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final OtherFollowersDao otherFollowersDao;
    private final PlaceDao placeDao;
    private final PlanDao planDao;
    private final PriceDao priceDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final PriceRangeDao priceRangeDao;
    private final QuickCompareDao quickCompareDao;
    private final RankingDao rankingDao;
    private final RegionDao regionDao;
    private final ReviewDao reviewDao;
    private final SmartOrderDao smartOrderDao;
    private final StoryDao storyDao;
    private final TopListDao topListDao;
    private final UserDao userDao;
    private final UserAdventureDao userAdventureDao;
    private final UserCellarDao userCellarDao;
    private final UserContextDao userContextDao;
    private final UserNotificationDao userNotificationDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRelationshipDao userRelationshipDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserVintageDao userVintageDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final UserWineStyleDao userWineStyleDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final ViewToActivityDao viewToActivityDao;
    private final VintageDao vintageDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final VolumeDao volumeDao;
    private final WineDao wineDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final WineCriticDao wineCriticDao;
    private final WineImageDao wineImageDao;
    private final WineRankingDao wineRankingDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final WineStyleDao wineStyleDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineTypeDao wineTypeDao;
    private final WineryDao wineryDao;
    private final WineryReviewDao wineryReviewDao;
    private final WinerySponsorshipDao winerySponsorshipDao;
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below. A missing key makes get
     * return null, and the following clone throws NullPointerException, ending construction. type
     * is applied unchanged to every DAO, so all DAOs in one session use the same kind of identity
     * scope, each with its own scope instance.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives AbstractDaoSession the database and the entity-class-to-DAO registry that
        // registerDao fills and getAllDaos reads.
        super(db);

        // Cloned so that the identity scope set up next belongs to this session alone. The config
        // in the map stays as it was, so another session can clone it again.
        DaoConfig activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        // With a session-scoped type, loading the same key twice through this DAO returns the same
        // object until clear() or a detach. With no scope, each load builds a new object.
        activityDaoConfig.initIdentityScope(type);
        // Passing this lets the DAO hand the session to the entities it attaches. The session is
        // still being built here, so a DAO constructor may only store it: getters for DAOs created
        // later in this constructor would still return null.
        activityDao = new ActivityDao(activityDaoConfig, this);
        // Keyed by entity class, so the base session's class-based operations on an Activity
        // object reach activityDao. The class given must be the entity this DAO maps, or those
        // calls reach the wrong table.
        registerDao(Activity.class, activityDao);

        // Each DAO gets its own config clone and so its own identity scope; cached objects are
        // never shared between entity types.
        DaoConfig activityStatisticsDaoConfig = daoConfigMap.get(ActivityStatisticsDao.class).clone();
        activityStatisticsDaoConfig.initIdentityScope(type);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        registerDao(ActivityStatistics.class, activityStatisticsDao);

        DaoConfig adventureDaoConfig = daoConfigMap.get(AdventureDao.class).clone();
        adventureDaoConfig.initIdentityScope(type);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        registerDao(Adventure.class, adventureDao);

        DaoConfig badgesDaoConfig = daoConfigMap.get(BadgesDao.class).clone();
        badgesDaoConfig.initIdentityScope(type);
        badgesDao = new BadgesDao(badgesDaoConfig, this);
        registerDao(Badges.class, badgesDao);

        DaoConfig cartDaoConfig = daoConfigMap.get(CartDao.class).clone();
        cartDaoConfig.initIdentityScope(type);
        cartDao = new CartDao(cartDaoConfig, this);
        registerDao(Cart.class, cartDao);

        DaoConfig cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.initIdentityScope(type);
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        registerDao(CartItem.class, cartItemDao);

        DaoConfig cellarHistoryDaoConfig = daoConfigMap.get(CellarHistoryDao.class).clone();
        cellarHistoryDaoConfig.initIdentityScope(type);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        registerDao(CellarHistory.class, cellarHistoryDao);

        DaoConfig communityReviewDaoConfig = daoConfigMap.get(CommunityReviewDao.class).clone();
        communityReviewDaoConfig.initIdentityScope(type);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        registerDao(CommunityReview.class, communityReviewDao);

        DaoConfig competitionDaoConfig = daoConfigMap.get(CompetitionDao.class).clone();
        competitionDaoConfig.initIdentityScope(type);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        registerDao(Competition.class, competitionDao);

        DaoConfig correctionCommentDaoConfig = daoConfigMap.get(CorrectionCommentDao.class).clone();
        correctionCommentDaoConfig.initIdentityScope(type);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        registerDao(CorrectionComment.class, correctionCommentDao);

        DaoConfig correctionsDaoConfig = daoConfigMap.get(CorrectionsDao.class).clone();
        correctionsDaoConfig.initIdentityScope(type);
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        registerDao(Corrections.class, correctionsDao);

        DaoConfig countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);
        countryDao = new CountryDao(countryDaoConfig, this);
        registerDao(Country.class, countryDao);

        DaoConfig countryContentDaoConfig = daoConfigMap.get(CountryContentDao.class).clone();
        countryContentDaoConfig.initIdentityScope(type);
        countryContentDao = new CountryContentDao(countryContentDaoConfig, this);
        registerDao(CountryContent.class, countryContentDao);

        // CountryMarketDao keeps the session only when built with this two-argument constructor,
        // and its attachEntity passes the session on to each CountryMarket. Built with the
        // one-argument constructor, it would leave those entities without a DAO.
        DaoConfig countryMarketDaoConfig = daoConfigMap.get(CountryMarketDao.class).clone();
        countryMarketDaoConfig.initIdentityScope(type);
        countryMarketDao = new CountryMarketDao(countryMarketDaoConfig, this);
        registerDao(CountryMarket.class, countryMarketDao);

        // Same wiring for CountryRegion: CountryRegionDao.attachEntity gives its entities this
        // session, and they call getCountryRegionDao to reach their DAO.
        DaoConfig countryRegionDaoConfig = daoConfigMap.get(CountryRegionDao.class).clone();
        countryRegionDaoConfig.initIdentityScope(type);
        countryRegionDao = new CountryRegionDao(countryRegionDaoConfig, this);
        registerDao(CountryRegion.class, countryRegionDao);

        DaoConfig dbCurrencyDaoConfig = daoConfigMap.get(DbCurrencyDao.class).clone();
        dbCurrencyDaoConfig.initIdentityScope(type);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        registerDao(DbCurrency.class, dbCurrencyDao);

        DaoConfig detectionRuleDaoConfig = daoConfigMap.get(DetectionRuleDao.class).clone();
        detectionRuleDaoConfig.initIdentityScope(type);
        detectionRuleDao = new DetectionRuleDao(detectionRuleDaoConfig, this);
        registerDao(DetectionRule.class, detectionRuleDao);

        DaoConfig drinkingWindowDaoConfig = daoConfigMap.get(DrinkingWindowDao.class).clone();
        drinkingWindowDaoConfig.initIdentityScope(type);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        registerDao(DrinkingWindow.class, drinkingWindowDao);

        DaoConfig followingReviewDaoConfig = daoConfigMap.get(FollowingReviewDao.class).clone();
        followingReviewDaoConfig.initIdentityScope(type);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        registerDao(FollowingReview.class, followingReviewDao);

        DaoConfig foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);
        foodDao = new FoodDao(foodDaoConfig, this);
        registerDao(Food.class, foodDao);

        DaoConfig foodToWineDaoConfig = daoConfigMap.get(FoodToWineDao.class).clone();
        foodToWineDaoConfig.initIdentityScope(type);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        registerDao(FoodToWine.class, foodToWineDao);

        DaoConfig foodToWineStyleDaoConfig = daoConfigMap.get(FoodToWineStyleDao.class).clone();
        foodToWineStyleDaoConfig.initIdentityScope(type);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);

        DaoConfig garvoDexSearchDaoConfig = daoConfigMap.get(GarvoDexSearchDao.class).clone();
        garvoDexSearchDaoConfig.initIdentityScope(type);
        garvoDexSearchDao = new GarvoDexSearchDao(garvoDexSearchDaoConfig, this);
        registerDao(GarvoDexSearch.class, garvoDexSearchDao);

        DaoConfig grapeDaoConfig = daoConfigMap.get(GrapeDao.class).clone();
        grapeDaoConfig.initIdentityScope(type);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        registerDao(Grape.class, grapeDao);

        DaoConfig grapeToCorrectionsDaoConfig = daoConfigMap.get(GrapeToCorrectionsDao.class).clone();
        grapeToCorrectionsDaoConfig.initIdentityScope(type);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);

        DaoConfig grapeToRegionDaoConfig = daoConfigMap.get(GrapeToRegionDao.class).clone();
        grapeToRegionDaoConfig.initIdentityScope(type);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        registerDao(GrapeToRegion.class, grapeToRegionDao);

        DaoConfig grapeToVintageDaoConfig = daoConfigMap.get(GrapeToVintageDao.class).clone();
        grapeToVintageDaoConfig.initIdentityScope(type);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        registerDao(GrapeToVintage.class, grapeToVintageDao);

        DaoConfig grapeToWineDaoConfig = daoConfigMap.get(GrapeToWineDao.class).clone();
        grapeToWineDaoConfig.initIdentityScope(type);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        registerDao(GrapeToWine.class, grapeToWineDao);

        DaoConfig grapeToWineStyleDaoConfig = daoConfigMap.get(GrapeToWineStyleDao.class).clone();
        grapeToWineStyleDaoConfig.initIdentityScope(type);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);

        DaoConfig helpfulReviewDaoConfig = daoConfigMap.get(HelpfulReviewDao.class).clone();
        helpfulReviewDaoConfig.initIdentityScope(type);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        registerDao(HelpfulReview.class, helpfulReviewDao);

        DaoConfig itemCountDaoConfig = daoConfigMap.get(ItemCountDao.class).clone();
        itemCountDaoConfig.initIdentityScope(type);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        registerDao(ItemCount.class, itemCountDao);

        DaoConfig labelScanDaoConfig = daoConfigMap.get(LabelScanDao.class).clone();
        labelScanDaoConfig.initIdentityScope(type);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        registerDao(LabelScan.class, labelScanDao);

        DaoConfig lastActivityDaoConfig = daoConfigMap.get(LastActivityDao.class).clone();
        lastActivityDaoConfig.initIdentityScope(type);
        lastActivityDao = new LastActivityDao(lastActivityDaoConfig, this);
        registerDao(LastActivity.class, lastActivityDao);

        DaoConfig latestReviewDaoConfig = daoConfigMap.get(LatestReviewDao.class).clone();
        latestReviewDaoConfig.initIdentityScope(type);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        registerDao(LatestReview.class, latestReviewDao);

        DaoConfig lightWineryDaoConfig = daoConfigMap.get(LightWineryDao.class).clone();
        lightWineryDaoConfig.initIdentityScope(type);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        registerDao(LightWinery.class, lightWineryDao);

        DaoConfig localizedContentDaoConfig = daoConfigMap.get(LocalizedContentDao.class).clone();
        localizedContentDaoConfig.initIdentityScope(type);
        localizedContentDao = new LocalizedContentDao(localizedContentDaoConfig, this);
        registerDao(LocalizedContent.class, localizedContentDao);

        DaoConfig localizedTextDaoConfig = daoConfigMap.get(LocalizedTextDao.class).clone();
        localizedTextDaoConfig.initIdentityScope(type);
        localizedTextDao = new LocalizedTextDao(localizedTextDaoConfig, this);
        registerDao(LocalizedText.class, localizedTextDao);

        DaoConfig marketPriceDaoConfig = daoConfigMap.get(MarketPriceDao.class).clone();
        marketPriceDaoConfig.initIdentityScope(type);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        registerDao(MarketPrice.class, marketPriceDao);

        DaoConfig marketSettingsDaoConfig = daoConfigMap.get(MarketSettingsDao.class).clone();
        marketSettingsDaoConfig.initIdentityScope(type);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        registerDao(MarketSettings.class, marketSettingsDao);

        DaoConfig matchPercentageDaoConfig = daoConfigMap.get(MatchPercentageDao.class).clone();
        matchPercentageDaoConfig.initIdentityScope(type);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        registerDao(MatchPercentage.class, matchPercentageDao);

        DaoConfig medianDaoConfig = daoConfigMap.get(MedianDao.class).clone();
        medianDaoConfig.initIdentityScope(type);
        medianDao = new MedianDao(medianDaoConfig, this);
        registerDao(Median.class, medianDao);

        DaoConfig merchantDaoConfig = daoConfigMap.get(MerchantDao.class).clone();
        merchantDaoConfig.initIdentityScope(type);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        registerDao(Merchant.class, merchantDao);

        DaoConfig notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        registerDao(Notification.class, notificationDao);

        DaoConfig notificationParametersDaoConfig = daoConfigMap.get(NotificationParametersDao.class).clone();
        notificationParametersDaoConfig.initIdentityScope(type);
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig, this);
        registerDao(NotificationParameters.class, notificationParametersDao);

        DaoConfig notificationStatusDaoConfig = daoConfigMap.get(NotificationStatusDao.class).clone();
        notificationStatusDaoConfig.initIdentityScope(type);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        registerDao(NotificationStatus.class, notificationStatusDao);

        DaoConfig otherFollowersDaoConfig = daoConfigMap.get(OtherFollowersDao.class).clone();
        otherFollowersDaoConfig.initIdentityScope(type);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        registerDao(OtherFollowers.class, otherFollowersDao);

        DaoConfig placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);
        placeDao = new PlaceDao(placeDaoConfig, this);
        registerDao(Place.class, placeDao);

        DaoConfig planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);
        planDao = new PlanDao(planDaoConfig, this);
        registerDao(Plan.class, planDao);

        DaoConfig priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);
        priceDao = new PriceDao(priceDaoConfig, this);
        registerDao(Price.class, priceDao);

        DaoConfig priceAvailabilityDaoConfig = daoConfigMap.get(PriceAvailabilityDao.class).clone();
        priceAvailabilityDaoConfig.initIdentityScope(type);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        registerDao(PriceAvailability.class, priceAvailabilityDao);

        DaoConfig priceRangeDaoConfig = daoConfigMap.get(PriceRangeDao.class).clone();
        priceRangeDaoConfig.initIdentityScope(type);
        priceRangeDao = new PriceRangeDao(priceRangeDaoConfig, this);
        registerDao(PriceRange.class, priceRangeDao);

        DaoConfig quickCompareDaoConfig = daoConfigMap.get(QuickCompareDao.class).clone();
        quickCompareDaoConfig.initIdentityScope(type);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        registerDao(QuickCompare.class, quickCompareDao);

        DaoConfig rankingDaoConfig = daoConfigMap.get(RankingDao.class).clone();
        rankingDaoConfig.initIdentityScope(type);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        registerDao(Ranking.class, rankingDao);

        DaoConfig regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);
        regionDao = new RegionDao(regionDaoConfig, this);
        registerDao(Region.class, regionDao);

        DaoConfig reviewDaoConfig = daoConfigMap.get(ReviewDao.class).clone();
        reviewDaoConfig.initIdentityScope(type);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        registerDao(Review.class, reviewDao);

        DaoConfig smartOrderDaoConfig = daoConfigMap.get(SmartOrderDao.class).clone();
        smartOrderDaoConfig.initIdentityScope(type);
        smartOrderDao = new SmartOrderDao(smartOrderDaoConfig, this);
        registerDao(SmartOrder.class, smartOrderDao);

        DaoConfig storyDaoConfig = daoConfigMap.get(StoryDao.class).clone();
        storyDaoConfig.initIdentityScope(type);
        storyDao = new StoryDao(storyDaoConfig, this);
        registerDao(Story.class, storyDao);

        DaoConfig topListDaoConfig = daoConfigMap.get(TopListDao.class).clone();
        topListDaoConfig.initIdentityScope(type);
        topListDao = new TopListDao(topListDaoConfig, this);
        registerDao(TopList.class, topListDao);

        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        registerDao(User.class, userDao);

        DaoConfig userAdventureDaoConfig = daoConfigMap.get(UserAdventureDao.class).clone();
        userAdventureDaoConfig.initIdentityScope(type);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        registerDao(UserAdventure.class, userAdventureDao);

        DaoConfig userCellarDaoConfig = daoConfigMap.get(UserCellarDao.class).clone();
        userCellarDaoConfig.initIdentityScope(type);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        registerDao(UserCellar.class, userCellarDao);

        DaoConfig userContextDaoConfig = daoConfigMap.get(UserContextDao.class).clone();
        userContextDaoConfig.initIdentityScope(type);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        registerDao(UserContext.class, userContextDao);

        DaoConfig userNotificationDaoConfig = daoConfigMap.get(UserNotificationDao.class).clone();
        userNotificationDaoConfig.initIdentityScope(type);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);
        registerDao(UserNotification.class, userNotificationDao);

        DaoConfig userPriceRangeDaoConfig = daoConfigMap.get(UserPriceRangeDao.class).clone();
        userPriceRangeDaoConfig.initIdentityScope(type);
        userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        registerDao(UserPriceRange.class, userPriceRangeDao);

        DaoConfig userRatedGrapeDaoConfig = daoConfigMap.get(UserRatedGrapeDao.class).clone();
        userRatedGrapeDaoConfig.initIdentityScope(type);
        userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);

        DaoConfig userRatedRegionDaoConfig = daoConfigMap.get(UserRatedRegionDao.class).clone();
        userRatedRegionDaoConfig.initIdentityScope(type);
        userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        registerDao(UserRatedRegion.class, userRatedRegionDao);

        DaoConfig userRelationshipDaoConfig = daoConfigMap.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(type);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        registerDao(UserRelationship.class, userRelationshipDao);

        DaoConfig userStatisticsDaoConfig = daoConfigMap.get(UserStatisticsDao.class).clone();
        userStatisticsDaoConfig.initIdentityScope(type);
        userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        registerDao(UserStatistics.class, userStatisticsDao);

        DaoConfig userVintageDaoConfig = daoConfigMap.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(type);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        registerDao(UserVintage.class, userVintageDao);

        DaoConfig userWinePreferenceDaoConfig = daoConfigMap.get(UserWinePreferenceDao.class).clone();
        userWinePreferenceDaoConfig.initIdentityScope(type);
        userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        registerDao(UserWinePreference.class, userWinePreferenceDao);

        DaoConfig userWineStyleDaoConfig = daoConfigMap.get(UserWineStyleDao.class).clone();
        userWineStyleDaoConfig.initIdentityScope(type);
        userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        registerDao(UserWineStyle.class, userWineStyleDao);

        DaoConfig usersFbFriendsDaoConfig = daoConfigMap.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(type);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);

        DaoConfig viewToActivityDaoConfig = daoConfigMap.get(ViewToActivityDao.class).clone();
        viewToActivityDaoConfig.initIdentityScope(type);
        viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        registerDao(ViewToActivity.class, viewToActivityDao);

        DaoConfig vintageDaoConfig = daoConfigMap.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(type);
        vintageDao = new VintageDao(vintageDaoConfig, this);
        registerDao(Vintage.class, vintageDao);

        DaoConfig vintageRankingDaoConfig = daoConfigMap.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(type);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        registerDao(VintageRanking.class, vintageRankingDao);

        DaoConfig vintageStatisticsDaoConfig = daoConfigMap.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(type);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        registerDao(VintageStatistics.class, vintageStatisticsDao);

        DaoConfig vintageTopListRankingDaoConfig = daoConfigMap.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(type);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);

        DaoConfig volumeDaoConfig = daoConfigMap.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(type);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        registerDao(Volume.class, volumeDao);

        DaoConfig wineDaoConfig = daoConfigMap.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(type);
        wineDao = new WineDao(wineDaoConfig, this);
        registerDao(Wine.class, wineDao);

        DaoConfig wineBandInteractionDaoConfig = daoConfigMap.get(WineBandInteractionDao.class).clone();
        wineBandInteractionDaoConfig.initIdentityScope(type);
        wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig, this);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);

        DaoConfig wineCriticDaoConfig = daoConfigMap.get(WineCriticDao.class).clone();
        wineCriticDaoConfig.initIdentityScope(type);
        wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        registerDao(WineCritic.class, wineCriticDao);

        DaoConfig wineImageDaoConfig = daoConfigMap.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(type);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        registerDao(WineImage.class, wineImageDao);

        DaoConfig wineRankingDaoConfig = daoConfigMap.get(WineRankingDao.class).clone();
        wineRankingDaoConfig.initIdentityScope(type);
        wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        registerDao(WineRanking.class, wineRankingDao);

        DaoConfig wineSearchHistoryDaoConfig = daoConfigMap.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(type);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);

        DaoConfig wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        registerDao(WineStatistics.class, wineStatisticsDao);

        DaoConfig wineStyleDaoConfig = daoConfigMap.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(type);
        wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        registerDao(WineStyle.class, wineStyleDao);

        DaoConfig wineStyleFactsDaoConfig = daoConfigMap.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(type);
        wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);

        DaoConfig wineStyleLevelDaoConfig = daoConfigMap.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(type);
        wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);

        DaoConfig wineStyleLevelUpDaoConfig = daoConfigMap.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(type);
        wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);

        DaoConfig wineStyleRelatedDaoConfig = daoConfigMap.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(type);
        wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);

        DaoConfig wineTypeDaoConfig = daoConfigMap.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(type);
        wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        registerDao(WineType.class, wineTypeDao);

        DaoConfig wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        registerDao(Winery.class, wineryDao);

        DaoConfig wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        registerDao(WineryReview.class, wineryReviewDao);

        DaoConfig winerySponsorshipDaoConfig = daoConfigMap.get(WinerySponsorshipDao.class).clone();
        winerySponsorshipDaoConfig.initIdentityScope(type);
        winerySponsorshipDao = new WinerySponsorshipDao(winerySponsorshipDaoConfig, this);
        registerDao(WinerySponsorship.class, winerySponsorshipDao);

        // Last of the per-type blocks. Only after it, when the constructor returns, are all final
        // fields assigned and all getters non-null.
        DaoConfig wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(type);
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }

    /**
     * Detaches every entity from every registered DAO's identity scope. Afterwards a load by key
     * builds a fresh object instead of returning a cached one, and the rows in the database are
     * left as they are. Objects already held by callers keep their session and DAO references, so
     * their own delete, refresh and update still run.
     */
    public void clear() {
        // getAllDaos yields exactly the DAOs passed to registerDao in the constructor; a DAO
        // created but not registered would not be cleared.
        for (AbstractDao<?, ?> dao : getAllDaos()) {
            dao.detachAll();
        }
    }

    /**
     * Each getter returns the field set in the constructor, the same object on every call for this
     * session.
     */
    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    public BadgesDao getBadgesDao() {
        return badgesDao;
    }

    public CartDao getCartDao() {
        return cartDao;
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CountryContentDao getCountryContentDao() {
        return countryContentDao;
    }

    /**
     * CountryMarket.__setDaoSession calls this to get the DAO that its delete, refresh and update
     * delegate to.
     */
    public CountryMarketDao getCountryMarketDao() {
        return countryMarketDao;
    }

    /**
     * CountryRegion.__setDaoSession uses this to set the DAO behind its delete, refresh and
     * update.
     */
    public CountryRegionDao getCountryRegionDao() {
        return countryRegionDao;
    }

    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    public DetectionRuleDao getDetectionRuleDao() {
        return detectionRuleDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    public GarvoDexSearchDao getGarvoDexSearchDao() {
        return garvoDexSearchDao;
    }

    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public LastActivityDao getLastActivityDao() {
        return lastActivityDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public LocalizedContentDao getLocalizedContentDao() {
        return localizedContentDao;
    }

    public LocalizedTextDao getLocalizedTextDao() {
        return localizedTextDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public PriceRangeDao getPriceRangeDao() {
        return priceRangeDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public SmartOrderDao getSmartOrderDao() {
        return smartOrderDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    public WineDao getWineDao() {
        return wineDao;
    }

    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    public WinerySponsorshipDao getWinerySponsorshipDao() {
        return winerySponsorshipDao;
    }

    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }
}
