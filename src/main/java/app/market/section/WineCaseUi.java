/*
 * Binds mixed wine cases into card views and formats wine origin text. bindCaseView first clears a
 * recycled holder, then fills in the rating or preference label, price, bottle images and shipping
 * badge. The bottle images come from buildBottleImages, one entry per bottle. getPreferenceName
 * and setOriginText are standalone helpers that read names from the local database and localized
 * string resources. MixedCaseViewHolder looks up the card's views once for reuse.
 */
package app.market.section;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import app.ui.adapters.VintageListAdapter2;
import app.ui.holders.WineTypeFormatter;

public final class WineCaseUi {

    /**
     * Each field is reset before anything is set because holders are recycled; with a null case
     * the card stays blank. showRating picks between the rating block and hiding both the label
     * and the chip.
     */
    public static void bindCaseView(final MixedCaseViewHolder holder, final Activity activity, MixedCase mixedCase, String styleName, Float avgRating,
                                    UserWinePreferenceBackend preference, boolean showRating, ObjectTypeId type) {
        holder.avgRatingChip.setText(null);
        holder.bottlesView.setBottles(null);
        holder.styleName.setText(null);
        holder.priceView.reset();
        holder.shippingIncludedGroup.setVisibility(View.GONE);

        if (mixedCase != null) {
            if (showRating) {
                holder.avgRatingForThisText.setVisibility(View.VISIBLE);

                // A non-null average shows the chip and a label keyed by the preference's own
                // object type; a null preference leaves the label empty, since 0 stands for no
                // string.
                if (avgRating != null) {
                    int averageRatingText;
                    if (preference == null) {
                        averageRatingText = 0;
                    } else {
                        switch (preference.objectTypeId) {
                            case REGION:
                                averageRatingText = R.string.your_average_rating_region;
                                break;
                            case GRAPE:
                                averageRatingText = R.string.your_average_rating_grape;
                                break;
                            default:
                                averageRatingText = R.string.your_average_rating_style;
                                break;
                        }
                    }
                    holder.avgRatingForThisText.setText(averageRatingText != 0 ? activity.getText(averageRatingText) : null);
                    holder.avgRatingChip.setTypeface(ResourcesCompat.getFont(activity, R.font.graphik_medium));
                    holder.avgRatingChip.setText(TextUtils.getRatingString(avgRating));
                    holder.avgRatingChip.setVisibility(View.VISIBLE);
                    // When the stored user has a wine image, a runnable built from the user,
                    // holder and target is posted to the chip's message queue, so it runs after
                    // the current layout pass. The user must exist for the current id.
                    final User user = AppDatabaseHelper.getUserDao2().load(CoreApplication.getCurrentUserId());
                    final ChipIconTarget target = new ChipIconTarget(holder, activity);
                    // Picasso holds its target weakly: the chip keeps this one until its next load
                    holder.avgRatingChip.setTag(target);
                    if (user.getWineImage() != null) {
                        holder.avgRatingChip.post(new kc.b_2(user, holder, target, 5));
                    }

                } else {
                    int preferenceText;
                    // Without an average, the label is chosen from the type argument, not the
                    // preference's object type. Inferred preferences get the "interested in"
                    // wording and others get "because you like". For example, GRAPE with an
                    // INFERRED preference gives you_are_interested_in_this_grape.
                    if (type == null) {
                        preferenceText = 0;
                    } else {
                        boolean inferred = preference != null && TypeOf.INFERRED.equals(preference.typeOf);
                        switch (type) {
                            case REGION:
                                preferenceText = inferred ? R.string.you_are_interested_in_this_region
                                        : R.string.because_you_like_this_region;
                                break;
                            case GRAPE:
                                preferenceText = inferred ? R.string.you_are_interested_in_this_grape
                                        : R.string.because_you_like_this_grape;
                                break;
                            default:
                                preferenceText = inferred ? R.string.you_are_interested_in_this_style
                                        : R.string.because_you_like_this_style;
                                break;
                        }
                    }
                    holder.avgRatingForThisText.setText(preferenceText != 0 ? activity.getText(preferenceText) : null);

                    holder.avgRatingChip.setVisibility(View.GONE);
                }
            } else {
                holder.avgRatingForThisText.setVisibility(View.GONE);

                holder.avgRatingChip.setVisibility(View.GONE);
            }
            // The total is rounded up to a whole unit, so 47.20 shows as 48. The currency comes
            // from the first content's item, so a bound case needs at least one content with a
            // price.
            holder.priceView.setPrice((float) Math.ceil(mixedCase.totalPrice), mixedCase.contents.get(0).item.price.currency);
            holder.styleName.setText(styleName);

            holder.bottlesView.setBottles(buildBottleImages(mixedCase));
            if (mixedCase.qualifyFreeShipping) {
                // The same badge reads "shipping included" for US accounts and "free shipping"
                // everywhere else.
                holder.shippingIncludedText.setText("us".equals(AccountSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
                holder.shippingIncludedGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one (image URI, fallback drawable) pair per bottle. Contents with a null item or
     * vintage add nothing, and a content with quantity 3 adds three identical pairs. For example,
     * two reds and one white give three pairs.
     */
    public static List<Pair<Uri, Integer>> buildBottleImages(MixedCase mixedCase) {
        final ArrayList<Pair<Uri, Integer>> images = new ArrayList<>();

        for (MixedContent content : mixedCase.contents) {
            if (content == null || content.item == null) {
                continue;
            }
            final VintageBackend vintage = content.item.vintage;
            if (vintage == null) {
                continue;
            }
            for (int j = 0; j < content.quantity; j += 1) {
                final Wine wine = vintage.wine;
                // The fallback drawable follows the wine type; a null wine passes null to the
                // lookup.
                final int resId = VintageListAdapter2.getBottleImageResource(wine != null ? wine.getType_id() : null);
                Uri uri = null;
                // The vintage's image and variations must be non-null. The URI stays null unless
                // the large bottle URL is valid, so the view then shows only the fallback
                // drawable.
                if (vintage.image.variations.bottle_large != null) {
                    if (URLUtil.isValidUrl(vintage.image.variations.bottle_large.toString())) {
                        uri = vintage.image.variations.bottle_large;
                    }
                }
                images.add(new Pair<>(uri, resId));
            }
        }

        return images;
    }

    /**
     * Returns the region or grape name, or an empty string when that row is missing. Any other
     * object type is read as a wine style, which must exist in the database.
     */
    public static String getPreferenceName(UserWinePreferenceBackend backend) {
        String name = "";
        switch (backend.objectTypeId) {
            case REGION:
                Region region = AppDatabaseHelper.getRegionDao2().load(backend.objectId);
                if (null != region) {
                    name = region.getName();
                }
                break;
            case GRAPE:
                Grape grape = AppDatabaseHelper.getGrapeDao2().load(backend.objectId);
                if (null != grape) {
                    name = grape.getName();
                }
                break;
            default:
                name = AppDatabaseHelper.getWineStyleDao2().load(backend.objectId).getName();
                break;
        }
        return name;
    }

    /**
     * Picks a format from which parts are present: country, region and a known type; country and
     * known type; country only; country and region with an unknown type; or only a known type.
     * With none of these the text is left unchanged. For example, "FR", "Bordeaux" and UNKNOWN use
     * flag_region_country. The country name is shown in the app's locale, and type must not be
     * null.
     */
    public static void setOriginText(TextView textView, String countryCode, String region, WineType type) {
        Context context = textView.getContext();
        if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            textView.setText(context.getResources().getString(R.string.flag_type_region_country, countryCode, WineTypeFormatter.format(type, context), region, new Locale("", countryCode).getDisplayCountry(LocaleProvider.get().getLocale())));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            textView.setText(context.getResources().getString(R.string.flag_type_country, countryCode, WineTypeFormatter.format(type, context), new Locale("", countryCode).getDisplayCountry(LocaleProvider.get().getLocale())));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && android.text.TextUtils.isEmpty(region)) {
            textView.setText(context.getResources().getString(R.string.flag_country, countryCode, new Locale("", countryCode).getDisplayCountry(LocaleProvider.get().getLocale())));
        } else if (!android.text.TextUtils.isEmpty(countryCode) && !android.text.TextUtils.isEmpty(region)) {
            textView.setText(context.getResources().getString(R.string.flag_region_country, countryCode, region, new Locale("", countryCode).getDisplayCountry(LocaleProvider.get().getLocale())));
        } else if (!type.equals(WineType.UNKNOWN)) {
            textView.setText(WineTypeFormatter.format(type, context));
        }
    }

    /**
     * Looks each view up once when the holder is created, so binding a recycled card skips the
     * view searches.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final TextView styleName;
        public final MixedCaseBottlesView bottlesView;
        public final Chip avgRatingChip;
        public final FancyPriceView priceView;
        public final View clickableCardView;
        public final Button whatsInCaseButton;
        public final TextView avgRatingForThisText;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;

        public MixedCaseViewHolder(View view) {
            super(view);
            whatsInCaseButton = view.findViewById(R.id.whats_in_the_case);
            styleName = view.findViewById(R.id.style_name);
            final ImageView background = view.findViewById(R.id.background);
            bottlesView = view.findViewById(R.id.mixed_case_view);
            avgRatingForThisText = view.findViewById(R.id.avg_rating_for_this);
            avgRatingChip = view.findViewById(R.id.avg_rating);
            priceView = view.findViewById(R.id.price);
            shippingIncludedText = view.findViewById(R.id.shipping_included_text);
            shippingIncludedGroup = view.findViewById(R.id.shipping_included_group);
            clickableCardView = view.findViewById(R.id.clickable_card_view);
        }
    }
}
