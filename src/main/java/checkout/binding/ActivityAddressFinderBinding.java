/*
 * Gives the address finder screen typed fields for every view of its layout, so its code can show,
 * hide and fill them without lookups. Each Group field is a ConstraintLayout helper that sets the
 * visibility of all the views it references at once. Only root is marked non-null. Every other
 * view is stored as passed, so a null given here reaches whoever reads that field.
 */
package checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.search.SoltatorSearchView2;

/**
 * The views of the address finder: the search field, the suggested addresses, the use-my-location
 * row and the address provider's note.
 */
public final class ActivityAddressFinderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final SoltatorSearchView2 addressSearch;
    public final RecyclerView addresses;
    public final ImageView deliveryIcon;
    public final View dropShadow;
    public final TextView enterAddress;
    public final Group informationGroup;
    /**
     * A ContentLoadingProgressBar waits briefly before appearing and, once shown, stays a minimum
     * time, so short loads do not make it flash.
     */
    public final ContentLoadingProgressBar loading;
    /**
     * The backdrop is a separate view from the spinner, so it can be shown or hidden on its own.
     */
    public final View loadingBackground;
    public final Group locationGroup;
    public final TextView moreResultsInfo;
    public final TextView providerInfo;
    public final Group providerInfoGroup;
    public final ImageView providerLogo;
    public final TextView subtitle;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView useLocation;

    /**
     * After root, the parameters run in the fields' alphabetical order; swapping two views of the
     * same type, such as title and subtitle, still compiles but binds them to the wrong fields.
     */
    public ActivityAddressFinderBinding(@NonNull ConstraintLayout root, SoltatorSearchView2 addressSearch, RecyclerView addresses,
                                        ImageView deliveryIcon, View dropShadow, TextView enterAddress, Group informationGroup,
                                        ContentLoadingProgressBar loading, View loadingBackground, Group locationGroup,
                                        TextView moreResultsInfo, TextView providerInfo, Group providerInfoGroup, ImageView providerLogo,
                                        TextView subtitle, TextView title, Toolbar toolbar, TextView useLocation) {
        this.root = root;
        this.addressSearch = addressSearch;
        this.addresses = addresses;
        this.deliveryIcon = deliveryIcon;
        this.dropShadow = dropShadow;
        this.enterAddress = enterAddress;
        this.informationGroup = informationGroup;
        this.loading = loading;
        this.loadingBackground = loadingBackground;
        this.locationGroup = locationGroup;
        this.moreResultsInfo = moreResultsInfo;
        this.providerInfo = providerInfo;
        this.providerInfoGroup = providerInfoGroup;
        this.providerLogo = providerLogo;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
        this.useLocation = useLocation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
