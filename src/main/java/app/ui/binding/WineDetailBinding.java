/*
 * Gathers the screen's widgets as public final fields: prices, rating controls, images, constraint
 * Groups, a TextureView, a RecyclerView and several nested binding objects for footers, rating
 * buttons, a WineClubFaqBinding and a sold-out view. The constructor copies each argument into the
 * field of the same name in declaration order, and final keeps every field from changing
 * afterwards. Besides the constructor, getRoot is the only method.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.soltator.views.BottleCapView;
import com.soltator.views.CurvedOffersBand;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding;
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding;

import binding.WineClubFaqBinding;

/**
 * Binding for the wine detail screen. All 54 references are final and set once in the constructor.
 * getRoot returns root, and coordinator is a second CoordinatorLayout reference held apart from
 * it.
 */
public final class WineDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final FancyPriceView price;

  @NonNull
  public final BottleCapView bottleCap;

  /**
   * ContentLoadingProgressBar delays appearing and keeps itself up for a minimum time, so its
   * show() and hide() calls do not toggle visibility at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Nested binding objects such as this one, ratingButtons, pickerBinding, textFooterBinding and
   * soldOutView are stored whole, and their own views are reached through them rather than through
   * fields here.
   */
  @NonNull
  public final AlternativeWineCtaFooterBottomSheetBinding ctaFooter;

  @NonNull
  public final CurvedOffersBand offersBand;

  /**
   * An androidx Group applies its visibility to the views it references, so setting visibility on
   * this or any other Group field shows or hides a set of views together.
   */
  @NonNull
  public final Group offersGroup;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final SpannableTextView description;

  @NonNull
  public final ImageView badge;

  /**
   * Its root is a HorizontalScrollView holding the rating MaterialButton and the wishlist
   * ToggleButton, both checked for presence when built through RatingButtonsBinding.bind.
   */
  @NonNull
  public final RatingButtonsBinding ratingButtons;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout overlay;

  /**
   * This is the FloatingActionButton from com.soltator.views, not the Material class of the same
   * simple name used in PagerScreenBinding.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Group extrasGroup;

  @NonNull
  public final TextView label;

  @NonNull
  public final Chip chip;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView note;

  @NonNull
  public final Group secondaryGroup;

  /**
   * A TextureView draws from a SurfaceTexture, which becomes usable only after the view is
   * attached and its surface-available callback fires.
   */
  @NonNull
  public final TextureView videoView;

  @NonNull
  public final ImageView ribbon;

  /**
   * Shares the FancyPriceView type with price, so only the field names tell the two apart here.
   */
  @NonNull
  public final FancyPriceView secondaryPrice;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final SpannableTextView reviewText;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final WineClubFaqBinding pickerBinding;

  @NonNull
  public final IndicatorRatingBar ratingBar;

  @NonNull
  public final AlternativeWineTextFooterBottomSheetBinding textFooterBinding;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final Group actionGroup;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Holds only the RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SoldOutViewBinding soldOutView;

  public WineDetailBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull TextView title, @NonNull FancyPriceView price, @NonNull BottleCapView bottleCap,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull CoordinatorLayout coordinator,
      @NonNull AlternativeWineCtaFooterBottomSheetBinding ctaFooter,
      @NonNull CurvedOffersBand offersBand, @NonNull Group offersGroup,
      @NonNull ImageView wineImage, @NonNull SpannableTextView description, @NonNull ImageView badge,
      @NonNull RatingButtonsBinding ratingButtons, @NonNull Group detailsGroup,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView caption,
      @NonNull ImageView thumbnail, @NonNull FrameLayout overlay, @NonNull FloatingActionButton fab,
      @NonNull Group extrasGroup, @NonNull TextView label, @NonNull Chip chip, @NonNull ImageView flag,
      @NonNull ImageView star, @NonNull ImageView icon, @NonNull TextView note,
      @NonNull Group secondaryGroup, @NonNull TextureView videoView, @NonNull ImageView ribbon,
      @NonNull FancyPriceView secondaryPrice, @NonNull Group headerGroup, @NonNull Group contentGroup,
      @NonNull ImageView badgeIcon, @NonNull SpannableTextView reviewText,
      @NonNull TextView ratingLabel, @NonNull ImageView arrow, @NonNull TextView countLabel,
      @NonNull TextView footerLabel, @NonNull Group footerGroup,
      @NonNull WineClubFaqBinding pickerBinding, @NonNull IndicatorRatingBar ratingBar,
      @NonNull AlternativeWineTextFooterBottomSheetBinding textFooterBinding,
      @NonNull Toolbar toolbar, @NonNull View spacer, @NonNull ImageView startIcon,
      @NonNull ImageView endIcon, @NonNull Group actionGroup, @NonNull ImageView closeIcon,
      @NonNull RecyclerView list, @NonNull ConstraintLayout contentLayout,
      @NonNull SoldOutViewBinding soldOutView) {
    this.root = root;
    this.appBar = appBar;
    this.title = title;
    this.price = price;
    this.bottleCap = bottleCap;
    this.progressBar = progressBar;
    this.coordinator = coordinator;
    this.ctaFooter = ctaFooter;
    this.offersBand = offersBand;
    this.offersGroup = offersGroup;
    this.wineImage = wineImage;
    this.description = description;
    this.badge = badge;
    this.ratingButtons = ratingButtons;
    this.detailsGroup = detailsGroup;
    this.divider = divider;
    this.subtitle = subtitle;
    this.caption = caption;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.fab = fab;
    this.extrasGroup = extrasGroup;
    this.label = label;
    this.chip = chip;
    this.flag = flag;
    this.star = star;
    this.icon = icon;
    this.note = note;
    this.secondaryGroup = secondaryGroup;
    this.videoView = videoView;
    this.ribbon = ribbon;
    this.secondaryPrice = secondaryPrice;
    this.headerGroup = headerGroup;
    this.contentGroup = contentGroup;
    this.badgeIcon = badgeIcon;
    this.reviewText = reviewText;
    this.ratingLabel = ratingLabel;
    this.arrow = arrow;
    this.countLabel = countLabel;
    this.footerLabel = footerLabel;
    this.footerGroup = footerGroup;
    this.pickerBinding = pickerBinding;
    this.ratingBar = ratingBar;
    this.textFooterBinding = textFooterBinding;
    this.toolbar = toolbar;
    this.spacer = spacer;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.actionGroup = actionGroup;
    this.closeIcon = closeIcon;
    this.list = list;
    this.contentLayout = contentLayout;
    this.soldOutView = soldOutView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the first constructor argument, the outer CoordinatorLayout.
    return root;
  }
}
