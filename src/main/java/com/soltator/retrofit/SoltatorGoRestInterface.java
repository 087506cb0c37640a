package com.soltator.retrofit;

import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.restmanager.jsonModels.OAuth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import network.ApiCall;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST interface: one method per call that the app makes, built by Retrofit in
 * AccountSession. Each returns an ApiCall, which the callers use as a Call, an ApiCall or a j10.b_2.
 */
public interface SoltatorGoRestInterface {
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

    @DELETE("carts/{cart_id}")
    ApiCall<Void> deleteCart(@Path("cart_id") long cartId);

    @POST("net_promoter_scores")
    ApiCall<Void> addPromoterScore(@Query("score") Integer score, @Query("comment") String comment, @Query("sharing") Object sharing, @Query("type") Object type);

    @DELETE("user_vintages/{id}")
    ApiCall<Void> deleteUserVintage(@Path("id") long id);

    @POST("user_vintages/{id}/structure")
    ApiCall<Void> createUserVintageStructure(@Path("id") Long id, @Body Object body);

    @POST("vintages/{vintage_id}/cellar")
    ApiCall<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId, @Query("type") Object type, @Query("date") String date, @Query("count") int count, @Query("comment") String comment, @Query("shared") Object shared);

    @PUT("cellar/{id}")
    ApiCall<UserCellar> updateCellarRecord(@Path("id") long id, @Query("date") String date, @Query("count") int count, @Query("comment") String comment);

    @DELETE("cellar/{id}")
    ApiCall<Void> deleteCellarRecord(@Path("id") long id);

    @DELETE("users/{user_id}")
    ApiCall<Void> deleteUser(@Path("user_id") long userId);

    @GET("users/{user_id}/notification_settings")
    ApiCall<List<Notification>> getUserNotificationsSettings(@Path("user_id") long userId);

    @PUT("users/{user_id}/notification_settings")
    ApiCall<List<Notification>> updateUserNotificationsSettings(@Path("user_id") long userId, @Body List<Notification> notifications);

    @GET("users/{user_id}/styles/recommended")
    ApiCall<List<Integer>> getUsersWineStylesRecommendation(@Path("user_id") long userId);

    @DELETE("wine_preferences/{id}")
    ApiCall<Void> deleteWinePreference(@Path("id") long id);

    @POST("oauth/token")
    ApiCall<OAuth> requestOAuthTokenLogin(@Query("grant_type") String grantType, @Query("username") String username, @Query("password") String password, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @POST("oauth/expire")
    ApiCall<Void> expireToken(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken);

    @POST("logout")
    ApiCall<Void> logout();

    @POST("users/merge")
    ApiCall<Void> mergeUser(@Query("access_token") String accessToken, @Query("keep") int keep);

    @POST("login_link")
    ApiCall<Void> requestLoginLink(@Query("email") String email);

    @POST("deals/subscriptions")
    ApiCall<Void> dealsEmailSubscription(@Query("email") String email);

    @GET("deals/subscription_config")
    ApiCall<SubscriptionConfig> getEmailSubscriptionForCountry(@Query("country_code") String countryCode);

    @POST("referrals/{code}/share")
    ApiCall<Void> shareReferral(@Path("code") String code);

    @DELETE("reviews/{id}")
    ApiCall<Void> deleteReview(@Path("id") long id);

    @POST("prices/{id}/clicks")
    ApiCall<Void> sendPriceClickEvent(@Path("id") long priceId, @Body HashMap<Object, Object> body);

    @DELETE("activities/{id}/comments/{comment_id}")
    ApiCall<Void> deleteActivityComment(@Path("id") long id, @Path("comment_id") long commentId);

    @DELETE("activities/{id}/likes/{like_id}")
    ApiCall<Void> unlikeActivity(@Path("id") long id, @Path("like_id") long likeId);

    @DELETE("stories/{id}")
    ApiCall<Void> deleteStory(@Path("id") long id);

    @GET("currencies")
    ApiCall<List<DbCurrency>> getDbCurrencies();

    @POST("signals")
    ApiCall<Void> sendSignal(@Body Object signal);

    @POST("banners")
    ApiCall<Void> postBanner(@Body Object banner);

    @GET("market_settings")
    ApiCall<MarketSettings> getMarketSettings(@Query("country_code") String countryCode);

    @GET("address_formats/autocomplete")
    ApiCall<Map<String, String>> getAddressFormatAutocompletePrefill(@Query("query") String query, @Query("country_code") String countryCode);

    @DELETE("wine_clubs/{club_id}/subscriptions/{id}")
    ApiCall<Void> unsubscribeIxdaTix(@Path("club_id") long clubId, @Path("id") long subscriptionId, @Query("reason_id") Object reasonId, @Query("sub_reason_id") Object subReasonId, @Query("feedback") String feedback);

    @POST("wine_clubs/boxes/{box_id}/skip")
    ApiCall<Void> skipBox(@Path("box_id") long boxId, @Body Object form);
}
