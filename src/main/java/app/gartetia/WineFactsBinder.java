/*
 * Builds the wine facts card: one row whose view holds a nested RecyclerView backed by a composite
 * adapter of fourteen sections, namely region, style, grapes and eleven string-list sections. The
 * caller sets vintage, userVintage, wineFacts and rows, then calls refresh. refresh clears every
 * section's loaded flag, fills the region from the vintage, then walks the rows and maps each row
 * type to one section. It fills that section only when the data has something to show, and
 * sections that receive nothing stay unloaded. createViewHolder attaches the composite adapter to
 * the nested list.
 */
package app.gartetia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Sweetness;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;
import app.market.binders.GrapeSection;
import app.market.binders.RegionBinder;
import app.market.binders.StringListSection;
import app.market.binders.StyleHeaderBinder;
import app.sql.SqlUtils;
import app.solbenor.BaseBinder;

import util.EnumOrdinals;

import soltator.web.app.R;

public final class WineFactsBinder extends BaseBinder {
    public final FragmentActivity activity;
    /**
     * Composite of all fourteen sections; this is the adapter attached to the nested list in
     * createViewHolder.
     */
    public CompositeAdapterBase adapter = new CompositeAdapterBase();
    public StringListSection alcoholBinder;
    public StringListSection allergenBinder;
    public StringListSection certificationBinder;
    public StringListSection closureBinder;
    /**
     * At most two fraction digits and no trailing zeros: 13.50 formats as 13.5, 12.0 as 12, and
     * 3.456 as 3.46.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public StringListSection dietBinder;
    public StringListSection eanBinder;
    public GrapeSection grapeBinder;
    public StringListSection oakBinder;
    public StringListSection phAcidityBinder;
    public StringListSection productionSizeBinder;
    public RegionBinder regionBinder;
    /**
     * Row types to fill, in the order refresh visits them. When this is null, every section except
     * region stays unloaded. A repeated type calls setData on the same section again.
     */
    public List<Row> rows;
    public StringListSection sweetnessBinder;
    public StyleHeaderBinder styleBinder;
    /**
     * None of userVintage, vintage or wineFacts is set by this class, so all three are null until
     * a caller assigns them.
     */
    public UserVintage userVintage;
    public Vintage vintage;
    public WineFacts wineFacts;
    public StringListSection winemakerBinder;

    /**
     * Every section is created on the same binder adapter that this binder receives.
     */
    public WineFactsBinder(FragmentActivity activity, BinderAdapter binderAdapter) {
        super(binderAdapter);
        this.activity = activity;
        this.regionBinder = new RegionBinder(binderAdapter);
        this.styleBinder = new StyleHeaderBinder(binderAdapter);
        this.grapeBinder = new GrapeSection(binderAdapter);
        this.alcoholBinder = new StringListSection(binderAdapter);
        this.certificationBinder = new StringListSection(binderAdapter);
        this.dietBinder = new StringListSection(binderAdapter);
        this.allergenBinder = new StringListSection(binderAdapter);
        this.productionSizeBinder = new StringListSection(binderAdapter);
        this.closureBinder = new StringListSection(binderAdapter);
        this.oakBinder = new StringListSection(binderAdapter);
        this.sweetnessBinder = new StringListSection(binderAdapter);
        this.phAcidityBinder = new StringListSection(binderAdapter);
        this.eanBinder = new StringListSection(binderAdapter);
        this.winemakerBinder = new StringListSection(binderAdapter);
        // Sections are registered only here; refresh changes their data and loaded flags but never
        // which sections the composite holds.
        this.adapter.addAdapter(this.regionBinder);
        this.adapter.addAdapter(this.styleBinder);
        this.adapter.addAdapter(this.grapeBinder);
        this.adapter.addAdapter(this.alcoholBinder);
        this.adapter.addAdapter(this.certificationBinder);
        this.adapter.addAdapter(this.dietBinder);
        this.adapter.addAdapter(this.allergenBinder);
        this.adapter.addAdapter(this.productionSizeBinder);
        this.adapter.addAdapter(this.closureBinder);
        this.adapter.addAdapter(this.oakBinder);
        this.adapter.addAdapter(this.sweetnessBinder);
        this.adapter.addAdapter(this.phAcidityBinder);
        this.adapter.addAdapter(this.eanBinder);
        this.adapter.addAdapter(this.winemakerBinder);
        // At this point vintage, userVintage, wineFacts and rows are all null, so this call only
        // clears the loaded flags. Callers set those fields and call refresh again to fill the
        // sections.
        refresh();
    }

    /**
     * Rebuilds every section from the current fields. Because the flags are cleared first, a
     * section filled by an earlier call whose data is now empty ends up unloaded.
     */
    public final void refresh() {
        // Every section's loaded flag is cleared before the sections are filled again.
        this.regionBinder.loaded = false;
        this.styleBinder.loaded = false;
        this.grapeBinder.loaded = false;
        this.alcoholBinder.loaded = false;
        this.certificationBinder.loaded = false;
        this.dietBinder.loaded = false;
        this.allergenBinder.loaded = false;
        this.productionSizeBinder.loaded = false;
        this.closureBinder.loaded = false;
        this.oakBinder.loaded = false;
        this.sweetnessBinder.loaded = false;
        this.phAcidityBinder.loaded = false;
        this.eanBinder.loaded = false;
        this.winemakerBinder.loaded = false;
        // The region is filled independently of rows, whenever the vintage's local wine has a
        // local region.
        Region region = getRegion(this.vintage);
        if (region != null) {
            this.regionBinder.bind(this.activity, R.string.region, region);
            this.regionBinder.loaded = true;
        }
        if (this.rows != null) {
            for (Row rowType : this.rows) {
                int rowTypeValue = rowType.getRowType();
                // A row type of 0 means the row has no type and is skipped.
                if (rowTypeValue == 0) {
                    continue;
                }
                // EnumOrdinals maps the raw row type to one of the cases below. A value that
                // matches none of them fills nothing, since the switch has no default.
                switch (EnumOrdinals.ordinal(rowTypeValue)) {
                    case 0:
                        // Style needs both the vintage and its local wine; if either is missing,
                        // the style section stays unloaded.
                        WineStyle wineStyle = (this.vintage == null || this.vintage.getLocal_wine() == null) ? null : this.vintage.getLocal_wine().getWineStyle();
                        if (wineStyle != null) {
                            StyleHeaderBinder styleHeaderBinder = this.styleBinder;
                            styleHeaderBinder.context = this.activity;
                            // The header resource is looked up from the raw row type, here and in
                            // every case below.
                            styleHeaderBinder.headerRes = SqlUtils.getHeaderRes(rowType.getRowType());
                            styleHeaderBinder.wineStyle = wineStyle;
                            styleHeaderBinder.markLoaded();
                            this.styleBinder.loaded = true;
                            break;
                        } else {
                            break;
                        }
                    // Grapes come from the first source that has a non-empty list: the user's
                    // local corrections, then the vintage, then the vintage's local wine. Each
                    // source's list is reset just before it is read.
                    case 1:
                        List<Grape> grapeList = null;
                        UserVintage userVintage2 = this.userVintage;
                        if (userVintage2 != null && userVintage2.getLocal_corrections() != null && this.userVintage.getLocal_corrections().getGrapeList() != null && !this.userVintage.getLocal_corrections().getGrapeList().isEmpty()) {
                            this.userVintage.getLocal_corrections().resetGrapeList();
                            grapeList = this.userVintage.getLocal_corrections().getGrapeList();
                        } else if (this.vintage != null) {
                            this.vintage.resetGrapeList();
                            if (this.vintage.getGrapeList() != null && !this.vintage.getGrapeList().isEmpty()) {
                                grapeList = this.vintage.getGrapeList();
                            } else if (this.vintage.getLocal_wine() != null) {
                                this.vintage.getLocal_wine().resetGrapeList();
                                grapeList = this.vintage.getLocal_wine().getGrapeList();
                            }
                        }
                        // If the last source also gives an empty or null list, the grape section
                        // stays unloaded.
                        if (grapeList != null && !grapeList.isEmpty()) {
                            this.grapeBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), grapeList);
                            this.grapeBinder.loaded = true;
                        }
                        break;
                    // Cases 2 to 11 read wineFacts without a null check, so it must be set
                    // whenever rows contain those types.
                    case 2:
                        ArrayList arrayList = new ArrayList();
                        // Alcohol shows if the percentage is non-null and non-zero, or if the wine
                        // is flagged non-alcoholic. A non-null percentage takes precedence over
                        // the flag: 13.5 gives the percent string with 13.5, and null with the
                        // flag true gives the non-alcoholic string. A value of 0 with the flag
                        // true still formats 0.
                        boolean z = isPositive(this.wineFacts.getAlcohol()) || Boolean.TRUE.equals(this.wineFacts.getNon_alcoholic());
                        if (z) {
                            if (this.wineFacts.getAlcohol() != null) {
                                arrayList.add(this.activity.getString(R.string.string_x_percent, new Object[]{this.decimalFormat.format(this.wineFacts.getAlcohol())}));
                            } else if (Boolean.TRUE.equals(this.wineFacts.getNon_alcoholic())) {
                                arrayList.add(this.activity.getString(R.string.wine_facts_non_alcoholic));
                            }
                            if (!arrayList.isEmpty()) {
                                this.alcoholBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList);
                                this.alcoholBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 3:
                        ArrayList arrayList2 = new ArrayList();
                        // Organic is listed before biodynamic when both flags are true, whatever
                        // order z2 tests them in.
                        boolean z2 = Boolean.TRUE.equals(this.wineFacts.getCertified_biodynamic()) || Boolean.TRUE.equals(this.wineFacts.getCertified_organic());
                        if (z2) {
                            if (Boolean.TRUE.equals(this.wineFacts.getCertified_organic())) {
                                arrayList2.add(this.activity.getString(R.string.wine_facts_organic));
                            }
                            if (Boolean.TRUE.equals(this.wineFacts.getCertified_biodynamic())) {
                                arrayList2.add(this.activity.getString(R.string.wine_facts_biodynamic));
                            }
                            if (!arrayList2.isEmpty()) {
                                this.certificationBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList2);
                                this.certificationBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 4:
                        ArrayList arrayList3 = new ArrayList();
                        // Each flag that is exactly Boolean.TRUE adds one label, in the order
                        // vegan, kosher, mevushal, and null counts as false; e.g. kosher and
                        // mevushal true gives two labels.
                        boolean z3 = Boolean.TRUE.equals(this.wineFacts.getVegan_friendly()) || Boolean.TRUE.equals(this.wineFacts.getKosher()) || Boolean.TRUE.equals(this.wineFacts.getMevushal());
                        if (z3) {
                            if (Boolean.TRUE.equals(this.wineFacts.getVegan_friendly())) {
                                arrayList3.add(this.activity.getString(R.string.wine_facts_vegan));
                            }
                            if (Boolean.TRUE.equals(this.wineFacts.getKosher())) {
                                arrayList3.add(this.activity.getString(R.string.wine_facts_kosher));
                            }
                            if (Boolean.TRUE.equals(this.wineFacts.getMevushal())) {
                                arrayList3.add(this.activity.getString(R.string.wine_facts_mevushal));
                            }
                            if (!arrayList3.isEmpty()) {
                                this.dietBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList3);
                                this.dietBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 5:
                        ArrayList arrayList4 = new ArrayList();
                        // Allergens follow the same pattern, one label per true flag in the order
                        // milk, egg, added sulfites.
                        boolean z4 = Boolean.TRUE.equals(this.wineFacts.getContains_milk_allergens()) || Boolean.TRUE.equals(this.wineFacts.getContains_egg_allergens()) || Boolean.TRUE.equals(this.wineFacts.getContains_added_sulfites());
                        if (z4) {
                            if (Boolean.TRUE.equals(this.wineFacts.getContains_milk_allergens())) {
                                arrayList4.add(this.activity.getString(R.string.wine_facts_milk));
                            }
                            if (Boolean.TRUE.equals(this.wineFacts.getContains_egg_allergens())) {
                                arrayList4.add(this.activity.getString(R.string.wine_facts_egg));
                            }
                            if (Boolean.TRUE.equals(this.wineFacts.getContains_added_sulfites())) {
                                arrayList4.add(this.activity.getString(R.string.wine_facts_sulfites));
                            }
                            if (!arrayList4.isEmpty()) {
                                this.allergenBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList4);
                                this.allergenBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 6:
                        ArrayList arrayList5 = new ArrayList();
                        // Zero and null both hide the production size. Any other value, negatives
                        // included, is shown as plain decimal text; e.g. 12000 shows as 12000.
                        boolean z5 = this.wineFacts.getProduction_size_bottles() != null && this.wineFacts.getProduction_size_bottles().intValue() != 0;
                        if (z5) {
                            arrayList5.add(String.valueOf(this.wineFacts.getProduction_size_bottles()));
                            this.productionSizeBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList5);
                            this.productionSizeBinder.loaded = true;
                            break;
                        } else {
                            break;
                        }
                    case 7:
                        ArrayList arrayList6 = new ArrayList();
                        // TextUtils.isEmpty treats null and the empty string alike, so either
                        // leaves the closure section unloaded.
                        if (!TextUtils.isEmpty(this.wineFacts.getClosure())) {
                            arrayList6.add(this.wineFacts.getClosure());
                            if (!arrayList6.isEmpty()) {
                                this.closureBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList6);
                                this.closureBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 8:
                        ArrayList arrayList7 = new ArrayList();
                        // Oak ageing follows the production size rule: null or zero hides it, and
                        // any other value is shown through String.valueOf.
                        boolean z6 = this.wineFacts.getOak_aged() != null && this.wineFacts.getOak_aged().intValue() != 0;
                        if (z6) {
                            arrayList7.add(String.valueOf(this.wineFacts.getOak_aged()));
                            if (!arrayList7.isEmpty()) {
                                this.oakBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList7);
                                this.oakBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    // Sweetness can combine two sources: first the label for the local wine's
                    // sweetness id, then the wine facts text and residual sugar. This case reads
                    // vintage without a null check, so vintage must be set when rows include it.
                    case 9:
                        ArrayList arrayList8 = new ArrayList();
                        if (!(this.vintage.getLocal_wine() == null || Sweetness.get(this.vintage.getLocal_wine().getSweetness_id()) == null)) {
                            arrayList8.add(this.activity.getString(Sweetness.get(this.vintage.getLocal_wine().getSweetness_id()).getStringResourceId()));
                        }
                        // Residual sugar of exactly zero does not turn this on by itself. If there
                        // is sweetness text, though, a non-null zero is still formatted below.
                        boolean z7 = !TextUtils.isEmpty(this.wineFacts.getSweetness()) || isPositive(this.wineFacts.getResidual_sugar_grams_per_liter());
                        if (z7) {
                            if (this.wineFacts.getResidual_sugar_grams_per_liter() != null) {
                                // E.g. text Dry with residual sugar 4.0 gives Dry followed, with
                                // no space, by the measurement string for 4 in parentheses. With
                                // empty text, only the measurement string is added.
                                String string = this.activity.getString(R.string.wine_facts_measurement, new Object[]{this.decimalFormat.format(this.wineFacts.getResidual_sugar_grams_per_liter())});
                                if (!TextUtils.isEmpty(this.wineFacts.getSweetness())) {
                                    arrayList8.add(this.wineFacts.getSweetness() + "(" + string + ")");
                                } else {
                                    arrayList8.add(string);
                                }
                            } else if (!TextUtils.isEmpty(this.wineFacts.getSweetness())) {
                                arrayList8.add(this.wineFacts.getSweetness());
                            }
                        }
                        // The section loads if either source gave an entry, so a known sweetness
                        // id alone is enough.
                        if (!arrayList8.isEmpty()) {
                            this.sweetnessBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList8);
                            this.sweetnessBinder.loaded = true;
                            break;
                        } else {
                            break;
                        }
                    case 10:
                        ArrayList arrayList9 = new ArrayList();
                        // Once either value is non-zero, each non-null value gets its own entry,
                        // pH first. E.g. pH 3.45 with acidity null gives a single pH entry showing
                        // 3.45.
                        boolean z8 = isPositive(this.wineFacts.getPh()) || isPositive(this.wineFacts.getAcidity_grams_per_liter());
                        if (z8) {
                            if (this.wineFacts.getPh() != null) {
                                arrayList9.add(this.activity.getString(R.string.wine_facts_ph, new Object[]{this.decimalFormat.format(this.wineFacts.getPh())}));
                            }
                            if (this.wineFacts.getAcidity_grams_per_liter() != null) {
                                arrayList9.add(this.activity.getString(R.string.wine_facts_measurement, new Object[]{this.decimalFormat.format(this.wineFacts.getAcidity_grams_per_liter())}));
                            }
                            if (!arrayList9.isEmpty()) {
                                this.phAcidityBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList9);
                                this.phAcidityBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 11:
                        ArrayList arrayList10 = new ArrayList();
                        // The EAN is shown exactly as stored, with no formatting.
                        if (!TextUtils.isEmpty(this.wineFacts.getEan())) {
                            arrayList10.add(this.wineFacts.getEan());
                            if (!arrayList10.isEmpty()) {
                                this.eanBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList10);
                                this.eanBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 12:
                        ArrayList arrayList11 = new ArrayList();
                        // The winemaker is read from the vintage rather than from wineFacts, with
                        // no null check on vintage.
                        boolean z9 = !TextUtils.isEmpty(this.vintage.getWinemaker());
                        if (z9) {
                            arrayList11.add(this.vintage.getWinemaker());
                            if (!arrayList11.isEmpty()) {
                                this.winemakerBinder.setData(this.activity, SqlUtils.getHeaderRes(rowType.getRowType()), arrayList11);
                                this.winemakerBinder.loaded = true;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                }
            }
        }
    }

    /**
     * Returns null when the vintage or its local wine is missing, and refresh then leaves the
     * region section unloaded.
     */
    public static Region getRegion(Vintage vintage2) {
        return (vintage2 == null || vintage2.getLocal_wine() == null) ? null : vintage2.getLocal_wine().getLocal_region();
    }

    /**
     * True for any non-null value other than zero, negatives included: -1.0 gives true, while 0.0
     * and null give false.
     */
    public final boolean isPositive(Float val) {
        return val != null && 0.0f != val.floatValue();
    }

    /**
     * Nothing is bound per position; the nested list's content comes from the composite adapter
     * attached when the holder is created.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineFactsViewHolder wineFactsViewHolder = (WineFactsViewHolder) holder;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        WineFactsViewHolder wineFactsViewHolder = new WineFactsViewHolder(com.stripe.android.a_2.f(parent, R.layout.wine_facts_binder, parent, false));
        // With nested scrolling off, the inner list leaves scroll gestures to the outer scrolling
        // parent.
        wineFactsViewHolder.recyclerView.setNestedScrollingEnabled(false);
        wineFactsViewHolder.recyclerView.setAdapter(this.adapter);
        return wineFactsViewHolder;
    }

    /**
     * Holds the view created in createViewHolder and keeps the RecyclerView with id recycler_view
     * that shows the sections.
     */
    public static final class WineFactsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public WineFactsViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Supplies one raw row type per row. refresh skips 0 and maps any other value through
     * EnumOrdinals to a section.
     */
    public interface Row {
        int getRowType();
    }
}
