/*
 * Helpers for a RecyclerView list of one wine's vintages. loadSortedVintages reads the wine's
 * vintages from the local database, keeps the rated ones plus the selected one, sorts them and can
 * cap the count. VintageAdapter binds each row through bindVintageRow, which sets the year, rating
 * and price from the host's merchant prices. The host is the row's context, which must implement
 * VintageListHost. availableSortOrders offers best-price sorting only when prices exist, and
 * getSortLabelRes maps each order to its label.
 */
package app.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ViewClickListener;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import compat.ColorResources;
import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import app.ui.SortComparator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class VintageListHelper {
  /**
   * Ordinals matter: getSortLabelRes and loadSortedVintages branch on 0, 1 and 2, so reordering
   * the constants changes their behaviour.
   */
  public enum SortOrder {
    RECENT,
    BEST_PRICE,
    TOP_RATING
  }

  /**
   * Returns RECENT, then BEST_PRICE if the host's price map is non-empty, then TOP_RATING; a null
   * or empty map gives just two entries.
   */
  public static List<SortOrder> availableSortOrders(VintageListHost host) {
    ArrayList<SortOrder> arrayList = new ArrayList<SortOrder>();
    arrayList.add(SortOrder.RECENT);
    if(host.getMerchantPrices() != null && !host.getMerchantPrices().isEmpty())
      arrayList.add(SortOrder.BEST_PRICE);
    arrayList.add(SortOrder.TOP_RATING);
    return arrayList;
  }

  /**
   * Maps ordinal 0 to recent, 1 to best_price and 2 to top_rating.
   */
  public static int getSortLabelRes(SortOrder sortOrder) {
    int ordinal = sortOrder.ordinal();
    if(ordinal != 0){
      if(ordinal != 1){
        if(ordinal != 2)
          return android.R.id.empty;
        return R.string.top_rating;
      }
      return R.string.best_price;
    }
    return R.string.recent;
  }

  /**
   * Every view it touches is reset before being set, because recycled holders keep the previous
   * row's text, colours, listener and visibility.
   */
  public static void bindVintageRow(Long selectedVintageId, Vintage vintage, VintageViewHolder holder, Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices) {
    String priceAvailability;
    long id = vintage.getId();
    // An empty year on a vintage that has a local wine shows the all-vintages label instead.
    if(TextUtils.isEmpty(vintage.getYear()) && vintage.getLocal_wine()!= null)
      holder.yearView.setText(R.string.all_vintages);
    else
      holder.yearView.setText(vintage.getYear());
    // Cleared first so the selected row stays unclickable; only other rows get a listener below.
    holder.itemView.setOnClickListener(null);
    TextView yearView = holder.yearView;
    Context context = holder.itemView.getContext();
    int backdropColor = ColorResources.ColorResolver.getColor(context,R.color.smoke_backdrop);
    yearView.setTextColor(backdropColor);
    // The selected row keeps the backdrop colour, and every other row gets the smoke colour and a
    // click listener.
    if(selectedVintageId == null || selectedVintageId.longValue() != vintage.getId()){
      holder.yearView.setTextColor(ColorResources.ColorResolver.getColor(holder.itemView.getContext(), R.color.smoke));
      holder.itemView.setOnClickListener(new ViewClickListener(holder,vintage,14));
    }
    holder.ratingContainer.setVisibility(View.INVISIBLE);
    holder.starView.setVisibility(View.GONE);
    holder.averageRatingView.setVisibility(View.GONE);
    Statistics stats = VintageHelper.getStatistics(vintage);
    // Ratings show only for a positive count; below the threshold the total reads "-" and the star
    // and average stay hidden.
    if(stats.ratingsCount != null && stats.ratingsCount.intValue() > 0){
      holder.ratingContainer.setVisibility(View.VISIBLE);
      // "#.0" keeps one decimal and drops a leading zero, e.g. 4.25 becomes 4.2 under the default
      // half-even rounding, and 0.5 becomes .5.
      DecimalFormat decimalFormat = new DecimalFormat("#.0");
      if(StatisticsStatus.BELOW_THRESHOLD.equals(stats.status)) {
        holder.totalRatingView.setText("-");
      } else {
        holder.starView.setVisibility(View.VISIBLE);
        holder.averageRatingView.setVisibility(View.VISIBLE);
        holder.averageRatingView.setText(decimalFormat.format(stats.ratingsAverage));
        TextView textView = holder.totalRatingView;
        // The count both selects the plural form and fills the format argument.
        textView.setText(textView.getResources().getQuantityString(R.plurals.new_ratings,stats.ratingsCount.intValue(), new Object[] {stats.ratingsCount}));
      }
    }
    String availability = "";
    Currency currency = null;
    holder.shopButton.setVisibility(View.INVISIBLE);
    // Only a vintage in the price map can show a price, and its market, when set, supplies the
    // currency.
    if(merchantPrices != null && merchantPrices.containsKey(Long.valueOf(id))){
      PriceAvailabilityBackend availabilityBackend = merchantPrices.get(Long.valueOf(id)).availability;
      if(merchantPrices.get(Long.valueOf(id)).market != null)
        currency = merchantPrices.get(Long.valueOf(id)).market.currency;
      if(availabilityBackend != null && availabilityBackend.price != null){
        // In a shop country only best-price types show a price, along with the shop button;
        // elsewhere only the ppc type shows a price, with no button.
        if(CountryRepository.isShopCountry()){
          if(PriceAvailabilityHelper.bestPriceTypes.contains(availabilityBackend.price.type)){
            priceAvailability = com.facebook.e_2.i(availabilityBackend.price.amount,currency);
            holder.shopButton.setVisibility(View.VISIBLE);
          }else
            priceAvailability = availability;
        }else if(PriceAvailabilityType.ppc.equals(availabilityBackend.price.type))
          priceAvailability = com.facebook.e_2.i(availabilityBackend.price.amount,currency);
        else
          priceAvailability = availability;
      }else
        priceAvailability = availability;
    }else
      priceAvailability = availability;
    holder.symbolLeftView.setText("");
    holder.priceView.setText("");
    holder.symbolRightView.setText("");
    holder.priceContainer.setVisibility(View.INVISIBLE);
    // A price shows only with both a currency and a non-empty price string; the code and symbol
    // are stripped so the symbol can go in its own view.
    if(currency != null && !priceAvailability.isEmpty()){
      holder.priceContainer.setVisibility(View.VISIBLE);
      // For example, "€12.50" with symbol € becomes "12.50" in the price view.
      String string = priceAvailability.replace(currency.getCurrencyCode(),"").replace(currency.getSymbol(LocaleProvider.getInstance().getLocale()),"");
      holder.priceView.setText(string);
      // A leading digit means the currency symbol belongs after the amount
      if(Character.isDigit(priceAvailability.charAt(0)))
        holder.symbolRightView.setText(currency.getSymbol(LocaleProvider.getInstance().getLocale()));
      else
        holder.symbolLeftView.setText(currency.getSymbol(LocaleProvider.getInstance().getLocale()));
    }
  }

  /**
   * Applies the same rules as the price shown in bindVintageRow, returning null unless the price
   * type qualifies: a best-price type in a shop country, or ppc elsewhere.
   */
  public static Float getPriceAmount(long vintageId, Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices) {
    Float result = null;
    if(merchantPrices != null && merchantPrices.containsKey(Long.valueOf(vintageId))){
      PriceAvailabilityBackend availabilityBackend = merchantPrices.get(Long.valueOf(vintageId)).availability;
      if(availabilityBackend != null && availabilityBackend.price != null){
        if(CountryRepository.isShopCountry()){
          if(PriceAvailabilityHelper.bestPriceTypes.contains(availabilityBackend.price.type)){
            result = availabilityBackend.price.amount;
          }
        }else if(PriceAvailabilityType.ppc.equals(availabilityBackend.price.type)){
          result = availabilityBackend.price.amount;
        }
     }
    }
    return result;
  }

  public static List<Vintage> loadSortedVintages(Long wineId, Long selectedVintageId, SortOrder sortOrder, Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices, Integer limit) {
    QueryBuilder queryBuilder = AppDatabaseHelper.getVintageDao2().queryBuilder();
    // Only this wine's vintages, newest year first; RECENT is never re-sorted, so it keeps this
    // order.
    queryBuilder.where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[0]);
    queryBuilder.orderCustom(VintageDao.Properties.Year, "DESC");
    List<Vintage> vintages = queryBuilder.list();
    int i = 0;
    // Drop unrated vintages, except the selected one
    for(int size = vintages.size();i < size;i++){
      Vintage vintage = vintages.get(i);
      if(selectedVintageId == null || vintage.getId() != selectedVintageId.longValue())
        if(vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_count() == null || vintage.getLocal_statistics().getRatings_count().intValue() <= 0){
          // Removal shifts later items down, so i and size step back and the item moved into slot
          // i is checked next.
          vintages.remove(vintage);
          i--;
          size--;
        }
    }
    // Ordinal 1 (BEST_PRICE) sorts with a SortComparator over the merchant prices, ordinal 2
    // (TOP_RATING) uses BY_RATING, and RECENT is left as queried.
    int i2 = sortOrder.ordinal();
    if(i2 != 1){
      if(i2 == 2)
        Collections.sort(vintages, app.misc.SortComparator.BY_RATING);
    }else{
      Collections.sort(vintages,new SortComparator(merchantPrices,2));
    }
    // A limit copies the leading items into a new list, e.g. a limit of 3 over 5 vintages gives 3;
    // because the check runs after adding, a limit of 0 still yields one item. Without a limit,
    // the queried list itself is returned.
    if(limit != null){
      ArrayList<Vintage> lim = new ArrayList();
      int count = 0;
      for(Vintage item : vintages){
        lim.add(item);
        count++;
        if(count >= limit.intValue())
          break;
      }
      return lim;
    }
    return vintages;
  }

  /**
   * Holds the list it is given, and getItemCount treats a null list as empty.
   */
  public static final class VintageAdapter extends RecyclerView.Adapter {
    public final List<Vintage> vintages;

    public VintageAdapter(List<Vintage> vintages) {
      this.vintages = vintages;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      VintageViewHolder viewHolder = (VintageViewHolder)holder;
      // The host is read from the row's context on every bind, so that context must implement
      // VintageListHost or the cast fails.
      VintageListHelper.bindVintageRow(((VintageListHost)viewHolder.itemView.getContext()).getSelectedVintageId(), this.vintages.get(position), viewHolder, ((VintageListHost)viewHolder.itemView.getContext()).getMerchantPrices());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new VintageViewHolder(com.stripe.android.a_2.f(parent,R.layout.vintage_comparison_item_view,parent,false));
    }

    @Override
    public final int getItemCount() {
      return vintages != null ? this.vintages.size() : 0;
    }
  }

  /**
   * The selected id is a primitive long boxed when passed to bindVintageRow, so from the adapter
   * it is never null.
   */
  public interface VintageListHost {
    long getSelectedVintageId();

    Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices();
  }

  public static final class VintageViewHolder extends RecyclerView.ViewHolder {
    public final TextView yearView;
    public final TextView priceView;
    public final TextView symbolLeftView;
    public final TextView symbolRightView;
    public final TextView totalRatingView;
    public final TextView averageRatingView;
    public final View ratingContainer;
    public final View shopButton;
    public final View priceContainer;
    public final View starView;

    /**
     * Looks up each row view once, so binding avoids repeated findViewById calls.
     */
    public VintageViewHolder(View itemView) {
      super(itemView);
      this.yearView = (TextView)itemView.findViewById(R.id.vintage);
      this.priceContainer = itemView.findViewById(R.id.price_container);
      this.shopButton = itemView.findViewById(R.id.shop);
      this.symbolLeftView = (TextView)itemView.findViewById(R.id.symbol_left);
      this.priceView = (TextView)itemView.findViewById(R.id.price);
      this.symbolRightView = (TextView)itemView.findViewById(R.id.symbol_right);
      this.ratingContainer = itemView.findViewById(R.id.rating_container);
      this.starView = itemView.findViewById(R.id.star);
      this.averageRatingView = (TextView)itemView.findViewById(R.id.average_rating);
      this.totalRatingView = (TextView)itemView.findViewById(R.id.total_rating);
    }
  }
}
