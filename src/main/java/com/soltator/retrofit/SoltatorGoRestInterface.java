package com.soltator.retrofit;

import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventures;
import com.soltator.jsonModels.WineStyleFriendsRankings;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.jsonModels.address.ValidateField;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.AddressPrecision;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend;
import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.retrofit.TopListInclude;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import network.ApiCall;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import uv.h0_2;
import uv.z_2;

/**
 * The backend's REST interface: one method per call that the app makes, built by Retrofit in
 * AccountSession. Each returns an ApiCall, which the callers use as a Call, an ApiCall or a j10.b_2.
 */
public interface SoltatorGoRestInterface {
    @POST("places")
    ApiCall<PlaceBackend> addPlace(@Body com.soltator.requestbodies.AddPlaceBody body);

    @POST("follow_requests/{user_id}/accept")
    ApiCall<Void> acceptFollowRequest(@Path("user_id") long userId);

    @POST("follow_requests/{user_id}/ignore")
    ApiCall<Void> ignoreFollowRequest(@Path("user_id") long userId);

    @DELETE("follow_requests/{user_id}")
    ApiCall<Void> revokeFollowRequest(@Path("user_id") long userId);

    @POST("users/{user_id}/followers")
    ApiCall<Void> followUser(@Path("user_id") long userId);

    @DELETE("users/{user_id}/followers")
    ApiCall<Void> unfollowUser(@Path("user_id") long userId);

    @GET("users/{user_id}/followers")
    ApiCall<List<UserBackend>> getFollowers(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/following")
    ApiCall<List<UserBackend>> getFollowing(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/following")
    ApiCall<List<UserBackend>> getFollowing(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit, @Query("with_activities") boolean withActivities);

    @GET("users/{user_id}/mutual_followers")
    ApiCall<List<UserBackend>> getMutualFollowers(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/featured")
    ApiCall<List<UserBackend>> getFeaturedUsers(@Query("start") int start, @Query("limit") int limit);

    @GET("users/social/{network}")
    ApiCall<List<UserBackend>> getSocialFriends(@Path("network") SocialNetwork network, @Query("user_id") String userId, @Query("token") String token);

    @GET("users/contacts/gmail")
    ApiCall<List<UserBackend>> importGmailContacts(@Query("access_token") String accessToken);

    @POST("carts/items")
    ApiCall<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country_code") String countryCode, @Query("state") String state, @Query("user_token") Object userToken, @Query("source") Object source);

    @GET("carts")
    ApiCall<ArrayList<CartBackend>> getCarts();

    @GET("carts/{cart_id}")
    ApiCall<CartBackend> getCart(@Path("cart_id") long cartId, @Query("context") CartContext context);

    @PUT("carts/{cart_id}")
    ApiCall<CartBackend> updateCart(@Path("cart_id") long cartId, @Body PutCartBody body);

    @PUT("carts/{cart_id}")
    ApiCall<CartBackend> updateCart(@Path("cart_id") long cartId, @Body PutCartBody body, @Query("context") CartContext context, @Query("address_precision") AddressPrecision addressPrecision);

    @DELETE("carts/{cart_id}")
    ApiCall<Void> deleteCart(@Path("cart_id") long cartId);

    @DELETE("carts/{cart_id}/items/{item_id}")
    ApiCall<CartBackend> deleteCartItem(@Path("cart_id") long cartId, @Path("item_id") long itemId);

    @POST("carts/{cart_id}/checkout")
    ApiCall<PurchaseOrderFull> checkoutCart(@Path("cart_id") long cartId, @Body PurchaseOrderBody body, @Query("context") CartContext context);

    @GET("carts/subtotal")
    ApiCall<Subtotal> subtotal(@Query("price_id") long priceId, @Query("bottle_count") Integer bottleCount, @Query("saved_bottle_count") Integer savedBottleCount, @Query("country_code") String countryCode, @Query("state") String state);

    @POST("purchase_orders/{id}/paypal_confirmation")
    ApiCall<PurchaseOrderFull> confirmPayPalPayment(@Path("id") String purchaseOrderId, @Body Object body);

    @GET("users/{user_id}/purchase_orders")
    ApiCall<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("purchase_orders/{id}")
    ApiCall<PurchaseOrder> getPurchaseOrder(@Path("id") String id);

    @GET("purchase_orders/{id}/shipments")
    ApiCall<Shipments> getPurchaseOrderShipments(@Path("id") String id);

    @PUT("purchase_orders/{id}")
    ApiCall<PurchaseOrder> updatePurchaseOrder(@Path("id") String id, @Query("token") String token, @Body Object body);

    @GET("net_promoter_scores/prompt")
    ApiCall<com.soltator.jsonModels.NetPromoterPrompt> getNetPromoterPrompt();

    @GET("net_promoter_scores/survey")
    ApiCall<com.soltator.jsonModels.NetPromoterScore> getNetPromoterScore();

    @POST("users/{user_id}/my_wines_opened")
    ApiCall<Void> myWinesOpened(@Path("user_id") long userId);

    @POST("net_promoter_scores")
    ApiCall<Void> addPromoterScore(@Query("score") Integer score, @Query("comment") String comment, @Query("sharing") Object sharing, @Query("type") Object type);

    @POST("users/{user_id}/vintages/{vintage_id}")
    ApiCall<UserVintageBackend> addWine(@Path("user_id") long userId, @Path("vintage_id") long vintageId, @Body AddWineBody body);

    @GET("user_vintages/{id}")
    ApiCall<UserVintageBackend> getUserVintage(@Path("id") long id, @Query("include_review") Boolean includeReview);

    @GET("user_vintages")
    ApiCall<List<UserVintageBackend>> getUserVintages(@Query("start") int start, @Query("limit") int limit);

    @DELETE("user_vintages/{id}")
    ApiCall<Void> deleteUserVintage(@Path("id") long id);

    @PUT("user_vintages/{id}/wishlist")
    ApiCall<UserVintageBackend> wishlistUserVintage(@Path("id") long id, @Body WishlistUserVintageBody body);

    @PUT("user_vintages/{id}/personal_note")
    ApiCall<UserVintageBackend> personalNoteUserVintage(@Path("id") long id, @Body PersonalNoteUserVintageBody body);

    @PUT("user_vintages/{id}/price")
    ApiCall<UserVintageBackend> priceUserVintage(@Path("id") long id, @Body com.soltator.requestbodies.Price price);

    @PUT("user_vintages/{id}/place")
    ApiCall<UserVintageBackend> setUserVintagePlace(@Path("id") long id, @Body Map<String, Object> place);

    @DELETE("user_vintages/{id}/place")
    ApiCall<Void> clearUserVintagePlace(@Path("id") long id);

    @GET("user_vintages/{id}/structure")
    ApiCall<TasteCharacteristics.Structure> getUserVintageStructure(@Path("id") Long id);

    @POST("user_vintages/{id}/structure")
    ApiCall<Void> createUserVintageStructure(@Path("id") Long id, @Body Object body);

    @POST("vintages/{vintage_id}/cellar")
    ApiCall<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId, @Query("type") Object type, @Query("date") String date, @Query("count") int count, @Query("comment") String comment, @Query("shared") Object shared);

    @PUT("cellar/{id}")
    ApiCall<UserCellar> updateCellarRecord(@Path("id") long id, @Query("date") String date, @Query("count") int count, @Query("comment") String comment);

    @DELETE("cellar/{id}")
    ApiCall<Void> deleteCellarRecord(@Path("id") long id);

    @POST("users")
    ApiCall<UserBackend> createNewUser(@Body CreateNewUserBody body);

    @POST("users/unregistered")
    ApiCall<UserBackend> createUnregisteredUser(@Body HashMap<String, String> body);

    @GET("user")
    ApiCall<UserBackend> getUser(@Query("id") String id);

    @GET("users/{user_id}")
    ApiCall<UserBackend> getUserInfo(@Path("user_id") long userId, @Query("include_stats") boolean includeStats, @Query("include_relations") boolean includeRelations);

    @GET("users/{user_id}")
    ApiCall<UserBackend> getUserInfo(@Path("user_id") String userSeo, @Query("include_stats") boolean includeStats, @Query("include_relations") boolean includeRelations);

    @PUT("users/{user_id}")
    ApiCall<UserBackend> updateUserSettings(@Path("user_id") long userId, @Body Object settings);

    @DELETE("users/{user_id}")
    ApiCall<Void> deleteUser(@Path("user_id") long userId);

    @PUT("users/{user_id}/photo")
    ApiCall<UserBackend> deleteUserPhoto(@Path("user_id") long userId, @Body Object body);

    @PUT("users/{user_id}/background_image")
    ApiCall<UserBackend> deleteUserBackgroundImage(@Path("user_id") long userId, @Body Object body);

    @GET("users/{user_id}/roles")
    ApiCall<List<UserRole>> getUserRoles(@Path("user_id") long userId);

    @GET("users/{user_id}/notification_settings")
    ApiCall<List<Notification>> getUserNotificationsSettings(@Path("user_id") long userId);

    @PUT("users/{user_id}/notification_settings")
    ApiCall<List<Notification>> updateUserNotificationsSettings(@Path("user_id") long userId, @Body List<Notification> notifications);

    @GET("users/{user_id}/notifications")
    ApiCall<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long userId, @Query("start") long start, @Query("limit") int limit);

    @GET("users/{user_id}/places")
    ApiCall<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long userId);

    @GET("users/{user_id}/adventures")
    ApiCall<UserAdventures> getUserAdventures(@Path("user_id") long userId);

    @PUT("user_adventures/{id}")
    ApiCall<UserAdventureBackend> updateUserAdventure(@Path("id") long id, @Body Object progress);

    @GET("users/{user_id}/styles")
    ApiCall<List<UserWineStyleBackend>> getUserStyles(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    @GET("users/{user_id}/grapes")
    ApiCall<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    @GET("users/{user_id}/regions")
    ApiCall<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    @GET("users/{user_id}/styles/{style_id}")
    ApiCall<UserWineStyleBackend> getUserWineStyles(@Path("user_id") long userId, @Path("style_id") long styleId);

    @GET("users/{user_id}/styles/recommended")
    ApiCall<List<Integer>> getUsersWineStylesRecommendation(@Path("user_id") long userId);

    @GET("users/{user_id}/vintages/recommended")
    ApiCall<List<VintageBackend>> getUserVintageRecommendations(@Path("user_id") long userId, @Query("min_price") Float minPrice, @Query("max_price") Float maxPrice, @Query("limit") int limit);

    @GET("wines/{wine_id}/highlights")
    ApiCall<List<com.soltator.restmanager.vivinomodels.WineHighlightBackend>> getWineHighlights(@Path("wine_id") long wineId, @Query("start") int start, @Query("limit") int limit, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("users/{user_id}/vintages/{vintage_id}/match")
    ApiCall<MatchPercentageBackend> getMatchPercentage(@Path("user_id") long userId, @Path("vintage_id") long vintageId);

    @GET("users/{user_id}/wine_preference_profile")
    ApiCall<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("user_id") long userId);

    @POST("users/{user_id}/wine_preferences")
    ApiCall<WinePreferenceProfileBackend> createWinePreference(@Path("user_id") long userId, @Body Object form);

    @DELETE("wine_preferences/{id}")
    ApiCall<Void> deleteWinePreference(@Path("id") long id);

    @GET("users/{user_id}/mixed_cases")
    ApiCall<MixedCases> getUserMixedCases(@Path("user_id") long userId, @Query("wine_style_id") Long wineStyleId, @Query("vintage_id") Long vintageId, @Query("price_id") Long priceId, @Query("max_case_price") Object maxCasePrice, @Query("min_bottle_price") Object minBottlePrice, @Query("max_bottle_price") Object maxBottlePrice, @Query("offers_only") Object offersOnly, @Query("min_rating") Object minRating, @Query("merchant_id") Object merchantId, @Query("wine_type_ids[]") List<Long> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("grape_filter") Object grapeFilter, @Query("region_ids[]") List<Long> regionIds, @Query("country_code") String countryCode, @Query("state") String state);

    @POST("oauth/token")
    ApiCall<OAuth> requestOAuthTokenLogin(@Query("grant_type") String grantType, @Query("username") String username, @Query("password") String password, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @POST("oauth/token")
    ApiCall<OAuth> requestOAuthTokenExternal(@Query("grant_type") String grantType, @Query("network") SocialNetwork network, @Query("token") String token, @Query("user_id") String userId, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @POST("oauth/expire")
    ApiCall<Void> expireToken(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken);

    @POST("logout")
    ApiCall<Void> logout();

    @POST("users/merge")
    ApiCall<Void> mergeUser(@Query("access_token") String accessToken, @Query("keep") int keep);

    @POST("login_link")
    ApiCall<Void> requestLoginLink(@Query("email") String email);

    @PUT("users/social/{network}")
    ApiCall<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Query("user_id") String userId, @Query("token") String token);

    @DELETE("users/social/{network}")
    ApiCall<Void> disconnectFromSocialNetwork(@Path("network") SocialNetwork network);

    @POST("deals/subscriptions")
    ApiCall<Void> dealsEmailSubscription(@Query("email") String email);

    @GET("deals/subscription_config")
    ApiCall<SubscriptionConfig> getEmailSubscriptionForCountry(@Query("country_code") String countryCode);

    @POST("referrals")
    ApiCall<Referral> createReferral(@Query("email") String email);

    @POST("referrals/{code}/share")
    ApiCall<Void> shareReferral(@Path("code") String code);

    @GET("users/{user_id}/wishlist/share_link")
    ApiCall<com.soltator.restmanager.jsonModels.WishlistShareLink> getWishlistShareLink(@Path("user_id") long userId);

    /** A user's wishlisted wines, the newest first. */
    @GET("users/{user_id}/wishlist")
    ApiCall<List<UserVintageBackend>> getWishlist(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @POST("user_vintages/{id}/review")
    ApiCall<ReviewBackend> createReview(@Path("id") long userVintageId, @Query("rating") float rating, @Query("note") String note);

    @GET("reviews/{id}")
    ApiCall<ReviewBackend> getReview(@Path("id") long id);

    @GET("user_vintages/{id}/review")
    ApiCall<ReviewBackend> getReviewForServerId(@Path("id") long userVintageId);

    @PUT("reviews/{id}")
    ApiCall<ReviewBackend> updateReview(@Path("id") long id, @Query("rating") float rating, @Query("note") String note);

    @DELETE("reviews/{id}")
    ApiCall<Void> deleteReview(@Path("id") long id);

    @GET("vintages/{id}/reviews")
    ApiCall<List<ReviewBackend>> getReviewsForVintage(@Path("id") long vintageId, @Query("limit") int limit, @Query("filter") Object filter);

    @GET("vintages/reviews/best")
    ApiCall<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds, @Query("limit") int limit);

    @GET("wines/{wine_id}/reviews")
    ApiCall<List<ReviewBackend>> getWineReviews(@Path("wine_id") long wineId, @Query("page") int page);

    @GET("wines/{wine_id}/reviews/helpful")
    ApiCall<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("wine_id") long wineId, @Query("year") Integer year, @Query("page") int page);

    @GET("users/{user_id}/wines/{wine_id}/reviews")
    ApiCall<List<ReviewBackend>> getWineReviewsForUser(@Path("user_id") long userId, @Path("wine_id") long wineId);

    @GET("wines/{wine_id}/reviews/following")
    ApiCall<List<ReviewBackend>> getWineReviewsForUserFollowing(@Path("wine_id") long wineId, @Query("year") Integer year);

    @GET("wines/{wine_id}/taste")
    ApiCall<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wineId);

    @GET("wines/{wine_id}/vintages/{year}")
    ApiCall<VintageBackend> getVintage(@Path("wine_id") long wineId, @Path("year") String year);

    @POST("wines/{wine_id}/vintages")
    ApiCall<VintageBackend> createNewVintage(@Path("wine_id") long wineId, @Query("year") String year, @Body Object body);

    @GET("vintages/{id}")
    ApiCall<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") Boolean includePrices, @Query("include_top_lists") TopListInclude topLists, @Query("include_highlights") Boolean includeHighlights, @Query("country_code") String countryCode, @Query("currency") Object currency, @Query("state") String state);

    @GET("vintages/{id}")
    ApiCall<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") Boolean includePrices, @Query("include_top_lists") TopListInclude topLists, @Query("include_highlights") Boolean includeHighlights, @Query("country_code") String countryCode, @Query("currency") Object currency, @Query("state") String state, @Query("include_sponsorship") Boolean includeSponsorship);

    @GET("vintages/{id}/checkout_prices")
    ApiCall<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("id") long vintageId, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("wines/{id}/checkout_prices")
    ApiCall<WineIndexCheckoutPricesAndAvailability> getWineCheckoutPricesAndAvailability(@Path("id") long wineId, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("merchants/{merchant_id}/exclusive_prices")
    ApiCall<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("merchant_id") Long merchantId, @Query("purchase_key") String purchaseKey);

    @GET("prices/availability")
    ApiCall<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") String vintageIds, @Query("country_code") String countryCode, @Query("state") String state);

    @POST("prices/{id}/clicks")
    ApiCall<Void> sendPriceClickEvent(@Path("id") long priceId, @Body HashMap<Object, Object> body);

    @GET("merchants/{id}")
    ApiCall<MerchantBackend> getMerchant(@Path("id") String id);

    @GET("merchants")
    ApiCall<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> ids);

    @GET("merchants/{merchant_id}/pickup_locations")
    ApiCall<com.soltator.restmanager.vivinomodels.PickupLocations> getPickupLocations(@Path("merchant_id") long merchantId, @Query("carrier_service_system_id") String carrierServiceSystemId);

    @GET("merchants/{id}/shipping_locations")
    ApiCall<ValidShippingLocations> getValidShippingLocations(@Path("id") long merchantId, @Query("country_code") String countryCode);

    @GET("wineries/{id}/sponsorship")
    ApiCall<WinerySponsorshipBackend> getWinerySponsorship(@Path("id") Long wineryId);

    @GET
    ApiCall<ExploreResult> explore(@Url String url);

    @GET
    ApiCall<ExploreResult> explore(@Url String url, @Query("limit") int limit);

    @GET
    ApiCall<ExploreResult> explore(@Url String url, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("currency_code") String currencyCode);

    @GET("vintages/_explore")
    ApiCall<ExploreResult> explore(@Query("start") Integer start, @Query("limit") Integer limit, @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIds, @Query("vintage_ids[]") List<Long> vintageIds, @Query("min_rating") Object minRating, @Query("max_rating") Object maxRating, @Query("bottle_size_ids[]") List<Integer> bottleSizeIds, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("currency_code") Object currency, @Query("state") String state, @Query("acidity_min") Object acidityMin, @Query("acidity_max") Object acidityMax, @Query("fizziness_min") Object fizzinessMin, @Query("fizziness_max") Object fizzinessMax, @Query("intensity_min") Object intensityMin, @Query("intensity_max") Object intensityMax, @Query("sweetness_min") Object sweetnessMin, @Query("sweetness_max") Object sweetnessMax, @Query("tannin_min") Object tanninMin, @Query("tannin_max") Object tanninMax, @Query("min_ratings_count") Object minRatingsCount, @Query("price_availability") Object priceAvailability, @Query("order_by") Object orderBy, @Query("order") Object order, @Query("grape_filter") Object grapeFilter, @Query("secondary_filter") Object secondaryFilter, @Query("q") String query, @Query("tertiary_filter") Object tertiaryFilter, @Query("exclude_vintage_ids[]") List<Long> excludeVintageIds, @Query("include_prices") Object includePrices, @Query("top_list_filter") Object topListFilter, @Query("top_list_year") Object topListYear, @Query("natural") Object natural, @Query("final_filter") Object finalFilter, @Query("wine_types_override[]") List<Long> wineTypesOverride);

    @GET("vintages/_explore_uwpp")
    ApiCall<ExploreResult> exploreUWPP(@Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIds, @Query("min_rating") Object minRating, @Query("max_rating") Object maxRating, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("bottle_size_ids[]") List<Integer> bottleSizeIds, @Query("currency_code") Currency currency, @Query("state") String state, @Query("acidity_min") Object acidityMin, @Query("acidity_max") Object acidityMax, @Query("fizziness_min") Object fizzinessMin, @Query("fizziness_max") Object fizzinessMax, @Query("intensity_min") Object intensityMin, @Query("intensity_max") Object intensityMax, @Query("sweetness_min") Object sweetnessMin, @Query("sweetness_max") Object sweetnessMax, @Query("tannin_min") Object tanninMin, @Query("tannin_max") Object tanninMax, @Query("min_ratings_count") int minRatingsCount, @Query("order_by") Object orderBy, @Query("order") Object order, @Query("grape_filter") Object grapeFilter, @Query("on_sale") Boolean onSale, @Query("exclude_vintage_ids[]") List<Long> excludeVintageIds, @Query("vintage_ids[]") List<Long> vintageIds, @Query("top_list") boolean topList, @Query("top_list_filter") Object topListFilter, @Query("top_list_year") Object topListYear, @Query("natural") Object natural, @Query("in_stock") boolean inStock, @Query("include_prices") boolean includePrices, @Query("price_availability") Object priceAvailability);

    @GET("activities")
    ApiCall<List<ActivityItem>> getActivities(@Query("before_id") long beforeId, @Query("limit") long limit);

    @GET("users/{user_id}/activities/ratings")
    ApiCall<List<ActivityItem>> getRatingActivities(@Path("user_id") String userId, @Query("start") int start, @Query("limit") int limit, @Query("before_id") Object beforeId);

    @GET("activities/{id}")
    ApiCall<ActivityItem> getActivityDetail(@Path("id") long id);

    @GET("activities/{id}/comments")
    ApiCall<CommentBasic[]> getActivityComments(@Path("id") long id, @Query("start") int start, @Query("limit") int limit);

    @POST("activities/{id}/comments")
    ApiCall<CommentBasic> postActivityComment(@Path("id") long id, @Query("text") String text);

    @PUT("activities/{id}/comments/{comment_id}")
    ApiCall<CommentBasic> updateActivityComment(@Path("id") long id, @Path("comment_id") long commentId, @Query("text") String text);

    @DELETE("activities/{id}/comments/{comment_id}")
    ApiCall<Void> deleteActivityComment(@Path("id") long id, @Path("comment_id") long commentId);

    @GET("activities/{id}/likes")
    ApiCall<LikeBasic[]> getActivityLikes(@Path("id") long id, @Query("start") int start, @Query("limit") int limit);

    @POST("activities/{id}/likes")
    ApiCall<LikeBasic> likeActivity(@Path("id") long id, @Query("source") String source);

    @DELETE("activities/{id}/likes/{like_id}")
    ApiCall<Void> unlikeActivity(@Path("id") long id, @Path("like_id") long likeId);

    /** A page of a user's stories, newest first. */
    @GET("users/{user_id}/stories")
    ApiCall<List<StoryBackend>> getStories(@Path("user_id") long userId, @Query("page") int page, @Query("limit") int limit);

    @GET("stories/{id}")
    ApiCall<StoryBackend> getStory(@Path("id") long id);

    @Multipart
    @POST("stories")
    ApiCall<StoryBackend> createStory(@Part("text") okhttp3.RequestBody text, @Part MultipartBody.Part image);

    /** Posts a story with the image part as the callers build it; the text goes as plain text. */
    default ApiCall<StoryBackend> createStory(String text, z_2.c_2 image) {
        return createStory(okhttp3.RequestBody.create(text, okhttp3.MediaType.get("text/plain")), image.real);
    }

    @PUT("stories/{id}")
    ApiCall<StoryBackend> updateStory(@Path("id") long id, @Query("text") String text);

    @DELETE("stories/{id}")
    ApiCall<Void> deleteStory(@Path("id") long id);

    /** The reasons a user can give when reporting content. */
    @GET("ugc_reports/types")
    ApiCall<List<com.soltator.jsonModels.UGCReportType>> getUgcReportTypes();

    /** Reports a review, comment or story (object_type, object_id) for the given reason. */
    @POST("ugc_reports")
    ApiCall<Void> reportUgc(@Body Map<String, String> report);

    /** The vintages of a wine style that a user has rated. */
    @GET("users/{user_id}/styles/{style_id}/vintages")
    ApiCall<com.soltator.jsonModels.UserWineStyleVintages[]> getUserWineStyleVintages(@Path("user_id") long userId, @Path("style_id") long styleId);

    @Multipart
    @POST("labels")
    ApiCall<LabelScanBackend> uploadLabel(@Part MultipartBody.Part image, @Part("text") String text);

    @GET("labels/{id}")
    ApiCall<LabelScanBackend> getLabel(@Path("id") long id);

    @DELETE("labels/{id}")
    ApiCall<Void> cancelLabel(@Path("id") long id, @Query("processing_id") String processingId);

    @GET("labels/processing/{processing_id}")
    ApiCall<LabelScanBackend> getLabel(@Path("processing_id") String processingId);

    @GET("menu_scans/{id}")
    ApiCall<MenuScanFull> getMenuScan(@Path("id") long id);

    @Multipart
    @POST("menu_scans")
    ApiCall<MenuScanFull> uploadMenuScan(@Part MultipartBody.Part image, @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    /** The vintages whose wine, winery and year hold every word of the query. */
    @GET("vintages/search")
    ApiCall<List<VintageBackend>> findVintages(@Query("q") String query);

    /** The vintage each line of a wine list's text names, keyed by the line's index. */
    @POST("menu_scans/matches")
    ApiCall<Map<Integer, VintageBackend>> matchMenuScanLines(@Body List<String> lines);

    @DELETE("menu_scans/{id}")
    ApiCall<MenuScanFull> deleteMenuScan(@Path("id") long id);

    @GET("places/nearby")
    ApiCall<List<PlaceBackend>> getNearByPlaces(@Query("ll") String latLng, @Query("query") String query);

    @GET("grapes/{id}")
    ApiCall<GrapeDeepdive> getGrape(@Path("id") long id);

    @GET("regions/{id}")
    ApiCall<RegionBackend> getRegion(@Path("id") long id);

    @GET("countries/{code}")
    ApiCall<CountryBackend> getCountry(@Path("code") String code);

    @GET("countries")
    ApiCall<CountryBackend[]> getCountries(@Query("with_regions") boolean withRegions, @Query("with_states") boolean withStates);

    @GET("countries/{code}/manager")
    ApiCall<CountryManager> getCountryManager(@Path("code") String code, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("currencies")
    ApiCall<List<DbCurrency>> getDbCurrencies();

    @GET("competitions")
    ApiCall<List<CompetitionBackend>> getCompetitions();

    @GET("wine_critics")
    ApiCall<List<WineCriticBackend>> getWineCritics();

    @GET("price_range")
    ApiCall<PriceRange> getPriceRange();

    @GET("signal_types")
    ApiCall<List<SignalType>> getSignalTypes();

    @POST("signals")
    ApiCall<Void> sendSignal(@Body Object signal);

    @POST("banners")
    ApiCall<Void> postBanner(@Body Object banner);

    @GET("announcements")
    ApiCall<Announcement> getAnnouncements();

    @GET("instruct")
    ApiCall<Instruct> instruct();

    @GET("super_cards")
    ApiCall<SuperCardResponse> getSuperCards();

    @GET("market_settings")
    ApiCall<MarketSettings> getMarketSettings(@Query("country_code") String countryCode);

    @GET("widgets")
    ApiCall<List<ContentWidget>> getActiveWidgetsContent(@Query("page_context") String pageContext, @Query("preview") Object preview, @Query("types") String types, @Query("state") String state);

    @GET("content/{id}")
    ApiCall<ContentWidget> getFullContent(@Path("id") String id, @Query("store") String store, @Query("location") String location, @Query("state") String state, @Query("preview") Integer preview);

    @GET("deals")
    ApiCall<List<DealResponse>> getDeals(@Query("country_code") String countryCode, @Query("state") String state, @Query("start") int start, @Query("price_ids[]") List<Long> priceIds);

    @GET("toplists")
    ApiCall<List<TopListBackend>> getTopLists(@Query("user_id") long userId, @Query("type") String type, @Query("country_code") String countryCode, @Query("state") String state, @Query("include_vintages") boolean includeVintages);

    @GET("toplists/{id}")
    ApiCall<TopListBackend> getTopList(@Path("id") String id);

    @GET("users/{user_id}/toplists/styles/{style_id}")
    ApiCall<List<TopListBackend>> getTopListForWineStyle(@Path("user_id") long userId, @Path("style_id") Long styleId, @Query("include_vintages") boolean includeVintages);

    @GET("rankings/top_users")
    ApiCall<Ranks> topUsers(@Query("country") String countryCode, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/rankings/friends")
    ApiCall<Ranks> friendsRankings(@Path("user_id") Long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/styles/{style_id}/rankings/country")
    ApiCall<Ranks> getUserWineStyleCountryRank(@Path("user_id") long userId, @Path("style_id") long styleId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/styles/{style_id}/rankings/friends")
    ApiCall<WineStyleFriendsRankings> getWineStyleFriendsRankings(@Path("user_id") long userId, @Path("style_id") long styleId, @Query("start") int start, @Query("limit") int limit);

    @GET("address_formats/{country_code}")
    ApiCall<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    @GET("address_formats/autocomplete")
    ApiCall<Map<String, String>> getAddressFormatAutocompletePrefill(@Query("query") String query, @Query("country_code") String countryCode);

    @GET("address_formats/validate")
    ApiCall<ValidateField> validateField(@Query("country_code") String countryCode, @Query("field") String field, @Query("value") String value);

    @POST("address_formats/{id}/validate")
    ApiCall<Void> validateAddress(@Path("id") String addressFormatId, @Query("type") String type, @Body Map<String, String> fields);

    @GET("users/prefill")
    ApiCall<Prefill> getUserPrefill(@Query("country_code") String countryCode);

    @GET("wine_clubs")
    ApiCall<List<IxdaTix>> getWineClubs(@Query("state") String state, @Query("source") Object source);

    @GET("wine_clubs")
    ApiCall<List<IxdaTix>> getWineClubs(@Query("country_code") String countryCode, @Query("state") String state, @Query("filter") Object filter);

    @GET("wine_clubs/payments")
    ApiCall<List<IxdaTixPayment>> getWineClubsPayments();

    @GET("wine_clubs/subscriptions")
    ApiCall<List<IxdaTixSubscription>> getIxdaTixUserSubscriptions();

    @GET("wine_clubs/{club_id}/subscriptions/{id}")
    ApiCall<IxdaTixSubscriptionInfo> getSubscriptionInfo(@Path("club_id") long clubId, @Path("id") long subscriptionId);

    @GET("wine_clubs/{club_id}/preview")
    ApiCall<MixedCaseWithCosts> getIxdaTixPreview(@Path("club_id") long clubId, @Query("position") int position, @Query("query") Object query);

    @POST("wine_clubs/{club_id}/subscriptions")
    ApiCall<h0_2> subscribeToIxdaTix(@Path("club_id") long clubId, @Body IxdaTixBody body);

    @PUT("wine_clubs/{club_id}/subscriptions/{id}")
    ApiCall<h0_2> updateIxdaTixSubscription(@Path("club_id") long clubId, @Path("id") long subscriptionId, @Body IxdaTixBody body);

    @DELETE("wine_clubs/{club_id}/subscriptions/{id}")
    ApiCall<Void> unsubscribeIxdaTix(@Path("club_id") long clubId, @Path("id") long subscriptionId, @Query("reason_id") Object reasonId, @Query("sub_reason_id") Object subReasonId, @Query("feedback") String feedback);

    @POST("wine_clubs/boxes/{box_id}/skip")
    ApiCall<Void> skipBox(@Path("box_id") long boxId, @Body Object form);

    @GET("wine_clubs/skip_reasons")
    ApiCall<List<IxdaTixReason>> getSkipReasons();

    @GET("wine_clubs/unsubscribe_reasons")
    ApiCall<List<IxdaTixReason>> getUnsubscribeReasons();

    @GET("wineries/{id}/wines")
    ApiCall<List<WineBackend>> getWineryWines(@Path("id") Long wineryId, @Query("include_vintages") boolean includeVintages, @Query("start") int start);

    @DELETE("wine_clubs/boxes/{box_id}/skip")
    ApiCall<Void> unSkipBox(@Path("box_id") long boxId);

    @GET("wines/{id}/buyable_vintages")
    ApiCall<ShopAlternativeBackend> getBuyableWines(@Path("id") Long wineId, @Query("state") String stateCode, @Query("year") String year);

    @GET("merchants/{id}/temperature_control")
    ApiCall<TemperatureControlDeparture> getTemperatureControlDeparture(@Path("id") Long merchantId, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("vintages")
    ApiCall<Map<String, VintageBackend>> getVintages(@Query("ids[]") List<Long> ids);

    /** A winery by its id or its SEO name. */
    @GET("wineries/{id}")
    retrofit2.Call<WineryBackend> getWinery(@Path("id") String idOrSeoName);

    /** Reports wrong details of a vintage: field name (wine_name, winery_name, region, description) to the right value. */
    @POST("vintages/{vintage_id}/corrections")
    ApiCall<Void> reportVintageInfo(@Path("vintage_id") long vintageId, @Body Map<String, String> corrections);
}
