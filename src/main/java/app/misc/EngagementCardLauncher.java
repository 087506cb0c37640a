/*
 * Chooses at most one engagement card to show for a user vintage and either starts its screen or
 * keeps its intent for the caller. showEngagementCard first picks a random adventure that is still
 * under its display limit. It then builds candidate cards from the vintage's rating, the review
 * and style-rating counts, merchant availability, wine club preferences and remote config, and
 * orders them by priority. Next it walks that order, applying the per-card display rules stored in
 * SharedPreferences, and acts on the first card that passes. Whether a card was started or stored
 * is reported to the host through notifyResult.
 */
package app.misc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.pritaro.AdventureRepository;
import checkout.MerchantAvailabilityFilter;
import app.database.AppDatabaseHelper;
import app.dispatch2.CallbackAdapter;
import engagement.EngagementCard;
import app.user.BackendUserStore;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.EngagementActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.EngagementExplorerActivity;
import com.soltator.activities.EngagementResultActivity;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class EngagementCardLauncher {
    /**
     * Gets the adventure card's intent instead of that intent being started. It is reset to null
     * at the start of every showEngagementCard call, so it only reflects the latest run.
     */
    public Intent adventureIntent;
    /**
     * notifyResult casts this to CallbackAdapter and its target to EngagementResultActivity, so a
     * host must have that shape; with a null host the result is dropped.
     */
    public EngagementHost host;
    public boolean isRunning;
    public boolean launched;
    /**
     * Rebuilt on every showEngagementCard call. It is cleared before any candidate is added, so
     * cards from an earlier call never carry over.
     */
    public final ArrayList<EngagementCard> cards = new ArrayList<>();
    /**
     * Only used for the adventure card switch; the wine club card choice reads
     * FirebaseHelper.getInstance() instead.
     */
    public final FirebaseHelper featureFlags;
    public final SharedPreferences prefs;
    public static final int INITIAL_INDEX = 0;

    /**
     * Orders cards by descending info.sortOrder, so the higher value comes first. For example,
     * comparing sortOrder 5 with 2 returns -1, which places 5 ahead. Equal orders compare as 0.
     */
    public final class CardPriorityComparator implements Comparator<EngagementCard> {
        @Override // java.util.Comparator
        public final int compare(EngagementCard first, EngagementCard second) {
            int firstOrder = first.info.sortOrder;
            int secondOrder = second.info.sortOrder;
            return firstOrder < secondOrder ? 1 : firstOrder == secondOrder ? 0 : -1;
        }
    }

    public interface EngagementHost {
    }

    public final void notifyResult(boolean res) {
        EngagementHost engagementHost = this.host;
        if (engagementHost != null) {
            ((EngagementResultActivity) ((CallbackAdapter) engagementHost).target).onResult(res);
        }
    }

    public EngagementCardLauncher(SharedPreferences sharedPreferences, FirebaseHelper featureFlags) {
        this.featureFlags = featureFlags;
        this.prefs = sharedPreferences;
    }

    /**
     * merchantAvailabilityFilter and similarWines are dereferenced unconditionally, so neither may
     * be null. vintage, pair, checkoutPriceBackend, merchantCheckoutPricesAndAvailability and uri
     * are read only when the NINETEEN card is chosen.
     */
    public final void showEngagementCard(FragmentActivity fragmentActivity, UserVintage userVintage, MerchantAvailabilityFilter merchantAvailabilityFilter, ArrayList<Long> similarWines, Vintage vintage, long selectedVintageId, Long localUserVintageId, Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> pair, CheckoutPriceBackend checkoutPriceBackend, MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability, Uri uri) {
        Intent intent;
        Long adventureId;
        int merchantCount;
        boolean shouldBeDisplayed;
        this.isRunning = true;
        this.adventureIntent = null;
        // The user's adventures are shuffled, then the first entry with a non-null adventure whose
        // adventure-card display counter is under 3 is taken. adventureId stays null when none
        // qualifies, and that later makes the adventure card skip.
        List<UserAdventure> userAdventures = AdventureRepository.getAdventureData().getUserAdventures();
        Collections.shuffle(userAdventures);
        Iterator<UserAdventure> adventureIterator = userAdventures.iterator();
        while (true) {
            if (!adventureIterator.hasNext()) {
                adventureId = null;
                break;
            }
            UserAdventure next = adventureIterator.next();
            if (next != null && next.adventure != null && this.prefs.getInt("EngagementCardDisplayed-" + EngagementCard.TWENTY.info.id + "engagement_wine_adventure_id" + next.adventure.id, 0) < 3) {
                adventureId = next.adventure.id;
                break;
            }
        }
        // The adventure lookup above has already run, but a null userVintage still ends with a
        // false result and no card.
        if (userVintage == null) {
            notifyResult(false);
            return;
        }
        // refresh reloads the entity from the database before any card is built. If it fails, the
        // host gets false and the activity is finished.
        try {
            userVintage.refresh();
        } catch (DaoException e) {
            Log.e("r0", "DaoException: " + e);
            notifyResult(false);
            fragmentActivity.supportFinishAfterTransition();
            return;
        }
        // Counts how many ratings the user has given this wine's style. The count stays 0 when the
        // wine or its style is unknown, or when no UserWineStyle row matches. This number drives
        // the milestone cards below.
        int styleRatingsCount = 0;
        if (!(userVintage.getLocal_vintage() == null || userVintage.getLocal_vintage().getLocal_wine() == null || userVintage.getLocal_vintage().getLocal_wine().getWineStyle() == null)) {
            QueryBuilder<UserWineStyle> queryBuilder = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
            WhereCondition userCondition = android.support.v4.media.a_2.n(UserWineStyleDao.Properties.User_id);
            Property property = UserWineStyleDao.Properties.Style_id;
            WhereCondition[] styleConditions = {property.eq(userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getId())};
            queryBuilder.where(userCondition, styleConditions);
            queryBuilder.limit(1);
            UserWineStyle unique = queryBuilder.unique();
            if (unique != null) {
                styleRatingsCount = unique.getRatings_count();
            }
        }
        UserVintageQueries.countUserReviews();
        if (merchantAvailabilityFilter.availableMerchants != null) {
            merchantCount = merchantAvailabilityFilter.availableMerchants.size();
        } else {
            merchantCount = 0;
        }
        // A vintage with no local review counts as rating 0. That rating can fall in the low band
        // of the club check but fails every other rating test.
        float rating = userVintage.getLocal_review() != null ? userVintage.getLocal_review().getRating() : 0.0f;
        int followingCount = this.prefs.getInt("pref_key_following_count", 0);
        boolean hasSimilarWines = !similarWines.isEmpty();
        Long vintage_id = userVintage.getVintage_id();
        this.cards.clear();
        int countUserReviews = UserVintageQueries.countUserReviews();
        boolean profileModified = this.prefs.getBoolean("profile_modified", false);
        // Club cards are considered only when a club id is stored (the -1 default means none) and
        // the user is not subscribed. Both bands need at least five reviews. The low band is up to
        // 3.0 and the high band starts at 3.6, so a rating of 3.5 gets no club card. In each band
        // the remote config value 1 or 2 picks one of two variants; any other value adds nothing.
        if (this.prefs.getLong("AVAILABLE_WINE_CLUB_ID", -1) != -1 && !this.prefs.getBoolean("WINE_CLUB_SUBSCRIBED", false)) {
            if (((double) rating) <= 3.0d && countUserReviews >= 5) {
                if (FirebaseHelper.getInstance().getLongConfig("wine_club_engagement_card_low") == 1L) {
                    this.cards.add(EngagementCard.TWENTY_THREE);
                } else if (FirebaseHelper.getInstance().getLongConfig("wine_club_engagement_card_low") == 2L) {
                    this.cards.add(EngagementCard.TWENTY_FOUR);
                }
            }
            if (((double) rating) >= 3.6d && countUserReviews >= 5) {
                if (FirebaseHelper.getInstance().getLongConfig("wine_club_engagement_card_high") == 1L) {
                    this.cards.add(EngagementCard.TWENTY_ONE);
                } else if (FirebaseHelper.getInstance().getLongConfig("wine_club_engagement_card_high") == 2L) {
                    this.cards.add(EngagementCard.TWENTY_TWO);
                }
            }
        }
        // The similar-wines card needs a rating of at least 3.0; NINETEEN below needs at least 4.0
        // and at least one available merchant.
        if (((double) rating) >= 3.0d && hasSimilarWines) {
            this.cards.add(EngagementCard.SIXTEEN);
        }
        if (((double) rating) >= 4.0d && merchantCount > 0) {
            this.cards.add(EngagementCard.NINETEEN);
        }
        this.prefs.getBoolean("user_shared" + vintage_id, false);
        // Sharing cards apply only to users whose visibility is all and who have not shared this
        // vintage. Exact float equality matches only ratings of exactly 4.5 or 5.0, so a 4.6 gets
        // neither card.
        if (BackendUserStore.getCurrentUser().getVisibility().equals(UserVisibility.all) && !this.prefs.getBoolean("user_shared" + vintage_id, false)) {
            if (rating == 4.5f) {
                this.cards.add(EngagementCard.SEVENTEEN);
            }
            if (rating == 5.0f) {
                this.cards.add(EngagementCard.EIGHTEEN);
            }
        }
        // Users with 2 to 9 reviews get both TEN and ELEVEN as candidates.
        if (countUserReviews > 1 && countUserReviews < 10) {
            this.cards.add(EngagementCard.ELEVEN);
            this.cards.add(EngagementCard.TEN);
        }
        // Style milestones use exact counts, so a card appears only on the rating that reaches
        // that count. Counts of 1, 6 and 16 always qualify; 26, 80 and 100 qualify only once the
        // profile was modified. A count of 7 adds nothing.
        if (styleRatingsCount == 1) {
            this.cards.add(EngagementCard.THREE);
        } else if (styleRatingsCount == 6) {
            this.cards.add(EngagementCard.FOUR);
        } else if (styleRatingsCount == 16) {
            this.cards.add(EngagementCard.FIVE);
        } else if (styleRatingsCount == 26 && profileModified) {
            this.cards.add(EngagementCard.SIX);
        } else if (styleRatingsCount == 80 && profileModified) {
            this.cards.add(EngagementCard.SEVEN);
        } else if (styleRatingsCount == 100 && profileModified) {
            this.cards.add(EngagementCard.EIGHT);
        }
        // A user who follows nobody gets NINE as a candidate.
        if (followingCount == 0) {
            this.cards.add(EngagementCard.NINE);
        }
        // The adventure card is added only when the flag string equals on, ignoring case.
        if ("on".equalsIgnoreCase(this.featureFlags.getStringConfig("wine_adventure_engagement_cards"))) {
            this.cards.add(EngagementCard.TWENTY);
        }
        // The list is shuffled before the stable Collections.sort runs. Cards stay ordered by
        // priority, but cards with equal sortOrder end up in random order, so ties vary between
        // calls.
        Collections.shuffle(this.cards);
        Collections.sort(this.cards, new CardPriorityComparator());
        ArrayList<EngagementCard> sortedCards = this.cards;
        sortedCards.size();
        // Walks the cards in priority order and stops at the first one that passes its display
        // rules and has the data it needs. shouldBeDisplayed stays false if the walk runs out.
        Iterator<EngagementCard> cardIterator = sortedCards.iterator();
        String log = "";
        while (true) {
            if (!cardIterator.hasNext()) {
                shouldBeDisplayed = false;
                break;
            }
            EngagementCard card = cardIterator.next();
            // log collects each visited card's id, displayed flag, noDisp and shared flag.
            StringBuilder logBuilder = android.support.v4.media.a_2.l(log, " ");
            logBuilder.append(card.info.id);
            logBuilder.append(" was Displayed ->");
            logBuilder.append(this.prefs.getBoolean("EngagementCard-" + card.info.id + CoreApplication.getCurrentUserId(), false));
            logBuilder.append(" & noDisp: ");
            logBuilder.append(card.info.noDisp);
            logBuilder.append(" | shared -> ");
            logBuilder.append(this.prefs.getBoolean("EngagementCardShared-" + card.info.id + CoreApplication.getCurrentUserId(), false));
            logBuilder.append(" | | ");
            log = logBuilder.toString();
            // A card is skipped only when no rule admits it. noDisp 0 always admits. noDisp 1
            // admits until the per-user displayed flag is set. noDisp 2 admits until the
            // per-user shared flag is set; a missing flag counts as not shared. The adventure card
            // and the four club cards are also admitted while their display counter is below their
            // noDisp.
            if (card.info.noDisp != 1 || this.prefs.getBoolean("EngagementCard-" + card.info.id + CoreApplication.getCurrentUserId(), false)) {
                int noDisp = card.info.noDisp;
                if (noDisp != 0 && (noDisp != 2 || this.prefs.getBoolean("EngagementCardShared-" + card.info.id + CoreApplication.getCurrentUserId(), false))) {
                    if (card.info.id != EngagementCard.TWENTY.info.id || adventureId == null || this.prefs.getInt("EngagementCardDisplayed-" + card.info.id + "engagement_wine_adventure_id" + adventureId, 0) >= EngagementCard.TWENTY.info.noDisp) {
                        if (card.info.id != EngagementCard.TWENTY_ONE.info.id || this.prefs.getInt("EngagementCardDisplayed-" + card.info.id, 0) >= EngagementCard.TWENTY_ONE.info.noDisp) {
                            if (card.info.id != EngagementCard.TWENTY_TWO.info.id || this.prefs.getInt("EngagementCardDisplayed-" + card.info.id, 0) >= EngagementCard.TWENTY_TWO.info.noDisp) {
                                if (card.info.id != EngagementCard.TWENTY_THREE.info.id || this.prefs.getInt("EngagementCardDisplayed-" + card.info.id, 0) >= EngagementCard.TWENTY_THREE.info.noDisp) {
                                    if (card.info.id != EngagementCard.TWENTY_FOUR.info.id || this.prefs.getInt("EngagementCardDisplayed-" + card.info.id, 0) >= EngagementCard.TWENTY_FOUR.info.noDisp) {
                                        // This card may not be displayed (again), try the next one
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The similar-wines card has its own extra check. Whatever its noDisp, it is dropped
            // once its per-user displayed flag is set, and also when there are no similar wines.
            if (card.info.id == EngagementCard.SIXTEEN.info.id) {
                if (similarWines.isEmpty() || this.prefs.getBoolean("EngagementCard-" + card.info.id + CoreApplication.getCurrentUserId(), false)) {
                    continue;
                }
                intent = new Intent(fragmentActivity, EngagementExplorerActivity.class);
                intent.putExtra("engagement_id", card.info.id);
                intent.putExtra("vintage", selectedVintageId);
                intent.putExtra("similar_wines", similarWines);
            } else if (card.info.id == EngagementCard.SEVENTEEN.info.id || card.info.id == EngagementCard.EIGHTEEN.info.id) {
                intent = new Intent(fragmentActivity, EngagementSocialActivity.class);
                intent.putExtra("engagement_id", card.info.id);
                intent.putExtra("vintage", selectedVintageId);
                intent.putExtra("current_rating", rating);
                intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
            } else if (card.info.id == EngagementCard.TWENTY_ONE.info.id || card.info.id == EngagementCard.TWENTY_TWO.info.id || card.info.id == EngagementCard.TWENTY_THREE.info.id || card.info.id == EngagementCard.TWENTY_FOUR.info.id) {
                long clubId = this.prefs.getLong("AVAILABLE_WINE_CLUB_ID", -1);
                int bottleCount = this.prefs.getInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
                if (clubId == -1) {
                    continue;
                }
                intent = new Intent(fragmentActivity, EngagementClubRatingActivity.class);
                intent.putExtra("engagement_id", card.info.id);
                intent.putExtra("AVAILABLE_WINE_CLUB_ID", clubId);
                intent.putExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", bottleCount);
            } else {
                // All other cards open EngagementActivity. Only NINETEEN gets purchase extras; the
                // rest get the wine style's id and name when these are known.
                intent = new Intent(fragmentActivity, EngagementActivity.class);
                intent.putExtra("engagement_id", card.info.id);
                if (card.info.id == EngagementCard.NINETEEN.info.id) {
                    // With no vintage, NINETEEN opens with only its engagement_id.
                    if (vintage != null) {
                        if (vintage.getWineImage() != null) {
                            Uri imageUri = VintageHelper.getImageUri(vintage.getWineImage());
                            if (imageUri != null) {
                                intent.putExtra("engagement_perfect_label", imageUri);
                            }
                        }
                        if (uri != null) {
                            intent.putExtra("engagement_fallback_image", uri);
                        }
                        // pair.first is dereferenced, so a non-null pair must carry a merchant.
                        if (pair != null) {
                            intent.putExtra("arg_merchant_id", pair.first.getId());
                            intent.putExtra("arg_merchant_name", pair.first.getName());
                            intent.putExtra("arg_shipping_estimate", pair.first.getShipping_estimate());
                            intent.putExtra("arg_checkout_price", checkoutPriceBackend);
                            intent.putExtra("arg_checkout_prices", pair.second);
                        }
                        PriceAvailabilityBackend availability = merchantCheckoutPricesAndAvailability != null ? merchantCheckoutPricesAndAvailability.availability : null;
                        // When the available vintage differs from the requested one, its formatted
                        // year is added. For example, with requested id 10 and available id 12,
                        // the year of vintage 12 is added, VINTAGE_ID becomes 12 and
                        // arg_requested_vintage_id stays 10.
                        if (!(availability == null || availability.vintage == null || availability.vintage.id == vintage.getId())) {
                            intent.putExtra("arg_alternate_vintage_year", BuyingOptionsActivity.formatVintageYear(fragmentActivity.getResources(), availability.vintage.year, vintage.getLocal_wine()));
                        }
                        if (availability == null || availability.vintage == null) {
                            intent.putExtra("VINTAGE_ID", vintage.getId());
                        } else {
                            intent.putExtra("VINTAGE_ID", availability.vintage.id);
                        }
                        intent.putExtra("arg_requested_vintage_id", vintage.getId());
                    }
                } else if (!(userVintage.getLocal_vintage() == null || userVintage.getLocal_vintage().getLocal_wine() == null || userVintage.getLocal_vintage().getLocal_wine().getWineStyle() == null)) {
                    intent.putExtra("engagement_wine_style_id", userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getId());
                    intent.putExtra("engagement_wine_style", userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getName());
                }
            }
            // The adventure card is never started here; its intent is kept in adventureIntent.
            // Without an eligible adventure the intent is still stored, but the walk moves on. A
            // later card may then be started while adventureIntent holds an intent with no
            // adventure id.
            if (intent.getIntExtra("engagement_id", 0) == EngagementCard.TWENTY.info.id) {
                this.adventureIntent = intent;
                if (adventureId == null) {
                    continue;
                }
                intent.putExtra("engagement_wine_adventure_id", adventureId);
            } else {
                // Every other card's activity starts right away.
                fragmentActivity.startActivity(intent);
            }
            // Reaching this point ends the walk, so each call starts or stores at most one card.
            shouldBeDisplayed = true;
            break;
        }
        // Tells the host whether a card was started or stored as the adventure intent.
        notifyResult(shouldBeDisplayed);
    }
}
