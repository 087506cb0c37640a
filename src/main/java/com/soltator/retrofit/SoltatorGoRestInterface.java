/*
 * Maps each backend endpoint to a Java method through Retrofit annotations: a relative path on the
 * base URL, @Path values put into it, @Query values added to the query string and @Body values
 * written by the configured converter. Boxed and Object query arguments are left out when null,
 * while primitive ones are always sent, so the chosen overload and argument types decide which
 * parameters reach the backend. A List argument repeats its parameter once per element. A Call
 * runs only once; clone it to repeat the request. The one default method builds a text part, then
 * delegates to the multipart call.
 */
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
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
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
import okhttp3.ResponseBody;

/**
 * The backend's REST interface: one method per call that the app makes, built by Retrofit in
 * AccountSession. Each returns a retrofit2.Call.
 */
public interface SoltatorGoRestInterface {
    /**
     * The reply parses as a PlaceBackend, the same type that getNearByPlaces and
     * getUserOfflinePlaces return.
     */
    @POST("places")
    Call<PlaceBackend> addPlace(@Body com.soltator.requestbodies.AddPlaceBody body);

    /**
     * Accept and ignore both POST to a sub-path of the follow request, while revoke DELETEs the
     * request itself; all three name it by a user id and discard any reply body.
     */
    @POST("follow_requests/{user_id}/accept")
    Call<Void> acceptFollowRequest(@Path("user_id") long userId);

    @POST("follow_requests/{user_id}/ignore")
    Call<Void> ignoreFollowRequest(@Path("user_id") long userId);

    @DELETE("follow_requests/{user_id}")
    Call<Void> revokeFollowRequest(@Path("user_id") long userId);

    /**
     * Follow and unfollow share one path and differ only in verb, POST for the first and DELETE
     * for the second.
     */
    @POST("users/{user_id}/followers")
    Call<Void> followUser(@Path("user_id") long userId);

    @DELETE("users/{user_id}/followers")
    Call<Void> unfollowUser(@Path("user_id") long userId);

    /**
     * Pages by start offset and limit; both are primitives, so both are always sent.
     */
    @GET("users/{user_id}/followers")
    Call<List<UserBackend>> getFollowers(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    /**
     * Two overloads share this path; this one has no with_activities argument, so that parameter
     * is left out entirely.
     */
    @GET("users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    /**
     * The same request, with with_activities always sent as true or false.
     */
    @GET("users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit, @Query("with_activities") boolean withActivities);

    /**
     * The same start and limit paging as getFollowers, on the mutual_followers path.
     */
    @GET("users/{user_id}/mutual_followers")
    Call<List<UserBackend>> getMutualFollowers(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/featured")
    Call<List<UserBackend>> getFeaturedUsers(@Query("start") int start, @Query("limit") int limit);

    /**
     * The network enum fills the path through its string form; user_id and token are left out when
     * null.
     */
    @GET("users/social/{network}")
    Call<List<UserBackend>> getSocialFriends(@Path("network") SocialNetwork network, @Query("user_id") String userId, @Query("token") String token);

    /**
     * Sends the given access token as a query value and reads back a list of users.
     */
    @GET("users/contacts/gmail")
    Call<List<UserBackend>> importGmailContacts(@Query("access_token") String accessToken);

    /**
     * country_code and state are left out when null; user_token and source are typed Object, so
     * any value goes by its string form and null drops it.
     */
    @POST("carts/items")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country_code") String countryCode, @Query("state") String state, @Query("user_token") Object userToken, @Query("source") Object source);

    /**
     * All carts in one reply, with no paging parameters.
     */
    @GET("carts")
    Call<ArrayList<CartBackend>> getCarts();

    /**
     * context is an enum query value, sent by its string form and left out when null.
     */
    @GET("carts/{cart_id}")
    Call<CartBackend> getCart(@Path("cart_id") long cartId, @Query("context") CartContext context);

    /**
     * Two overloads PUT the same path; this one sends neither context nor address_precision.
     */
    @PUT("carts/{cart_id}")
    Call<CartBackend> updateCart(@Path("cart_id") long cartId, @Body PutCartBody body);

    /**
     * Adds the context and address_precision query values; each is dropped when null.
     */
    @PUT("carts/{cart_id}")
    Call<CartBackend> updateCart(@Path("cart_id") long cartId, @Body PutCartBody body, @Query("context") CartContext context, @Query("address_precision") AddressPrecision addressPrecision);

    /**
     * Removes the whole cart and reads no reply; deleteCartItem removes a single item instead.
     */
    @DELETE("carts/{cart_id}")
    Call<Void> deleteCart(@Path("cart_id") long cartId);

    /**
     * Unlike deleteCart, this one answers with a CartBackend parsed from the reply body.
     */
    @DELETE("carts/{cart_id}/items/{item_id}")
    Call<CartBackend> deleteCartItem(@Path("cart_id") long cartId, @Path("item_id") long itemId);

    /**
     * Sends the order body with the cart context as a query value and reads back a
     * PurchaseOrderFull.
     */
    @POST("carts/{cart_id}/checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("cart_id") long cartId, @Body PurchaseOrderBody body, @Query("context") CartContext context);

    /**
     * bottle_count and saved_bottle_count are boxed, so either can be left out with null, while
     * price_id is always sent.
     */
    @GET("carts/subtotal")
    Call<Subtotal> subtotal(@Query("price_id") long priceId, @Query("bottle_count") Integer bottleCount, @Query("saved_bottle_count") Integer savedBottleCount, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * The order id is a String path value here, as in every purchase_orders call, while the cart
     * calls use long ids.
     */
    @POST("purchase_orders/{id}/paypal_confirmation")
    Call<PurchaseOrderFull> confirmPayPalPayment(@Path("id") String purchaseOrderId, @Body Object body);

    /**
     * Paged with start and limit, like the follower lists.
     */
    @GET("users/{user_id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String id);

    @GET("purchase_orders/{id}/shipments")
    Call<Shipments> getPurchaseOrderShipments(@Path("id") String id);

    /**
     * Sends token as a query value alongside an untyped body.
     */
    @PUT("purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String id, @Query("token") String token, @Body Object body);

    @GET("net_promoter_scores/prompt")
    Call<com.soltator.jsonModels.NetPromoterPrompt> getNetPromoterPrompt();

    @GET("net_promoter_scores/survey")
    Call<com.soltator.jsonModels.NetPromoterScore> getNetPromoterScore();

    /**
     * Posts no body and discards the reply.
     */
    @POST("users/{user_id}/my_wines_opened")
    Call<Void> myWinesOpened(@Path("user_id") long userId);

    /**
     * Every value goes in the query string and none in a body; score is boxed, and sharing and
     * type are Object, so each of them is left out when null.
     */
    @POST("net_promoter_scores")
    Call<Void> addPromoterScore(@Query("score") Integer score, @Query("comment") String comment, @Query("sharing") Object sharing, @Query("type") Object type);

    /**
     * Both ids go in the path and the AddWineBody in the request body.
     */
    @POST("users/{user_id}/vintages/{vintage_id}")
    Call<UserVintageBackend> addWine(@Path("user_id") long userId, @Path("vintage_id") long vintageId, @Body AddWineBody body);

    /**
     * include_review is a Boolean, so null omits it rather than sending false.
     */
    @GET("user_vintages/{id}")
    Call<UserVintageBackend> getUserVintage(@Path("id") long id, @Query("include_review") Boolean includeReview);

    /**
     * Paged with start and limit, both always sent.
     */
    @GET("user_vintages")
    Call<List<UserVintageBackend>> getUserVintages(@Query("start") int start, @Query("limit") int limit);

    @DELETE("user_vintages/{id}")
    Call<Void> deleteUserVintage(@Path("id") long id);

    /**
     * This call and the next two each send one sub-resource body with PUT and read back a
     * UserVintageBackend.
     */
    @PUT("user_vintages/{id}/wishlist")
    Call<UserVintageBackend> wishlistUserVintage(@Path("id") long id, @Body WishlistUserVintageBody body);

    @PUT("user_vintages/{id}/personal_note")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("id") long id, @Body PersonalNoteUserVintageBody body);

    @PUT("user_vintages/{id}/price")
    Call<UserVintageBackend> priceUserVintage(@Path("id") long id, @Body com.soltator.requestbodies.Price price);

    /**
     * The place is an untyped map, so its keys and values are not checked at compile time.
     */
    @PUT("user_vintages/{id}/place")
    Call<UserVintageBackend> setUserVintagePlace(@Path("id") long id, @Body Map<String, Object> place);

    /**
     * Clears the place on the path that setUserVintagePlace writes, using DELETE.
     */
    @DELETE("user_vintages/{id}/place")
    Call<Void> clearUserVintagePlace(@Path("id") long id);

    /**
     * The id is a boxed Long; a null path value fails the call before any request is sent.
     */
    @GET("user_vintages/{id}/structure")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("id") Long id);

    /**
     * Posts an untyped body to the same path that getUserVintageStructure reads.
     */
    @POST("user_vintages/{id}/structure")
    Call<Void> createUserVintageStructure(@Path("id") Long id, @Body Object body);

    /**
     * Every detail rides in the query string; count is an int and always sent, while type and
     * shared are Object and dropped when null.
     */
    @POST("vintages/{vintage_id}/cellar")
    Call<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId, @Query("type") Object type, @Query("date") String date, @Query("count") int count, @Query("comment") String comment, @Query("shared") Object shared);

    /**
     * Sends only date, count and comment, so type and shared cannot be changed through this call.
     */
    @PUT("cellar/{id}")
    Call<UserCellar> updateCellarRecord(@Path("id") long id, @Query("date") String date, @Query("count") int count, @Query("comment") String comment);

    @DELETE("cellar/{id}")
    Call<Void> deleteCellarRecord(@Path("id") long id);

    /**
     * The returned UserBackend can carry the oauth field, the session the backend opens for the
     * new user.
     */
    @POST("users")
    Call<UserBackend> createNewUser(@Body CreateNewUserBody body);

    /**
     * Takes a plain string map as the body, not a typed form.
     */
    @POST("users/unregistered")
    Call<UserBackend> createUnregisteredUser(@Body HashMap<String, String> body);

    /**
     * Looks the user up through an id query value, not through the path as getUserInfo does.
     */
    @GET("user")
    Call<UserBackend> getUser(@Query("id") String id);

    /**
     * Two overloads share this path: this one puts a numeric id in it, the next a String, and Java
     * picks by the argument's type.
     */
    @GET("users/{user_id}")
    Call<UserBackend> getUserInfo(@Path("user_id") long userId, @Query("include_stats") boolean includeStats, @Query("include_relations") boolean includeRelations);

    /**
     * The String overload lets the path segment carry the userSeo value instead of a numeric id.
     */
    @GET("users/{user_id}")
    Call<UserBackend> getUserInfo(@Path("user_id") String userSeo, @Query("include_stats") boolean includeStats, @Query("include_relations") boolean includeRelations);

    /**
     * The settings go as an untyped body; the reply is read as the user.
     */
    @PUT("users/{user_id}")
    Call<UserBackend> updateUserSettings(@Path("user_id") long userId, @Body Object settings);

    @DELETE("users/{user_id}")
    Call<Void> deleteUser(@Path("user_id") long userId);

    /**
     * This call and the next use PUT with a body on the image sub-paths and answer with the user.
     */
    @PUT("users/{user_id}/photo")
    Call<UserBackend> deleteUserPhoto(@Path("user_id") long userId, @Body Object body);

    @PUT("users/{user_id}/background_image")
    Call<UserBackend> deleteUserBackgroundImage(@Path("user_id") long userId, @Body Object body);

    @GET("users/{user_id}/roles")
    Call<List<UserRole>> getUserRoles(@Path("user_id") long userId);

    /**
     * Reads the notification settings as a list; updateUserNotificationsSettings PUTs such a list
     * back and reads a list in reply.
     */
    @GET("users/{user_id}/notification_settings")
    Call<List<Notification>> getUserNotificationsSettings(@Path("user_id") long userId);

    @PUT("users/{user_id}/notification_settings")
    Call<List<Notification>> updateUserNotificationsSettings(@Path("user_id") long userId, @Body List<Notification> notifications);

    /**
     * start is a long here, while most paged calls take an int.
     */
    @GET("users/{user_id}/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long userId, @Query("start") long start, @Query("limit") int limit);

    @GET("users/{user_id}/places")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long userId);

    @GET("users/{user_id}/adventures")
    Call<UserAdventures> getUserAdventures(@Path("user_id") long userId);

    /**
     * Progress goes as an untyped body; the reply is a single adventure.
     */
    @PUT("user_adventures/{id}")
    Call<UserAdventureBackend> updateUserAdventure(@Path("id") long id, @Body Object progress);

    /**
     * min_ratings is always sent, as it is in the grape and region calls below.
     */
    @GET("users/{user_id}/styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    /**
     * Grape and region ratings come back as flat id-and-average records, not as full grape or
     * region objects.
     */
    @GET("users/{user_id}/grapes")
    Call<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    @GET("users/{user_id}/regions")
    Call<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("user_id") long userId, @Query("min_ratings") long minRatings);

    @GET("users/{user_id}/styles/{style_id}")
    Call<UserWineStyleBackend> getUserWineStyles(@Path("user_id") long userId, @Path("style_id") long styleId);

    /**
     * Answers with bare integer ids rather than style objects.
     */
    @GET("users/{user_id}/styles/recommended")
    Call<List<Integer>> getUsersWineStylesRecommendation(@Path("user_id") long userId);

    /**
     * min_price and max_price are boxed Floats, so either can be left out with null; limit is
     * always sent.
     */
    @GET("users/{user_id}/vintages/recommended")
    Call<List<VintageBackend>> getUserVintageRecommendations(@Path("user_id") long userId, @Query("min_price") Float minPrice, @Query("max_price") Float maxPrice, @Query("limit") int limit);

    /**
     * Paged with start and limit, with country_code and state left out when null.
     */
    @GET("wines/{wine_id}/highlights")
    Call<List<com.soltator.restmanager.vivinomodels.WineHighlightBackend>> getWineHighlights(@Path("wine_id") long wineId, @Query("start") int start, @Query("limit") int limit, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("users/{user_id}/vintages/{vintage_id}/match")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("user_id") long userId, @Path("vintage_id") long vintageId);

    @GET("users/{user_id}/wine_preference_profile")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("user_id") long userId);

    /**
     * Posts an untyped form and reads back the whole preference profile, the same type
     * getWinePreferenceProfile returns.
     */
    @POST("users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> createWinePreference(@Path("user_id") long userId, @Body Object form);

    /**
     * Deletes by the preference's own id, the value UserWinePreferenceBackend holds in its id
     * field.
     */
    @DELETE("wine_preferences/{id}")
    Call<Void> deleteWinePreference(@Path("id") long id);

    /**
     * Only user_id in the path is required: every filter is a Long, Object, String or List, so
     * null leaves it out, and a list sends its parameter once per element.
     */
    @GET("users/{user_id}/mixed_cases")
    Call<MixedCases> getUserMixedCases(@Path("user_id") long userId, @Query("wine_style_id") Long wineStyleId, @Query("vintage_id") Long vintageId, @Query("price_id") Long priceId, @Query("max_case_price") Object maxCasePrice, @Query("min_bottle_price") Object minBottlePrice, @Query("max_bottle_price") Object maxBottlePrice, @Query("offers_only") Object offersOnly, @Query("min_rating") Object minRating, @Query("merchant_id") Object merchantId, @Query("wine_type_ids[]") List<Long> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("grape_filter") Object grapeFilter, @Query("region_ids[]") List<Long> regionIds, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Both oauth/token overloads POST to one path; grant_type chooses between this
     * username-and-password form and the external-network form below.
     */
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Query("grant_type") String grantType, @Query("username") String username, @Query("password") String password, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    /**
     * The external form sends the network's token and user id in place of a password.
     */
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Query("grant_type") String grantType, @Query("network") SocialNetwork network, @Query("token") String token, @Query("user_id") String userId, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    /**
     * Both tokens go as query values; the reply body is discarded.
     */
    @POST("oauth/expire")
    Call<Void> expireToken(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken);

    @POST("logout")
    Call<Void> logout();

    /**
     * keep is an int, so it is always sent.
     */
    @POST("users/merge")
    Call<Void> mergeUser(@Query("access_token") String accessToken, @Query("keep") int keep);

    @POST("login_link")
    Call<Void> requestLoginLink(@Query("email") String email);

    /**
     * Connecting is a PUT and disconnecting a DELETE on the network path that getSocialFriends
     * reads with GET.
     */
    @PUT("users/social/{network}")
    Call<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Query("user_id") String userId, @Query("token") String token);

    @DELETE("users/social/{network}")
    Call<Void> disconnectFromSocialNetwork(@Path("network") SocialNetwork network);

    @POST("deals/subscriptions")
    Call<Void> dealsEmailSubscription(@Query("email") String email);

    @GET("deals/subscription_config")
    Call<SubscriptionConfig> getEmailSubscriptionForCountry(@Query("country_code") String countryCode);

    /**
     * Creates a referral for an email; shareReferral takes a referral code in its path.
     */
    @POST("referrals")
    Call<Referral> createReferral(@Query("email") String email);

    @POST("referrals/{code}/share")
    Call<Void> shareReferral(@Path("code") String code);

    @GET("users/{user_id}/wishlist/share_link")
    Call<com.soltator.restmanager.jsonModels.WishlistShareLink> getWishlistShareLink(@Path("user_id") long userId);

    /** A user's wishlisted wines, the newest first. */
    @GET("users/{user_id}/wishlist")
    Call<List<UserVintageBackend>> getWishlist(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    /**
     * Creates the review under its user vintage; rating and note go in the query, and a null note
     * is left out.
     */
    @POST("user_vintages/{id}/review")
    Call<ReviewBackend> createReview(@Path("id") long userVintageId, @Query("rating") float rating, @Query("note") String note);

    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long id);

    /**
     * Reads the review through the user vintage's id rather than the review's own id.
     */
    @GET("user_vintages/{id}/review")
    Call<ReviewBackend> getReviewForServerId(@Path("id") long userVintageId);

    /**
     * Updates by the review's id, sending the same query values that createReview sends.
     */
    @PUT("reviews/{id}")
    Call<ReviewBackend> updateReview(@Path("id") long id, @Query("rating") float rating, @Query("note") String note);

    @DELETE("reviews/{id}")
    Call<Void> deleteReview(@Path("id") long id);

    /**
     * filter is Object and dropped when null; limit is always sent.
     */
    @GET("vintages/{id}/reviews")
    Call<List<ReviewBackend>> getReviewsForVintage(@Path("id") long vintageId, @Query("limit") int limit, @Query("filter") Object filter);

    /**
     * vintage_ids is one String, so the caller joins the ids into it; the keys of the reply map
     * are read as Long.
     */
    @GET("vintages/reviews/best")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds, @Query("limit") int limit);

    /**
     * Pages by page number instead of a start offset.
     */
    @GET("wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviews(@Path("wine_id") long wineId, @Query("page") int page);

    /**
     * year is boxed, so null leaves it out of the query.
     */
    @GET("wines/{wine_id}/reviews/helpful")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("wine_id") long wineId, @Query("year") Integer year, @Query("page") int page);

    @GET("users/{user_id}/wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviewsForUser(@Path("user_id") long userId, @Path("wine_id") long wineId);

    /**
     * The same optional year as the helpful reviews, but with no paging.
     */
    @GET("wines/{wine_id}/reviews/following")
    Call<List<ReviewBackend>> getWineReviewsForUserFollowing(@Path("wine_id") long wineId, @Query("year") Integer year);

    @GET("wines/{wine_id}/taste")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wineId);

    @GET("wines/{wine_id}/vintages/{year}")
    Call<VintageBackend> getVintage(@Path("wine_id") long wineId, @Path("year") String year);

    /**
     * Sends the year as a query value, where getVintage puts it in the path.
     */
    @POST("wines/{wine_id}/vintages")
    Call<VintageBackend> createNewVintage(@Path("wine_id") long wineId, @Query("year") String year, @Body Object body);

    /**
     * Two overloads share this path; this one sends no include_sponsorship. The flags are Boolean
     * and currency is Object, so null leaves each one out.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") Boolean includePrices, @Query("include_top_lists") TopListInclude topLists, @Query("include_highlights") Boolean includeHighlights, @Query("country_code") String countryCode, @Query("currency") Object currency, @Query("state") String state);

    /**
     * The same call with include_sponsorship added, also dropped when null.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") Boolean includePrices, @Query("include_top_lists") TopListInclude topLists, @Query("include_highlights") Boolean includeHighlights, @Query("country_code") String countryCode, @Query("currency") Object currency, @Query("state") String state, @Query("include_sponsorship") Boolean includeSponsorship);

    /**
     * Checkout prices for one vintage; the next call asks the same for a whole wine by its id.
     */
    @GET("vintages/{id}/checkout_prices")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("id") long vintageId, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("wines/{id}/checkout_prices")
    Call<WineIndexCheckoutPricesAndAvailability> getWineCheckoutPricesAndAvailability(@Path("id") long wineId, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * merchant_id is a boxed Long, so a null fails the call before any request is sent.
     */
    @GET("merchants/{merchant_id}/exclusive_prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("merchant_id") Long merchantId, @Query("purchase_key") String purchaseKey);

    /**
     * vintage_ids is a single String, unlike getVintages, which sends one ids[] value per element.
     */
    @GET("prices/availability")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") String vintageIds, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * The click details go as an untyped map body.
     */
    @POST("prices/{id}/clicks")
    Call<Void> sendPriceClickEvent(@Path("id") long priceId, @Body HashMap<Object, Object> body);

    /**
     * Takes the merchant id as a String path value, while getPickupLocations and
     * getValidShippingLocations take a long.
     */
    @GET("merchants/{id}")
    Call<MerchantBackend> getMerchant(@Path("id") String id);

    /**
     * ids[] is repeated once for each id in the list.
     */
    @GET("merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> ids);

    /**
     * The reply is the PickupLocations wrapper, not a bare list.
     */
    @GET("merchants/{merchant_id}/pickup_locations")
    Call<com.soltator.restmanager.vivinomodels.PickupLocations> getPickupLocations(@Path("merchant_id") long merchantId, @Query("carrier_service_system_id") String carrierServiceSystemId);

    @GET("merchants/{id}/shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("id") long merchantId, @Query("country_code") String countryCode);

    @GET("wineries/{id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("id") Long wineryId);

    @GET
    Call<ExploreResult> explore(@Url String url);

    @GET
    Call<ExploreResult> explore(@Url String url, @Query("limit") int limit);

    /**
     * The price bounds are Object, so null leaves either out; currency_code is a plain String
     * here.
     */
    @GET
    Call<ExploreResult> explore(@Url String url, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("currency_code") String currencyCode);

    /**
     * The full filter set for vintages/_explore: every parameter is boxed, an Object, a String or
     * a list, so any null is left out, Object values go by their string form and each list repeats
     * its parameter per element.
     */
    @GET("vintages/_explore")
    Call<ExploreResult> explore(@Query("start") Integer start, @Query("limit") Integer limit, @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIds, @Query("vintage_ids[]") List<Long> vintageIds, @Query("min_rating") Object minRating, @Query("max_rating") Object maxRating, @Query("bottle_size_ids[]") List<Integer> bottleSizeIds, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("currency_code") Object currency, @Query("state") String state, @Query("acidity_min") Object acidityMin, @Query("acidity_max") Object acidityMax, @Query("fizziness_min") Object fizzinessMin, @Query("fizziness_max") Object fizzinessMax, @Query("intensity_min") Object intensityMin, @Query("intensity_max") Object intensityMax, @Query("sweetness_min") Object sweetnessMin, @Query("sweetness_max") Object sweetnessMax, @Query("tannin_min") Object tanninMin, @Query("tannin_max") Object tanninMax, @Query("min_ratings_count") Object minRatingsCount, @Query("price_availability") Object priceAvailability, @Query("order_by") Object orderBy, @Query("order") Object order, @Query("grape_filter") Object grapeFilter, @Query("secondary_filter") Object secondaryFilter, @Query("q") String query, @Query("tertiary_filter") Object tertiaryFilter, @Query("exclude_vintage_ids[]") List<Long> excludeVintageIds, @Query("include_prices") Object includePrices, @Query("top_list_filter") Object topListFilter, @Query("top_list_year") Object topListYear, @Query("natural") Object natural, @Query("final_filter") Object finalFilter, @Query("wine_types_override[]") List<Long> wineTypesOverride);

    /**
     * Unlike explore, min_ratings_count, top_list, in_stock and include_prices are primitives and
     * always sent, and currency_code is a Currency, whose toString gives its ISO code.
     */
    @GET("vintages/_explore_uwpp")
    Call<ExploreResult> exploreUWPP(@Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIds, @Query("min_rating") Object minRating, @Query("max_rating") Object maxRating, @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("bottle_size_ids[]") List<Integer> bottleSizeIds, @Query("currency_code") Currency currency, @Query("state") String state, @Query("acidity_min") Object acidityMin, @Query("acidity_max") Object acidityMax, @Query("fizziness_min") Object fizzinessMin, @Query("fizziness_max") Object fizzinessMax, @Query("intensity_min") Object intensityMin, @Query("intensity_max") Object intensityMax, @Query("sweetness_min") Object sweetnessMin, @Query("sweetness_max") Object sweetnessMax, @Query("tannin_min") Object tanninMin, @Query("tannin_max") Object tanninMax, @Query("min_ratings_count") int minRatingsCount, @Query("order_by") Object orderBy, @Query("order") Object order, @Query("grape_filter") Object grapeFilter, @Query("on_sale") Boolean onSale, @Query("exclude_vintage_ids[]") List<Long> excludeVintageIds, @Query("vintage_ids[]") List<Long> vintageIds, @Query("top_list") boolean topList, @Query("top_list_filter") Object topListFilter, @Query("top_list_year") Object topListYear, @Query("natural") Object natural, @Query("in_stock") boolean inStock, @Query("include_prices") boolean includePrices, @Query("price_availability") Object priceAvailability);

    /**
     * Pages by an activity id through before_id instead of an offset; before_id and limit are
     * longs and always sent.
     */
    @GET("activities")
    Call<List<ActivityItem>> getActivities(@Query("before_id") long beforeId, @Query("limit") long limit);

    /**
     * user_id is a String path value here; before_id is Object and dropped when null, while start
     * and limit are always sent.
     */
    @GET("users/{user_id}/activities/ratings")
    Call<List<ActivityItem>> getRatingActivities(@Path("user_id") String userId, @Query("start") int start, @Query("limit") int limit, @Query("before_id") Object beforeId);

    @GET("activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long id);

    /**
     * Comments and likes come back as arrays, not lists.
     */
    @GET("activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long id, @Query("start") int start, @Query("limit") int limit);

    /**
     * The comment text goes as a query value, not a body, here and in updateActivityComment.
     */
    @POST("activities/{id}/comments")
    Call<CommentBasic> postActivityComment(@Path("id") long id, @Query("text") String text);

    @PUT("activities/{id}/comments/{comment_id}")
    Call<CommentBasic> updateActivityComment(@Path("id") long id, @Path("comment_id") long commentId, @Query("text") String text);

    @DELETE("activities/{id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("id") long id, @Path("comment_id") long commentId);

    @GET("activities/{id}/likes")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long id, @Query("start") int start, @Query("limit") int limit);

    /**
     * source is a query value, left out when null.
     */
    @POST("activities/{id}/likes")
    Call<LikeBasic> likeActivity(@Path("id") long id, @Query("source") String source);

    /**
     * Needs both the activity id and the like's own id in the path.
     */
    @DELETE("activities/{id}/likes/{like_id}")
    Call<Void> unlikeActivity(@Path("id") long id, @Path("like_id") long likeId);

    /** A page of a user's stories, newest first. */
    @GET("users/{user_id}/stories")
    Call<List<StoryBackend>> getStories(@Path("user_id") long userId, @Query("page") int page, @Query("limit") int limit);

    @GET("stories/{id}")
    Call<StoryBackend> getStory(@Path("id") long id);

    /**
     * Multipart: text is a RequestBody part named text, and image is a ready-built part that
     * carries its own name.
     */
    @Multipart
    @POST("stories")
    Call<StoryBackend> createStory(@Part("text") RequestBody text, @Part MultipartBody.Part image);

    /** Posts a story with the image part as the callers build it; the text goes as plain text. */
    default Call<StoryBackend> createStory(String text, MultipartBody.Part image) {
        // The String is wrapped in a text/plain body so the part goes out as the raw text.
        return createStory(RequestBody.create(text, MediaType.get("text/plain")), image);
    }

    /**
     * Edits send the text as a query value, while createStory sends it as a multipart part.
     */
    @PUT("stories/{id}")
    Call<StoryBackend> updateStory(@Path("id") long id, @Query("text") String text);

    @DELETE("stories/{id}")
    Call<Void> deleteStory(@Path("id") long id);

    /** The reasons a user can give when reporting content. */
    @GET("ugc_reports/types")
    Call<List<com.soltator.jsonModels.UGCReportType>> getUgcReportTypes();

    /** Reports a review, comment or story (object_type, object_id) for the given reason. */
    @POST("ugc_reports")
    Call<Void> reportUgc(@Body Map<String, String> report);

    /** The vintages of a wine style that a user has rated. */
    @GET("users/{user_id}/styles/{style_id}/vintages")
    Call<com.soltator.jsonModels.UserWineStyleVintages[]> getUserWineStyleVintages(@Path("user_id") long userId, @Path("style_id") long styleId);

    /**
     * Here text is a plain String part, so the request converter writes it, unlike the text/plain
     * body that createStory builds.
     */
    @Multipart
    @POST("labels")
    Call<LabelScanBackend> uploadLabel(@Part MultipartBody.Part image, @Part("text") String text);

    /**
     * Two getLabel overloads differ by argument type: a long reads labels/{id}, a String reads
     * labels/processing/{processing_id}.
     */
    @GET("labels/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") long id);

    /**
     * Cancels by id and also sends the processing id as a query value, dropped when null.
     */
    @DELETE("labels/{id}")
    Call<Void> cancelLabel(@Path("id") long id, @Query("processing_id") String processingId);

    @GET("labels/processing/{processing_id}")
    Call<LabelScanBackend> getLabel(@Path("processing_id") String processingId);

    @GET("menu_scans/{id}")
    Call<MenuScanFull> getMenuScan(@Path("id") long id);

    /**
     * Only the image is a part; latitude and longitude are primitive query values and always sent.
     */
    @Multipart
    @POST("menu_scans")
    Call<MenuScanFull> uploadMenuScan(@Part MultipartBody.Part image, @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    /** The vintages whose wine, winery and year hold every word of the query. */
    @GET("vintages/search")
    Call<List<VintageBackend>> findVintages(@Query("q") String query);

    /** The vintage each line of a wine list's text names, keyed by the line's index. */
    @POST("menu_scans/matches")
    Call<Map<Integer, VintageBackend>> matchMenuScanLines(@Body List<String> lines);

    /**
     * Answers with the menu scan rather than Void.
     */
    @DELETE("menu_scans/{id}")
    Call<MenuScanFull> deleteMenuScan(@Path("id") long id);

    /**
     * ll is one String, so the caller formats latitude and longitude into it.
     */
    @GET("places/nearby")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("ll") String latLng, @Query("query") String query);

    @GET("grapes/{id}")
    Call<GrapeDeepdive> getGrape(@Path("id") long id);

    @GET("regions/{id}")
    Call<RegionBackend> getRegion(@Path("id") long id);

    @GET("countries/{code}")
    Call<CountryBackend> getCountry(@Path("code") String code);

    /**
     * Both flags are always sent; the reply is an array of countries.
     */
    @GET("countries")
    Call<CountryBackend[]> getCountries(@Query("with_regions") boolean withRegions, @Query("with_states") boolean withStates);

    /**
     * Sends a country code twice: once in the path and once as the country_code query value.
     */
    @GET("countries/{code}/manager")
    Call<CountryManager> getCountryManager(@Path("code") String code, @Query("country_code") String countryCode, @Query("state") String state);

    @GET("currencies")
    Call<List<DbCurrency>> getDbCurrencies();

    @GET("competitions")
    Call<List<CompetitionBackend>> getCompetitions();

    @GET("wine_critics")
    Call<List<WineCriticBackend>> getWineCritics();

    @GET("price_range")
    Call<PriceRange> getPriceRange();

    @GET("signal_types")
    Call<List<SignalType>> getSignalTypes();

    @POST("signals")
    Call<Void> sendSignal(@Body Object signal);

    @POST("banners")
    Call<Void> postBanner(@Body Object banner);

    @GET("announcements")
    Call<Announcement> getAnnouncements();

    @GET("instruct")
    Call<Instruct> instruct();

    @GET("super_cards")
    Call<SuperCardResponse> getSuperCards();

    @GET("market_settings")
    Call<MarketSettings> getMarketSettings(@Query("country_code") String countryCode);

    /**
     * preview is Object, so null leaves it out; types is one String.
     */
    @GET("widgets")
    Call<List<ContentWidget>> getActiveWidgetsContent(@Query("page_context") String pageContext, @Query("preview") Object preview, @Query("types") String types, @Query("state") String state);

    /**
     * preview is a boxed Integer here, dropped when null.
     */
    @GET("content/{id}")
    Call<ContentWidget> getFullContent(@Path("id") String id, @Query("store") String store, @Query("location") String location, @Query("state") String state, @Query("preview") Integer preview);

    /**
     * start is always sent; price_ids[] is repeated once per id.
     */
    @GET("deals")
    Call<List<DealResponse>> getDeals(@Query("country_code") String countryCode, @Query("state") String state, @Query("start") int start, @Query("price_ids[]") List<Long> priceIds);

    /**
     * user_id and include_vintages are primitives and always sent.
     */
    @GET("toplists")
    Call<List<TopListBackend>> getTopLists(@Query("user_id") long userId, @Query("type") String type, @Query("country_code") String countryCode, @Query("state") String state, @Query("include_vintages") boolean includeVintages);

    @GET("toplists/{id}")
    Call<TopListBackend> getTopList(@Path("id") String id);

    /**
     * style_id is a boxed Long; a null fails the call before any request is sent.
     */
    @GET("users/{user_id}/toplists/styles/{style_id}")
    Call<List<TopListBackend>> getTopListForWineStyle(@Path("user_id") long userId, @Path("style_id") Long styleId, @Query("include_vintages") boolean includeVintages);

    /**
     * The country goes under the name country, not country_code as in the other calls.
     */
    @GET("rankings/top_users")
    Call<Ranks> topUsers(@Query("country") String countryCode, @Query("start") int start, @Query("limit") int limit);

    /**
     * user_id is a boxed Long path value here.
     */
    @GET("users/{user_id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("user_id") Long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/styles/{style_id}/rankings/country")
    Call<Ranks> getUserWineStyleCountryRank(@Path("user_id") long userId, @Path("style_id") long styleId, @Query("start") int start, @Query("limit") int limit);

    @GET("users/{user_id}/styles/{style_id}/rankings/friends")
    Call<WineStyleFriendsRankings> getWineStyleFriendsRankings(@Path("user_id") long userId, @Path("style_id") long styleId, @Query("start") int start, @Query("limit") int limit);

    @GET("address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    /**
     * The reply is a plain string map.
     */
    @GET("address_formats/autocomplete")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Query("query") String query, @Query("country_code") String countryCode);

    /**
     * Checks one field's value; validateAddress checks a whole address.
     */
    @GET("address_formats/validate")
    Call<ValidateField> validateField(@Query("country_code") String countryCode, @Query("field") String field, @Query("value") String value);

    /**
     * The address fields go as a string map body and the type as a query value; with a Void reply,
     * the outcome lies only in the HTTP status.
     */
    @POST("address_formats/{id}/validate")
    Call<Void> validateAddress(@Path("id") String addressFormatId, @Query("type") String type, @Body Map<String, String> fields);

    @GET("users/prefill")
    Call<Prefill> getUserPrefill(@Query("country_code") String countryCode);

    /**
     * Two wine_clubs overloads: this one sends state and source, the next sends country_code,
     * state and filter.
     */
    @GET("wine_clubs")
    Call<List<IxdaTix>> getWineClubs(@Query("state") String state, @Query("source") Object source);

    @GET("wine_clubs")
    Call<List<IxdaTix>> getWineClubs(@Query("country_code") String countryCode, @Query("state") String state, @Query("filter") Object filter);

    @GET("wine_clubs/payments")
    Call<List<IxdaTixPayment>> getWineClubsPayments();

    @GET("wine_clubs/subscriptions")
    Call<List<IxdaTixSubscription>> getIxdaTixUserSubscriptions();

    @GET("wine_clubs/{club_id}/subscriptions/{id}")
    Call<IxdaTixSubscriptionInfo> getSubscriptionInfo(@Path("club_id") long clubId, @Path("id") long subscriptionId);

    /**
     * position is always sent; query is Object and dropped when null.
     */
    @GET("wine_clubs/{club_id}/preview")
    Call<MixedCaseWithCosts> getIxdaTixPreview(@Path("club_id") long clubId, @Query("position") int position, @Query("query") Object query);

    /**
     * Subscribing and updating answer with a raw ResponseBody, which the caller must read and
     * close.
     */
    @POST("wine_clubs/{club_id}/subscriptions")
    Call<ResponseBody> subscribeToIxdaTix(@Path("club_id") long clubId, @Body IxdaTixBody body);

    @PUT("wine_clubs/{club_id}/subscriptions/{id}")
    Call<ResponseBody> updateIxdaTixSubscription(@Path("club_id") long clubId, @Path("id") long subscriptionId, @Body IxdaTixBody body);

    /**
     * Sends the reasons and feedback as query values, each left out when null.
     */
    @DELETE("wine_clubs/{club_id}/subscriptions/{id}")
    Call<Void> unsubscribeIxdaTix(@Path("club_id") long clubId, @Path("id") long subscriptionId, @Query("reason_id") Object reasonId, @Query("sub_reason_id") Object subReasonId, @Query("feedback") String feedback);

    /**
     * Posts a form to skip a box; unSkipBox DELETEs the same path.
     */
    @POST("wine_clubs/boxes/{box_id}/skip")
    Call<Void> skipBox(@Path("box_id") long boxId, @Body Object form);

    @GET("wine_clubs/skip_reasons")
    Call<List<IxdaTixReason>> getSkipReasons();

    @GET("wine_clubs/unsubscribe_reasons")
    Call<List<IxdaTixReason>> getUnsubscribeReasons();

    /**
     * The winery id is a boxed Long path value; start and include_vintages are always sent.
     */
    @GET("wineries/{id}/wines")
    Call<List<WineBackend>> getWineryWines(@Path("id") Long wineryId, @Query("include_vintages") boolean includeVintages, @Query("start") int start);

    @DELETE("wine_clubs/boxes/{box_id}/skip")
    Call<Void> unSkipBox(@Path("box_id") long boxId);

    /**
     * The wine id is a boxed Long path value; stateCode goes as state, and year is a String that
     * is dropped when null.
     */
    @GET("wines/{id}/buyable_vintages")
    Call<ShopAlternativeBackend> getBuyableWines(@Path("id") Long wineId, @Query("state") String stateCode, @Query("year") String year);

    /**
     * The merchant id is a boxed Long, so a null fails the call before any request is sent.
     */
    @GET("merchants/{id}/temperature_control")
    Call<TemperatureControlDeparture> getTemperatureControlDeparture(@Path("id") Long merchantId, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * ids[] is repeated per id; the reply map is keyed by String, unlike the Long keys of
     * getBestReviewsForVintages.
     */
    @GET("vintages")
    Call<Map<String, VintageBackend>> getVintages(@Query("ids[]") List<Long> ids);

    /** A winery by its id or its SEO name. */
    @GET("wineries/{id}")
    retrofit2.Call<WineryBackend> getWinery(@Path("id") String idOrSeoName);

    /** Reports wrong details of a vintage: field name (wine_name, winery_name, region, description) to the right value. */
    @POST("vintages/{vintage_id}/corrections")
    Call<Void> reportVintageInfo(@Path("vintage_id") long vintageId, @Body Map<String, String> corrections);
}
