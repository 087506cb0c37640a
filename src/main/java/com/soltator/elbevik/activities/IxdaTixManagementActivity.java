/*
 * Manages one club subscription: it resolves the club id from a deep link or an intent extra,
 * starts loading on a background thread, and then reacts to the results of the screens it opens.
 * Card setup, address, reason, sub-reason and feedback results all arrive in onActivityResult,
 * which sends subscription updates, cancellations or skips through the REST interface. The reason
 * flow runs as 9006, an optional 9007, then 9008, and the picks are kept in fields until the final
 * request goes out. The subscription update callbacks recreate the activity after a reply so that
 * the data reloads.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.requestbodies.SkipForm;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import app.analytics.event.Analytics;

import app.checkout2.IxdaTixHelper;
import app.checkout2.StripePaymentHelper;

import app.misc.MessageUtils;
import app.misc.CustomTabsLauncher;

import app.ui.ToolbarOffsetListener;

import app.browse.ActivityFinishCallback;
import app.browse.AsyncRefreshCallback;

import checkout.billing.IxdaTixMenuClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.address.AddressIntentData;

import app.checkout.CheckoutErrorListener;

import app.adapters.IxdaTixSubscriptionAdapter;

import okhttp3.ResponseBody;

public class IxdaTixManagementActivity extends BaseActivity implements IxdaTixSubscriptionAdapter.Callback, CheckoutErrorListener
{
	public static final int DEFAULT_INDEX = 0;
	public RecyclerView recyclerView;
	public IxdaTixSubscriptionAdapter adapter;
	public Toolbar toolbar;
	public View toolbarBackground;
	/**
	 * Club id from the "wine_club_id" extra. The two update methods send it, while the other
	 * requests use the loaded ixdaTix.id.
	 */
	public long ixdaTixId;
	public SoltatorGoRestInterface api;
	public ContentLoadingProgressBar progressBar;
	/**
	 * Loaded subscription state. Its status and box fields feed every analytics event here, and
	 * the handlers dereference it without a null check, so they expect loading to have finished.
	 */
	public IxdaTixSubscriptionInfo subscriptionInfo;
	/**
	 * Read only when a card setup succeeds: payment supplies the payment id, and purchaseOrder
	 * supplies the shipping and billing addresses for the update body.
	 */
	public IxdaTixPayment payment;
	public PurchaseOrderBody purchaseOrder;
	/**
	 * Created in onCreate; its stripe instance is handed every activity result before the other
	 * branches run.
	 */
	public StripePaymentHelper setupHelper;
	public Shipments shipments;
	public IxdaTix ixdaTix;
	/**
	 * Created lazily by getCustomTabsLauncher and unbound in onDestroy only if it was ever
	 * created.
	 */
	public CustomTabsLauncher reasonSheetHelper;
	/**
	 * Decides at the feedback step whether a cancel or a skip is sent. When it is null neither
	 * request goes out, and the analytics labels fall back to the skipping wording.
	 */
	public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;
	/**
	 * The reason comes from the 9006 result and the sub-reason from 9007. A cancel sends both ids,
	 * a skip only the reason id.
	 */
	public IxdaTixReason selectedReason;
	public IxdaTixReason selectedSubReason;
	/**
	 * Text from the 9008 result. It stays unchanged when that result carries no text, so it may
	 * still be null.
	 */
	public String feedbackText;
	public ActivityResultLauncher<Intent> activityResultLauncher;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_subscription_management);
		
		// Deep linking
		Uri deepLinkUri = getIntent().getData();
		// A link may give the id as a club_id query parameter or inside the path. Either way it is
		// stored as the wine_club_id extra, so the check below treats links and normal launches
		// alike.
		if (deepLinkUri != null)
		{
			try
			{
				String clubIdStr = deepLinkUri.getQueryParameter("club_id");
				if (clubIdStr != null)
				{
					long clubId = Long.parseLong(clubIdStr);
					getIntent().putExtra("wine_club_id", clubId);
				}
				else
				{
					// matches() needs the whole path to fit. For example, /wine_club/42/management
					// yields "42", while /wine_club//management yields an empty group and sends
					// the user to the main screen.
					Pattern pattern = Pattern.compile("\\/wine_club\\/(.*)\\/management");
					Matcher matcher = pattern.matcher(deepLinkUri.getPath());
					if (matcher.matches())
					{
						String clubId = matcher.group(1);
						if (TextUtils.isEmpty(clubId))
						{
							supportFinishAfterTransition();
							openMainActivity();
						}
						else
						{
							getIntent().putExtra("wine_club_id", Long.parseLong(clubId));
						}
					}
					else
					{
						supportFinishAfterTransition();
						openMainActivity();
					}
				}
			}
			catch (Exception e)
			{
				// A non-numeric id such as /wine_club/abc/management, or a null path, throws
				// before anything is stored, so the extra check below then finishes the screen.
				Log.e("IxdaTixSubscriptionManagementActivity", "Exception", e);
			}
		}
		
		// Check club id
		if (getIntent() == null || !getIntent().hasExtra("wine_club_id"))
		{
			supportFinishAfterTransition();
			return;
		}
		
		// The default of 0 is never used, because the extra was checked just above.
		this.ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);
		this.recyclerView = findViewById(R.id.recycler_view);
		AppBarLayout appBarLayout = findViewById(R.id.app_bar);
		this.toolbar = findViewById(R.id.toolbar);
		this.toolbarBackground = findViewById(R.id.toolbar_background);
		this.progressBar = findViewById(R.id.progress_bar);
		
		// Setup toolbar
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			ViewUtils.setActionBarTypeface(this);
		}
		
		getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
		toolbar.setVisibility(View.VISIBLE);
		toolbar.setAlpha(1);
		appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(this, 4));
		
		this.progressBar.show();
		
		// Load the wine club on a background thread
		long clubId = ixdaTixId;
		ActivityListener listener = new ActivityListener(this);
		Handler handler = IxdaTixHelper.mainHandler;
		// Runs the same task that getIxdaTix runs inline, but on a new single-thread executor so
		// onCreate returns without waiting for it.
		Executors.newSingleThreadExecutor().execute(new com.facebook.appevents.internal.a_2(clubId, listener, 1));
		// Must exist before any result comes back, because onActivityResult uses its stripe field
		// first.
		setupHelper = new StripePaymentHelper(this);
		
		// AndroidX requires result launchers to be registered before the activity reaches STARTED,
		// so this has to happen in onCreate.
		activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.stripe.android.payments.c_2(this, 2));
	}
	
	public final void openMainActivity()
	{
		Intent i = new Intent();
		// Started by class name, with the show_tab extra choosing the tab; the deep-link callers
		// finish this screen just before.
		i.setClassName(this, "com.soltator.activities.MainActivity");
		i.putExtra("show_tab", 4);
		startActivity(i);
	}
	
	/**
	 * Requires ixdaTix and subscriptionInfo to be loaded, because both are dereferenced for
	 * tracking.
	 */
	public final void openOrderHistory()
	{
		/* Analytics */
		Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
				"Club ID", ixdaTix.id,
				"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
				"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
				"Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
				"Type", "Subscription management",
				"Action", "Order history" );
		
		// No extras are passed, so the history screen gets no club id from here.
		startActivity(new Intent(this, OrderHistoryActivity.class));
	}
	
	@Override
	public final CustomTabsLauncher getCustomTabsLauncher()
	{
		// Built on first use and reused afterwards, so onDestroy has a single instance to unbind.
		if (reasonSheetHelper == null)
		{
			reasonSheetHelper = new CustomTabsLauncher(this);
		}
		
		return reasonSheetHelper;
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates the support menu from the checkout module's resources; returning true lets the
		// menu show.
		getMenuInflater().inflate(com.soltator.checkout.R.menu.support, menu);
		
		MenuItem menuItem = menu.findItem(com.soltator.checkout.R.id.action_support);
		menuItem.setOnMenuItemClickListener(new IxdaTixMenuClickListener(this, 2));
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The action bar's up button closes this screen with its exit transition instead of
		// navigating to a parent.
		if (id == android.R.id.home)
		{
			this.supportFinishAfterTransition();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Calling equals on this constant stays null-safe when reasonType was never set.
		ReasonActivityWithBottomSheetBehaviour.ReasonType cancel = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
		
		// Setup intent
		this.setupHelper.stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>()
		{
			@Override
			public void onSuccess(SetupIntentResult setupIntentResult)
			{
				SetupIntent setupIntent = setupIntentResult.getIntent();
				// Only a succeeded setup sends the update; any other status shows the setup error
				// instead.
				if (setupIntent.getStatus() == StripeIntent.Status.Succeeded)
				{
					// An empty shipping address on the order falls back to the address saved on
					// the subscription.
					if (purchaseOrder.shipping.fullAddress == null || purchaseOrder.shipping.fullAddress.isEmpty())
					{
						purchaseOrder.shipping.fullAddress = subscriptionInfo.shippingAddress;
					}
					
					// Pairs the existing payment id with the new setup intent id.
					// IxdaTixUpdateCallback recreates the screen only on a successful reply.
					final IxdaTixBody body = new IxdaTixBody(payment.paymentId, (setupIntent).getId(), purchaseOrder.shipping.fullAddress, purchaseOrder.payment.fullAddress, subscriptionInfo.selectedOption);
					api.updateIxdaTixSubscription(ixdaTix.id, subscriptionInfo.id, body).enqueue(new IxdaTixUpdateCallback(IxdaTixManagementActivity.this));
				}
				else
				{
					try
					{
						// getLastSetupError may return null. The exception that follows is caught,
						// and the generic error string is shown instead.
						CoreApplication.showToast(setupIntent.getLastSetupError().getMessage());
					}
					catch (Exception alsoExcep)
					{
						CoreApplication.showToastResource(com.soltator.checkout.R.string.error);
					}
				}
			}
			
			@Override
			public void onError(Exception e)
			{
				Log.e("IxdaTixSubscriptionManagementActivity", "onError");
				progressBar.hide();
				
				MessageUtils.showMessage(IxdaTixManagementActivity.this, e.getLocalizedMessage());
			}
		});
		
		// Address
		if ((requestCode == 1003 || requestCode == 1004) && resultCode == -1 && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA"))
		{
			final AddressIntentData addressIntentData = (AddressIntentData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
			if (addressIntentData != null && addressIntentData.shippingAddress != null)
			{
				this.progressBar.show();
				// With a shipping address present, the work runs on a background executor while
				// the progress bar is shown.
				Executors.newSingleThreadExecutor().execute(new androidx.emoji2.text.e_2(this, data, addressIntentData, 10));
			}
			else
			{
				// Without a shipping address, only request 1003 applies the returned data
				// directly; 1004 ignores it.
				if (requestCode == 1003 && addressIntentData != null)
				{
					this.updateShippingAddress(addressIntentData);
				}
			}
		}
		
		if (resultCode == -1)
		{
			// 9006 returns the top-level reason and 9007 the sub-reason. Both need the reason and
			// reason-type extras, or the result is dropped.
			if (requestCode == 9006 || requestCode == 9007)
			{
				if (data != null && data.hasExtra("WINE_CLUB_SELECTED_REASON") && data.hasExtra("WINE_CLUB_REASON_TYPE"))
				{
					if (requestCode == 9006)
					{
						selectedReason = (IxdaTixReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
						if (selectedReason != null)
						{
							/* Analytics */
							Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
									"Club ID", ixdaTix.id,
									"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
									"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
									"Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
									"Type", cancel.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
									"Action", "Reason selected",
									"Reason", selectedReason.text );
							
							// A reason with sub-reasons opens the picker again in SUB_REASONS
							// mode, whose result comes back as 9007. A reason without them goes
							// straight to feedback.
							if (selectedReason.subReasons != null && !selectedReason.subReasons.isEmpty())
							{
								Intent intent = new Intent(this, ReasonActivityWithBottomSheetBehaviour.class);
								intent.putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.ReasonType.SUB_REASONS);
								intent.putExtra("WINE_CLUB_SUB_REASONS", selectedReason.subReasons);
								this.startActivityForResult(intent, 9007);
							}
							else
							{
								openOptionalFeedback();
							}
						}
					}
					else
					{
						selectedSubReason = (IxdaTixReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
						if (selectedSubReason != null)
						{
							// Analytics
							Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
									"Club ID", ixdaTix.id,
									"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
									"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
									"Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
									"Type", cancel.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
									"Action", "Sub reason selected",
									"Reason", selectedReason.text );
							
							this.openOptionalFeedback();
						}
					}
				}
			}
			else if (requestCode == 9008)
			{
				// Optional feedback
				if (data != null && data.hasExtra("OPTIONAL_FEEDBACK_TEXT"))
				{
					feedbackText = data.getStringExtra("OPTIONAL_FEEDBACK_TEXT");
				}
				
				// The feedback result then triggers the request that reasonType selects, sending
				// null for any reason or sub-reason that was not picked.
				if (cancel.equals(reasonType))
				{
					// Checked before tracking, so an offline attempt is neither tracked nor sent.
					if (NetworkUtils.isConnected())
					{
						/* Analytics */
						Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
								"Club ID", ixdaTix.id,
								"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
								"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
								"Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
								"Type", "Cancellation feedback",
								"Action", "Subscription cancelled" );
						
						progressBar.show();
						this.api
								.unsubscribeIxdaTix(
										ixdaTix.id,
										subscriptionInfo.id,
										selectedReason != null ? selectedReason.id : null,
										selectedSubReason != null ? selectedSubReason.id : null,
										feedbackText )
								.enqueue(new ActivityFinishCallback(this));
					}
					else
					{
						MessageUtils.showMessageResource(this, R.string.no_internet_connection);
					}
				}
				else if (ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP.equals(reasonType))
				{
					// The skip targets the next box, so a missing boxNext also ends in the
					// no-connection message below.
					if (NetworkUtils.isConnected() && subscriptionInfo.boxNext != null)
					{
						/* Analytics */
						Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
								"Club ID", ixdaTix.id,
								"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
								"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
								"Next box status", (subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
								"Type", "Skipping feedback",
								"Action", "Delivery skipped" );
						
						progressBar.show();
						
						// A skip sends only the main reason id with the feedback; a chosen
						// sub-reason is not included.
						SkipForm form = new SkipForm(selectedReason != null ? selectedReason.id : null, feedbackText);
						this.api.skipBox(subscriptionInfo.boxNext.id, form).enqueue(new AsyncRefreshCallback(this));
					}
					else
					{
						MessageUtils.showMessageResource(this, R.string.no_internet_connection);
					}
				}
			}
		}
		
		// Passed on last so the base activity and any fragments still see the result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public final boolean hasShipments()
	{
		// True only when the wrapper, its list and at least one entry all exist; a null or empty
		// list gives false.
		return this.shipments != null && this.shipments.shipments != null && !this.shipments.shipments.isEmpty();
	}
	
	public final void updateShippingAddress(final AddressIntentData addressIntentData)
	{
		// Stored locally first so the body below reads the new address. The other body fields are
		// the subscription's current payment and billing data.
		subscriptionInfo.shippingAddress = addressIntentData.shippingAddress;
		final IxdaTixBody body = new IxdaTixBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId, (HashMap) subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, subscriptionInfo.selectedOption);
		
		// Uses ixdaTixId from the intent rather than the id of the loaded ixdaTix.
		api.updateIxdaTixSubscription(ixdaTixId, subscriptionInfo.id, body).enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				// A network failure is only logged, and the screen stays as it was.
				Log.e("IxdaTixSubscriptionManagementActivity", "onFailure", t);
			}
			
			@Override
			public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response)
			{
				// Retrofit calls onResponse for error statuses too, so any reply recreates the
				// screen and reloads the data.
				IxdaTixManagementActivity.this.recreate();
			}
		});
	}
	
	/**
	 * Loads the club, the subscription and the address format again, as opening the screen does;
	 * runs on the calling thread.
	 */
	public final void getIxdaTix()
	{
		new com.facebook.appevents.internal.a_2(ixdaTixId, new ActivityListener(this), 1).run();
	}
	
	/**
	 * Sends the subscription with the option picked as its maximum price, keeping its payment and
	 * addresses; the screen reloads once the backend answered.
	 */
	public final void updateSelectedOption(IxdaTixOptions option)
	{
		subscriptionInfo.selectedOption = option;
		final IxdaTixBody body = new IxdaTixBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId, (HashMap) subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, option);
		api.updateIxdaTixSubscription(ixdaTixId, subscriptionInfo.id, body).enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				Log.e("IxdaTixSubscriptionManagementActivity", "onFailure", t);
			}
			
			@Override
			public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response)
			{
				// As in updateShippingAddress, any HTTP reply, including an error status,
				// recreates the screen; failures are only logged.
				IxdaTixManagementActivity.this.recreate();
			}
		});
	}
	
	@Override
	public final void onDestroy()
	{
		// Only a launcher that getCustomTabsLauncher created needs unbinding.
		if (reasonSheetHelper != null)
		{
			reasonSheetHelper.unbindService();
		}
		
		super.onDestroy();
	}
	
	public final void openOptionalFeedback()
	{
		/* Analytics */
		Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
				"Club ID", ixdaTix.id,
				"Subscription status", (subscriptionInfo.status != null) ? subscriptionInfo.status.getTrackingName() : null,
				"Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
				"Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
				"Type", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType) ? "Cancellation feedback" : "Skipping feedback" );
		
		// The 9008 result carries the optional text and triggers the cancel or skip request in
		// onActivityResult.
		this.startActivityForResult(new Intent(this, OptionalFeedbackActivityWithBottomSheetBehaviour.class), 9008);
	}
}
