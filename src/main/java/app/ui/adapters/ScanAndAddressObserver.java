/*
 * Observes LiveData values for one of two jobs, chosen by kind, with data and extra cast to
 * different types in each. Kind 0 binds a recent-scan row: it falls back to a database lookup for
 * the label scan, then shows either the wine title or the scan's match message, and loads the scan
 * image. Any other kind handles the result of an address country check: it hides loading, then
 * starts a cart update on a background thread or shows a message.
 */
package app.ui.adapters;

import android.location.Address;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import checkout.billing.AddressErrorCallback;
import checkout.billing.AddressFinderCallback;
import app.database.AppDatabaseHelper;
import app.misc.CartManager;
import app.misc.CartUpdateTask;
import app.misc.MessageUtils;
import app.misc.NetworkResult;
import app.misc.UrlUtils;
import app.misc.VintageHelper;
import app.checkout.providers.AddressFinderViewModel;
import app.navigation.ScanMatchMessages;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import utils.NetworkUtils;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ScanAndAddressObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged. 0 expects a UserVintage and a RecentScanViewHolder; any
     * other value expects an AddressFinderCallback and an android Address.
     */
    public final int kind;
    public final Object data;
    public final Object extra;

    public ScanAndAddressObserver(final Object data, final Object extra, final int kind) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
        case 0 : {
            final UserVintage item = ((UserVintage) data);
            RecentScansSection.RecentScansAdapter.RecentScanViewHolder holder = ((RecentScansSection.RecentScansAdapter.RecentScanViewHolder) extra);
            LabelScan labelScan = ((LabelScan) value);

            // No scan delivered; load it directly from the database
            if (labelScan == null && item.getId() != null) {
                // The query finds the first LabelScan linked to this user vintage id; unique()
                // gives null when none exists.
                QueryBuilder queryBuilder = AppDatabaseHelper.getLabelScanDao().queryBuilder();
                WhereCondition condition = LabelScanDao.Properties.User_vintage_id.eq(item.getId());
                queryBuilder.where(condition, new WhereCondition[0]);
                queryBuilder.limit(1);
                labelScan = (LabelScan) queryBuilder.unique();
            }

            // The wine title is shown when there is no scan, when the scan is matched, or when the
            // item already has a vintage id; otherwise the row describes the scan's match state.
            if (labelScan == null || MatchStatus.Matched.equals(labelScan.getMatch_status()) || item.getVintage_id() != null) {
                holder.wineryName.setText(NetworkUtils.vintageTitle(item));

                String vintageYear;

                // Corrections the user made locally take precedence over the year taken from the
                // local vintage; a missing year becomes an empty string.
                if (item.getLocal_corrections() != null && !TextUtils.isEmpty(item.getLocal_corrections().getVintage_year())) {
                    vintageYear = item.getLocal_corrections().getVintage_year();
                } else {
                    Integer year = VintageHelper.getVintageYear(item.getLocal_vintage());
                    if (year != null) {
                        try {
                            vintageYear = Integer.toString(year);
                        } catch (Exception e) {
                            vintageYear = "";
                        }
                    } else {
                        vintageYear = "";
                    }
                }

                String wineName;

                // Same precedence as the year, with an empty name when the vintage or its wine is
                // missing.
                if (item.getLocal_corrections() != null && !TextUtils.isEmpty(item.getLocal_corrections().getWine_name())) {
                    wineName = item.getLocal_corrections().getWine_name();
                } else {
                    Vintage vintage = item.getLocal_vintage();
                    wineName = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : "";
                }

                // Name and year are joined by a space, so a name "Reserva" with no year shows
                // "Reserva ".
                holder.wineName.setText(wineName + " " + vintageYear);
            } else {
                // The winery line is cleared so a recycled row does not keep a previous title.
                holder.wineryName.setText(null);
                if (labelScan.getMatch_message() == null) {
                    TextView textView = holder.wineName;
                    // Without a server message, the text comes from the match status, with a null
                    // status treated as None.
                    textView.setText(ScanMatchMessages.forStatus(textView.getResources(), labelScan.getMatch_status() == null ? MatchStatus.None : labelScan.getMatch_status(), labelScan).text);
                } else {
                    holder.wineName.setText(labelScan.getMatch_message().title);
                }
            }

            // The scan image is loaded by Picasso into the holder's image view, sized and
            // centre-cropped, with the placeholder shown while it loads.
            if (labelScan != null) {
                String image = UrlUtils.withDefaultScheme(labelScan.getImage_id());
                final RequestCreator request = Picasso.get().load(image);
                request.transform(PicassoHelper.wineImageTransformation);
                request.placeholder(R.drawable.thumbnail_placeholder);
                request.fit();
                request.centerCrop();
                request.into(holder.wineImage, null);
            } else {
                // The placeholder is set directly so a recycled row does not keep an earlier
                // image.
                holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
            }
            break;
        }
        default: {
            final AddressFinderCallback callback = (AddressFinderCallback)data;
            final Address address = (Address)extra;
            final NetworkResult result = (NetworkResult)value;
            // Loading is hidden before any branch, so it is also dismissed on errors.
            callback.hideLoading();
            if (result instanceof NetworkResult.Success) {
                // A successful body is a Pair whose first element is the country support state.
                final Object countrySupportState = ((kotlin.Pair) ((NetworkResult.Success) result).getBody()).getFirst();
                if (countrySupportState == AddressFinderViewModel.CountrySupportState.COUNTRY_SUPPORTED) {
                    final AddressFinderActivity activity = callback.activity;
                    final CartBackend cart = activity.cart;
                    final String countryCode = address.getCountryCode();
                    final String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources());
                    final String postalCode = address.getPostalCode();
                    final AddressErrorCallback addressErrorCallback = new AddressErrorCallback(activity, cart, address);
                    final ArrayList<CartBackend> carts = CartManager.carts;
                    // The cart update runs on its own single thread. shutdown() lets the submitted
                    // task finish and then lets the thread end.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new CartUpdateTask(cart, countryCode, stateCode, postalCode, activity, addressErrorCallback));
                    executor.shutdown();
                } else if (countrySupportState == AddressFinderViewModel.CountrySupportState.COUNTRY_NOT_SUPPORTED) {
                    final AddressFinderActivity activity = callback.activity;
                    MessageUtils.showMessage(activity, activity.getString(com.soltator.checkout.R.string.cart_country_not_supported));
                }
            } else if (result instanceof NetworkResult.ServerError) {
                final String error = ((NetworkResult.ServerError)result).getError();
                // A server error shows its own text, or a generic "oops" string when that text is
                // empty or null.
                final String text = (!TextUtils.isEmpty(error)) ? error : callback.activity.getString(com.soltator.checkout.R.string.oops_error);
                MessageUtils.showMessage(callback.activity, text);
            } else {
                // Any result that is neither a success nor a server error shows the plain error
                // string.
                final AddressFinderActivity activity = callback.activity;
                MessageUtils.showMessage(activity, activity.getString(com.soltator.checkout.R.string.error));
            }
            break;
        }
        }
    }
}
