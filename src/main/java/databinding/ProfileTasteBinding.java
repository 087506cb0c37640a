/*
 * Gives the taste profile screen typed references to its views and, beside the plain fields,
 * several alias fields that hold the same view objects under other names. The constructor fills
 * the plain fields first, then fills each alias from one of the same parameters, so every alias
 * and its source refer to one view and a change made through either shows in both. getRoot returns
 * the outer CoordinatorLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;

/**
 * The views of the taste profile screen (activity_upp_part3): its tabs of tried, liked and
 * disliked styles and achievements, the pager that shows them, the header and the add button.
 */
public final class ProfileTasteBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    public final RadioButton achievements;
    public final AppBarLayout appBar;
    public final RadioButton dislike;
    public final ExtendedFloatingActionButton fabAdd;
    public final TextView header;
    public final InactiveCircleAnimationView inactiveSpinner;
    public final RadioButton like;
    public final TextView loadingMessage;
    public final StardustTextureView mainStardust;
    public final ViewPager2 pager;
    public final ImageView profileImage;
    public final ConstraintLayout radioGroup;
    public final SpannableTextView subHeader;
    public final Toolbar toolbar;
    public final StardustTextureView toolbarStardust;
    public final RadioButton tried;
    /** The pager and the add button under the names the screen's click handlers read them by. */
    public final ViewPager2 viewPager;
    /**
     * Both this field and hintView are set from fabAdd, so all three fields name one button.
     */
    public final ExtendedFloatingActionButton addButton;
    public final ExtendedFloatingActionButton hintView;
    /** The header's views under the names the app bar's offset listener reads them by. */
    public final TextView headerTitle;
    /**
     * headerTitle and headerName both hold header; headerSubtitle and headerDetails both hold
     * subHeader, a SpannableTextView stored here as a plain TextView, so code reading these fields
     * gets only TextView methods.
     */
    public final TextView headerSubtitle;
    public final ImageView headerImage;
    public final TextView headerName;
    public final TextView headerDetails;
    /**
     * Holds radioGroup, typed as the general View, so it exposes none of the ConstraintLayout
     * methods that the radioGroup field does.
     */
    public final View headerAction;

    /**
     * Arguments bind by position; four RadioButtons (achievements, dislike, like, tried) and two
     * StardustTextureViews sit apart in the list, so swapping two of the same type compiles but
     * binds each field to the wrong view.
     */
    public ProfileTasteBinding(CoordinatorLayout root, RadioButton achievements, AppBarLayout appBar, RadioButton dislike,
            ExtendedFloatingActionButton fabAdd, TextView header, InactiveCircleAnimationView inactiveSpinner, RadioButton like,
            TextView loadingMessage, StardustTextureView mainStardust, ViewPager2 pager, ImageView profileImage,
            ConstraintLayout radioGroup, SpannableTextView subHeader, Toolbar toolbar, StardustTextureView toolbarStardust,
            RadioButton tried) {
        this.root = root;
        this.achievements = achievements;
        this.appBar = appBar;
        this.dislike = dislike;
        this.fabAdd = fabAdd;
        this.header = header;
        this.inactiveSpinner = inactiveSpinner;
        this.like = like;
        this.loadingMessage = loadingMessage;
        this.mainStardust = mainStardust;
        this.pager = pager;
        this.profileImage = profileImage;
        this.radioGroup = radioGroup;
        this.subHeader = subHeader;
        this.toolbar = toolbar;
        this.toolbarStardust = toolbarStardust;
        this.tried = tried;
        // Filled from the same parameters as the plain fields above, so, for example, viewPager
        // and pager always refer to one ViewPager2.
        this.viewPager = pager;
        this.addButton = fabAdd;
        this.hintView = fabAdd;
        this.headerTitle = header;
        this.headerSubtitle = subHeader;
        this.headerImage = profileImage;
        this.headerName = header;
        this.headerDetails = subHeader;
        this.headerAction = radioGroup;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
