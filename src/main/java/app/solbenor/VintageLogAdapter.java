/*
 * Builds the vintage log card: one header whose nested RecyclerView shows a combined adapter of
 * cellar log rows and the user's review cards. The add methods turn user vintage and cellar data
 * into VintageLogEntry rows in the cellar section. Most of them insert at index 0, so a later call
 * places its row above earlier ones, while the place and price methods append. The order in which
 * callers invoke them therefore sets the row order. refreshSections updates both sections
 * afterwards, and setReviews replaces the review list under the review section's lock.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ViewClickListener;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import app.misc.DateFormats;
import app.misc.UserVintageRepository;
import app.price.PriceFormatter;
import app.ui.ViewActionListener;
import app.ui.adapters.StableIdListAdapter;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public final class VintageLogAdapter extends BaseBinder {

	/**
	 * One combined adapter, passed as listener to both sections and set on every header holder
	 * created.
	 */
	public final StableIdListAdapter logAdapter = new StableIdListAdapter();
	public final VintageActionHandler cellarSection;
	public final UserReviewAdapter reviewSection;

	public VintageLogAdapter(final BinderAdapter listener,
					  final AppCompatActivity activity,
					  final Vintage vintage) {
		super(listener);

		// The sections are registered in this order: cellar rows first, then reviews.
		cellarSection = new VintageActionHandler(logAdapter, activity);
		logAdapter.addAdapter(cellarSection);

		// Add review section
		reviewSection = new UserReviewAdapter(logAdapter, activity, vintage);
		logAdapter.addAdapter(reviewSection);
	}

	public void addCellarEntries(final UserVintage userVintage, final Vintage vintage) {
		// Created even when vintage is null, in which case it goes unused.
		final ActionClickListener cellarHistoryClickListener = new ActionClickListener(cellarSection, userVintage, vintage, 0);
		if (vintage != null) {
			final long vintageId = vintage.getId();

			// Current user's vintage entry for this wine
			final QueryBuilder userVintageQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
			// Needs a cellar count above 0 and a matching vintage id, together with the further
			// condition built alongside.
			final WhereCondition cellarCountCondition = UserVintageDao.Properties.Cellar_count.gt(0);
			final WhereCondition[] moreConditions = {android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
					UserVintageDao.Properties.Vintage_id.eq(vintageId)};
			userVintageQuery.where(cellarCountCondition, moreConditions);
			// Limiting to one row keeps unique from throwing when several rows match.
			userVintageQuery.limit(1);
			final UserVintage cellaredVintage = (UserVintage) userVintageQuery.unique();

			String historyText;
			if (cellaredVintage != null) {
				final int cellarCount = cellaredVintage.getCellar_count();
				// The quantity string is chosen by cellarCount and also formatted with it.
				final String bottlesText = cellarSection.activity.getResources()
						.getQuantityString(R.plurals.bottle_plural, cellarCount, cellarCount);

				// Latest cellar history entry
				final QueryBuilder cellarQuery = AppDatabaseHelper.getUserCellarDao().queryBuilder();
				final WhereCondition cellarCondition = UserCellarDao.Properties.Local_cellar_id.eq(vintageId);
				cellarQuery.where(cellarCondition, new WhereCondition[0]);
				final UserCellar lastCellarEntry = (UserCellar) android.support.v4.media.a_2.h(cellarQuery, " DESC",
						new Property[]{UserCellarDao.Properties.Created_at}, 1);
				if (lastCellarEntry != null) {
					final int count = lastCellarEntry.getCount();
					final Date createdAt = lastCellarEntry.getCreated_at();
					// Only add and consume entries produce text; any other type, or no entry,
					// leaves no cellar history row.
					if (CellarHistoryType.add.equals(lastCellarEntry.getType())) {
						historyText = cellarSection.activity.getResources()
								.getQuantityString(R.plurals.cellar_history_added, count, bottlesText,
										count, DateFormats.dateFormat.format(createdAt));
					} else if (CellarHistoryType.consume.equals(lastCellarEntry.getType())) {
						historyText = cellarSection.activity.getResources()
								.getQuantityString(R.plurals.cellar_history_drank, count, bottlesText,
										count, DateFormats.dateFormat.format(createdAt));
					} else {
						historyText = null;
					}
				} else {
					historyText = null;
				}
			} else {
				historyText = null;
			}
			if (historyText != null) {
				// Inserted at the top, above rows added earlier.
				cellarSection.entries.add(0, new VintageLogEntry(5, R.drawable.ic_cellar_front_16dp, historyText, cellarHistoryClickListener, null, null, null));
			}
		}
	}

	public void addPreviousOwnershipEntry(final UserVintage userVintage) {
		// Shown only for a vintage that was once cellared (cellared_at set) but now has a count of
		// 0.
		if (userVintage != null && userVintage.getCellared_at() != null && userVintage.getCellar_count() == 0) {
			final VintageActionClickListener clickListener = new VintageActionClickListener(cellarSection, userVintage, 0);
			final String noneLeftText = cellarSection.activity.getString(R.string.none_left_in_you_cellar);
			// The text is built as HTML markup, a grey second line below the none-left message.
			final String hadBeforeText = "<font color=\"#a8a5a3\">" + cellarSection.activity.getString(R.string.you_had_this_before) + "</font>";
			final String text = noneLeftText + "<br/>" + hadBeforeText;
			cellarSection.entries.add(0, new VintageLogEntry(6, R.drawable.ic_cellar_front_16dp, text, clickListener, null, null, null));
		}
	}

	public void addDrinkingWindowEntry(final UserVintage userVintage) {
		// Null-safe: a null user vintage or window adds nothing.
		final DrinkingWindow drinkingWindow = userVintage != null ? userVintage.getDrinkingWindow() : null;
		if (drinkingWindow != null) {
			final int startYear = drinkingWindow.getStart_year();
			final int endYear = drinkingWindow.getEnd_year();
			// For example start 2020 and end 2028 give "2020 - 2028".
			final String text = startYear + " - " + endYear;
			final DrinkingWindowClickListener clickListener = new DrinkingWindowClickListener(cellarSection, startYear, endYear);
			cellarSection.entries.add(0, new VintageLogEntry(11, R.drawable.ic_date_24, text, clickListener, null, null, null));
		}
	}

	public void addOtherUsersEntry(final Vintage vintage, final int otherUsersRegisteredCount) {
		// Needs at least 2 other users; a count of 0 or 1 adds no row.
		if (otherUsersRegisteredCount >= 2) {
			final String text = cellarSection.activity.getResources()
					.getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, otherUsersRegisteredCount, otherUsersRegisteredCount);
			final com.stripe.android.paymentsheet.a_2 clickListener = new com.stripe.android.paymentsheet.a_2(cellarSection, vintage, 10);
			cellarSection.entries.add(0, new VintageLogEntry(7, R.drawable.ic_bottles_16dp, text, clickListener, null, null, null));
		}
	}

	/**
	 * Requires a non-null userVintage. The same listener serves the row tap and the edit action.
	 */
	public void addPersonalNoteEntry(final UserVintage userVintage) {
		final ViewClickListener clickListener = new ViewClickListener(cellarSection, userVintage, 5);
		cellarSection.entries.add(0,
				new VintageLogEntry(4, R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(), clickListener,
						Integer.valueOf(R.drawable.ic_edit), Integer.valueOf(R.string.edit), clickListener));
	}

	/**
	 * Requires a non-null userVintage. Unlike most entries this one is appended at the end.
	 */
	public void addPlaceEntry(final UserVintage userVintage) {
		final Place place = userVintage.getPlace();
		if (place != null) {
			final ViewActionListener clickListener = new ViewActionListener(cellarSection, userVintage, 6);
			cellarSection.entries.add(new VintageLogEntry(3, R.drawable.ic_location_16dp, place.getName(), clickListener, null, null, null));
		}
	}

	public void addPriceEntry(final UserVintage userVintage) {
		// The date is upper-cased with the English locale in every branch below.
		final String prettyDate = TextUtils.getTime(userVintage.getCreated_at(), LocaleProvider.getInstance().getLocale(), CoreApplication.instance);
		final com.stripe.android.stripe3ds2.views.a_2 placeListener = new com.stripe.android.stripe3ds2.views.a_2(cellarSection, userVintage, 7);
		final VintageActionClickListener priceListener = new VintageActionClickListener(cellarSection, userVintage, 1);
		final String text;
		final View.OnClickListener listener;
		// A named local price location wins. Otherwise a place with a local price and an existing
		// but unnamed location gives place and price. A place without a price gives the place
		// text, and any remaining price gives price only. With neither there is date only and no
		// listener. Example: a price with a null location and a place set gives price only.
		if (userVintage.getLocal_price() == null || userVintage.getLocal_price().getLocal_location() == null
				|| android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
			if (userVintage.getPlace() != null && userVintage.getLocal_price() != null
					&& userVintage.getLocal_price().getLocal_location() != null) {
				text = cellarSection.activity.getString(R.string.date_location_price_placeholder_for_log_4,
						prettyDate.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName(), PriceFormatter.formatPrice(userVintage));
				listener = placeListener;
			} else if (userVintage.getLocal_price() == null && userVintage.getPlace() != null) {
				text = cellarSection.activity.getString(R.string.date_location_price_placeholder_for_log_2,
						prettyDate.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName());
				listener = placeListener;
			} else if (userVintage.getLocal_price() != null) {
				text = cellarSection.activity.getString(R.string.date_location_price_placeholder_for_log_3,
						prettyDate.toUpperCase(Locale.ENGLISH), PriceFormatter.formatPrice(userVintage));
				listener = priceListener;
			} else {
				text = cellarSection.activity.getString(R.string.date_location_price_placeholder_for_log_1,
						prettyDate.toUpperCase(Locale.ENGLISH));
				listener = null;
			}
		} else {
			text = cellarSection.activity.getString(R.string.date_location_price_placeholder_for_log_4,
					prettyDate.toUpperCase(Locale.ENGLISH), userVintage.getLocal_price().getLocal_location().getName(),
					PriceFormatter.formatPrice(userVintage));
			listener = priceListener;
		}
		// Appended, so it comes after rows already in the list.
		cellarSection.entries.add(new VintageLogEntry(2, R.drawable.ic_price_16dp, text, listener, null, null, null));
	}

	public void addWishlistEntry(final UserVintage userVintage, final Vintage vintage) {
		// A wishlisted row has no main click; only its remove action responds.
		if (UserVintageRepository.isWishlisted(userVintage, vintage)) {
			final com.stripe.android.view.m_2 removeListener = new com.stripe.android.view.m_2(cellarSection.activity, null, 9);
			cellarSection.entries.add(0,
					new VintageLogEntry(1, R.drawable.ic_wishlist_16dp, cellarSection.activity.getString(R.string.wish_listed), null,
							Integer.valueOf(R.drawable.btn_trash_small), Integer.valueOf(R.string.remove), removeListener));
		}
	}

	/**
	 * Sections are refreshed through this method; the binder's own refresh does nothing.
	 */
	public void refreshSections() {
		cellarSection.refresh();
		reviewSection.refresh();
	}

	/**
	 * Each of these four methods forwards one fixed type number to the cellar section.
	 */
	public void showLogTypeFour() {
		cellarSection.showLogType(4);
	}

	public void showLogTypeThree() {
		cellarSection.showLogType(3);
	}

	public void showLogTypeTwo() {
		cellarSection.showLogType(2);
	}

	public void showLogTypeOne() {
		cellarSection.showLogType(1);
	}

	public void setReviews(final List<Review> reviews) {
		// Locks the review section because its getItemCount and getReview are synchronized on the
		// same object.
		synchronized (reviewSection) {
			reviewSection.reviews.clear();
			reviewSection.reviews.addAll(reviews);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		final LogHeaderViewHolder viewHolder = new LogHeaderViewHolder(com.stripe.android.a_2.f(parent, R.layout.log_entry_v2, parent, false));
		// Every header holder shares the same combined adapter, so one data change reaches every
		// header.
		viewHolder.logEntries.setAdapter(logAdapter);
		viewHolder.logEntries.setHasFixedSize(false);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final LogHeaderViewHolder logHeaderViewHolder = (LogHeaderViewHolder) holder;
		// The header is hidden when neither section has any item.
		logHeaderViewHolder.headerText.setVisibility(logAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refresh() {
	}

	public static final class LogHeaderViewHolder extends RecyclerView.ViewHolder {
		public final TextView headerText;
		public final RecyclerView logEntries;

		public LogHeaderViewHolder(final View itemView) {
			super(itemView);
			headerText = itemView.findViewById(R.id.header_text);
			logEntries = itemView.findViewById(R.id.log_entries);
		}
	}
}
