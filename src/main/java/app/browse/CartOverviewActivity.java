/*
 * Shows the user's shopping carts. On creation it binds the cart layout and takes a cart id from
 * the intent or from a /carts/<id> deep link; it then either opens that one cart or loads the full
 * cart list from the server. Opening a cart goes through showCart, which fetches the shipping
 * country's address format and first asks for a missing state or postcode before displayCart runs.
 * checkoutCart fetches the address format again and hands the cart to CartTask work on a
 * single-thread executor. The displayed cart and its fromOverview flag are kept in fields, so a
 * CartRefreshedEvent received while started can redraw it.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.user.BackendUserStore;
import app.analytics.event.Analytics;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;
import databinding.CartBinding;
import app.tasks2.DispatchTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.elbevik.fragments.SimpleCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.CartOrSubscribeTask;
import app.misc.MarketStatsLoader;
import app.misc.ShippingDestinationHelper;
import app.misc.TrackingSource;
import app.misc.VoucherReminderManager;
import app.checkout.state.CartRefreshedEvent;
import tasks.CartTask;
import viewutils.ViewFinder;
import app.userui.PlaceOrderAction;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

/**
 * As a SimpleCallback, onComplete reloads the cart list from the server.
 */
public class CartOverviewActivity extends BaseActivity implements SimpleCallback {

  /**
   * Default for the cart-id extra. onCreate opens a single cart only for ids above zero, so a
   * missing extra leads to loading the whole list.
   */
  public static final int NO_ID = 0;

  /**
   * Cart id taken from the intent or the deep link; onBackPressed looks the cart up again by this
   * id.
   */
  public long cartId;

  /**
   * Not assigned in this class. loadCarts calls it directly, so it must be set before the first
   * load.
   */
  public SoltatorGoRestInterface restApi;

  /**
   * Cart and flag last given to showCart. The refresh-event handler redraws with both, and
   * checkoutCart takes its lookup country from this cart.
   */
  public CartBackend cart;
  public boolean fromOverview;
  public CartBinding binding;

  public ActionBar supportActionBar;
  /**
   * Created in onCreate. onResume dismisses its reminder when no voucher is stored, and onDestroy
   * dismisses it whenever it exists.
   */
  public VoucherReminderManager cartPresenter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    View view = getLayoutInflater().inflate(R.layout.activity_shopping_cart, null, false);
    // The binding is built only when all five required views exist; the nesting stops at the first
    // absent one and leaves binding null.
    int viewId = R.id.country_type_container;
    LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(view, viewId);
    if (container != null) {
      viewId = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(view, viewId);
      if (fragmentContainer != null) {
        viewId = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, viewId);
        if (progressBar != null) {
          viewId = R.id.retry;
          Button retryButton = (Button) ViewFinder.findChildViewById(view, viewId);
          if (retryButton != null) {
            viewId = R.id.sub_heading;
            TextView subHeadingView = (TextView) ViewFinder.findChildViewById(view, viewId);
            if (subHeadingView != null) {
              binding = new CartBinding((RelativeLayout) view, container, fragmentContainer, progressBar,
                  retryButton, subHeadingView);
            }
          }
        }
      }
    }
    if (binding == null) {
      // viewId holds the first required view that the layout lacks
      throw new NullPointerException(
          "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
    setContentView(view);
    // Created before the sign-in redirect can return early, so onResume, which uses it without a
    // null check, finds it set.
    cartPresenter = new VoucherReminderManager(analysis, preferences);

    ((LinearLayout) binding.container).setVisibility(View.GONE);

    ((Button) binding.retryButton).setOnClickListener(new ActionClickListener(this, 2));

    // Home-as-up is enabled only when an action bar exists; onOptionsItemSelected routes the home
    // press to onBackPressed.
    supportActionBar = getSupportActionBar();

    if (supportActionBar != null) {
      supportActionBar.setHomeButtonEnabled(true);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    ViewUtils.setActionBarTypeface(this);

    Intent intent = getIntent();

    if (intent != null && intent.getData() != null) {
      Uri data = intent.getData();

      // Without a signed-in user, the link is forwarded unchanged to the sign-in screen in a fresh
      // task, and the return skips all cart loading.
      if (BackendUserStore.getCurrentUser() == null) {
        Intent intentToOpen = new Intent();
        intentToOpen.setClassName(this, "com.soltator.activities.SignInActivity");
        intentToOpen.setData(data);
        intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intentToOpen);
        supportFinishAfterTransition();
        return;
      } else {
        // Deep link of the form /carts/<id>
        Pattern pattern = Pattern.compile("\\/carts\\/(\\d+)");
        // The pattern must match the whole path. For example, /carts/42 puts 42 into the cart-id
        // extra, while /carts/42/items or /carts/abc leaves the intent unchanged; a digit run too
        // long for a long makes parseLong throw.
        Matcher matcher = pattern.matcher(data.getPath());

        if (matcher.matches()) {
          int groupCount = matcher.groupCount();
          if (groupCount == 1) {
            intent.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(matcher.group(1)));
          }
        }
      }
    }

    // Read after the deep-link step, so an id written into the intent above is picked up here.
    cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", NO_ID);

    // A positive id opens that one cart, but only when online. fromOverview is true only when
    // CartManager holds exactly one cart.
    if (cartId > 0L) {
      CartBackend cart = CartManager.findCartById(cartId);

      if (NetworkUtils.isOnline()) {
        showCart(cart, CartManager.cartCount() == 1);
      } else {
        CoreApplication.showNoInternetSnackbar(this);
      }
    } else {
      // The navbar source event is logged only when exactly one cart is known; the server list is
      // loaded in every case.
      List<CartBackend> cartList = CartManager.getCarts();
      if (cartList.size() == 1) {
        CartBackend backendCart = cartList.get(0);
        eventTracker.logEvent(Analytics.AnalyticsEvent.CART_SCREEN_SHOW,
            "Source", "Navbar Cart icon",
            "Merchant id", backendCart == null ? null : backendCart.merchant_id);
      }

      loadCarts();
    }
  }

  @Override public final void onBackPressed() {
    super.onBackPressed();
    CartBackend cart = CartManager.findCartById(cartId);
    if (cart.items == null) {
      // Remove the cart when it has no item list
      CartManager.removeCart(cart.id);
    }
  }

  @Override public final void onDestroy() {
    if (cartPresenter != null) {
      cartPresenter.dismissReminder();
    }
    super.onDestroy();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The check prevents a second registration, which EventBus rejects by throwing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Runs on the main thread while the activity is between onStart and onStop, and does nothing
   * until showCart has stored a cart.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CartRefreshedEvent event) {
    if (this.cart != null) {
      displayCart(cart, fromOverview);
    }
  }

  @Override
  public final void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public final void setLoading(final boolean isLoading) {
    ((ProgressBar) binding.progressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override public final void onResume() {
    super.onResume();
    // A leftover reminder stays up only while a voucher is stored.
    if (cartPresenter.getStoredVoucher() == null) {
      cartPresenter.dismissReminder();
    }

    eventTracker.logEvent(Analytics.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_SHOW, "Number of carts", CartManager.cartCount());

    // Runs CartManager's own cart load on each resume with no listener; this is separate from the
    // server call in loadCarts.
    CartManager.loadCarts(null);
  }

  /**
   * The fields are stored even for a null cart, which then does nothing else. With a cart, the
   * spinner stays until the address-format lookup answers.
   */
  public final void showCart(final CartBackend cart, boolean fromOverview) {
    this.cart = cart;
    this.fromOverview = fromOverview;
    if (cart != null) {
      setLoading(true);

      CartManager.fetchAddress(this, cart.shipping_country, new CartManager.AddressListener() {
        @Override public void onAddressResolved(AddressFormat address) {
          setLoading(false);

          ShipTo addressShipTo = address != null ? address.ship_to : null;

          // Without a ship-to definition, the flow stops with the spinner hidden and nothing
          // shown.
          if (addressShipTo == null) {
            return;
          } else if (ShippingDestinationHelper.hasStateField(addressShipTo) && TextUtils.isEmpty(cart.shipping_state)) {
            ((LinearLayout) binding.container).setVisibility(View.VISIBLE);
            ((TextView) binding.subHeadingView).setText(R.string.your_state_is_used_to_find_the_best_available_delivery_options_and_discounts);
            // A missing state is asked for before a missing postcode, so a cart lacking both gets
            // only the state selection. The cart itself is not displayed on this path.
            ShippingDestinationHelper.startSelection(CartOverviewActivity.this, TrackingSource.SINGLE_CART, "Show all carts", cart.shipping_country, null, cart.id);
          } else if (ShippingDestinationHelper.hasZipField(addressShipTo) && TextUtils.isEmpty(cart.shipping_zip)) {
            ((LinearLayout) binding.container).setVisibility(View.VISIBLE);
            ((TextView) binding.subHeadingView).setText(R.string.your_postcode_is_used_to_find_the_best_available_delivery_options_and_discounts);
            // The postcode sheet gets the country and the cart id only when they are non-null, and
            // always gets ARG_FROM_PILL set to false.
            Context context = CartOverviewActivity.this;
            String shippingCountry = cart.shipping_country;
            Long id = cart.id;
            Intent intent = new Intent(context, InputZipCodeBottomSheetActivity.class);
            if (shippingCountry != null) {
              intent.putExtra("countryCode", shippingCountry);
            }
            intent.putExtra("source_string", "Show all carts");
            intent.putExtra("ARG_FROM_PILL", false);
            if (id != null) {
              intent.putExtra("ARG_SHOPPING_CART_ID", id);
            }
            context.startActivity(intent);
          } else {
            // Only a cart with every required state or postcode present reaches display.
            displayCart(cart, fromOverview);
          }
        }

        // An address error only hides the spinner; the cart is not displayed.
        @Override public void onAddressError(String message) {
          setLoading(false);
        }
      });
    }
  }

  @Override
  public final void onComplete() {
    loadCarts();
  }

  /**
   * Offline, the spinner is hidden and a snackbar is shown. Online, the server list arrives in
   * CartsCallback.
   */
  public final void loadCarts() {
    if (NetworkUtils.isOnline()) {
      setLoading(true);
      Call<ArrayList<CartBackend>> getCartsCall = restApi.getCarts();

      getCartsCall.enqueue(new CartsCallback());
    } else {
      setLoading(false);
      CoreApplication.showNoInternetSnackbar(this);
    }
  }

  /** Receives the server's cart list for loadCarts. */
  public final class CartsCallback implements Callback<ArrayList<CartBackend>> {
        public final CartOverviewActivity activity = CartOverviewActivity.this;

        @Override public void onResponse(Call<ArrayList<CartBackend>> call, Response<ArrayList<CartBackend>> response) {
          // A response that arrives while the screen is finishing is ignored.
          if (isFinishing()) {
            return;
          }
          if (response.isSuccessful()) {
            ArrayList<CartBackend> cartBackends = response.body();

            // The stored carts are replaced before the body is checked, so CartManager also
            // receives a null body.
            CartManager.replaceCarts(cartBackends);

            if (cartBackends == null) {
              // A missing body, an error status and a network failure each close the screen.
              supportFinishAfterTransition();
            } else {
              // The list goes to a CartTask on a new single-thread executor, together with a
              // DispatchTask over the same list. shutdown lets the queued task run to the end and
              // then releases the thread.
              DispatchTask dispatchTask = new DispatchTask(this, cartBackends, 8);
              ExecutorService executor = Executors.newSingleThreadExecutor();
              executor.execute(
                  new CartTask(CartOverviewActivity.this, cartBackends, dispatchTask, 3));
              executor.shutdown();
            }
          } else {
            supportFinishAfterTransition();
          }
        }

        @Override public void onFailure(Call<ArrayList<CartBackend>> call, Throwable t) {
          supportFinishAfterTransition();
        }
  }

  /**
   * The prompt container is hidden first. A cart that is not orderable but has an active merchant
   * goes through merchant loading; any other cart goes straight to checkout without saving. The
   * overview event is logged only when fromOverview is set.
   */
  public final void displayCart(CartBackend cart, boolean fromOverview) {
    ((LinearLayout) binding.container).setVisibility(View.GONE);

    if (cart != null) {
      if (!AddressValidator.isOrderable(cart) && CartManager.hasActiveMerchant(cart)) {
        MarketStatsLoader.loadMerchants(new PlaceOrderAction(this, cart, 5));
      } else {
        checkoutCart(cart, false);
      }
      if(fromOverview){
        eventTracker.logEvent(Analytics.AnalyticsEvent.CART_SCREEN_SHOW,
            "Source", "Carts Overview",
            "Merchant id", cart.merchant_id);
      }
    }
  }

  /**
   * The spinner is shown before the online check and hidden again when offline. The lookup country
   * comes from the cart stored by showCart, while the handler receives the cart argument.
   */
  public final void checkoutCart(CartBackend cart, boolean saveCart) {
    setLoading(true);
    if (NetworkUtils.isOnline()) {
      CartManager.fetchAddress(this, this.cart.shipping_country, new ShoppingCartActivityHandler(cart, saveCart));
    } else {
      setLoading(false);
      CoreApplication.showNoInternetSnackbar(this);
    }
  }

  /** Opens the cart once checkoutCart has the address format of its country. */
  public final class ShoppingCartActivityHandler implements CartManager.AddressListener {
        public final CartOverviewActivity activity = CartOverviewActivity.this;
        /**
         * Cart and save flag are passed on to CartOrSubscribeTask once the address format arrives.
         */
        private final CartBackend cart;
        private final boolean saveCart;

        ShoppingCartActivityHandler(CartBackend cart, boolean saveCart) {
          this.cart = cart;
          this.saveCart = saveCart;
        }

        @Override public void onAddressResolved(AddressFormat address) {
          // Results that arrive after the screen starts finishing are dropped before any view is
          // touched.
          if (isFinishing()) return;

          setLoading(false);

          ShipTo addressShipTo = address != null ? address.ship_to : null;

          // A missing ship-to definition shows a generic error instead of continuing.
          if (addressShipTo == null) {
            CoreApplication.showSnackbar(CartOverviewActivity.this, getString(R.string.something_went_wrong_please_try_again_later));
          } else {
            // The spinner is shown again for the background work. The single cart is wrapped in a
            // one-element list, so CartTask gets the same list shape as in CartsCallback.
            setLoading(true);
            CartOrSubscribeTask task = new CartOrSubscribeTask(CartOverviewActivity.this, cart, saveCart, addressShipTo);
            ArrayList<CartBackend> carts = new ArrayList<>(1);
            carts.add(cart);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(
                new CartTask(CartOverviewActivity.this, carts, task, 3));
            executor.shutdown();
          }
        }

        /**
         * An error only hides the spinner; no message is shown.
         */
        @Override public void onAddressError(String message) {
          setLoading(false);
        }
  }

}
