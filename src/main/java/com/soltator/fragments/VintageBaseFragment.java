/*
 * Base for fragments that show one image item, passed as the serializable "model" argument,
 * together with a wish-list toggle and a checkout price view. onViewCreated reads the model, syncs
 * the toggle from the database and shows the price view only when the item has a price whose
 * availability type is vc or xdo. onResume syncs the toggle again, so changes made elsewhere show
 * on return.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import app.profile.ViewClickHandler;

import app.misc.UserVintageRepository;

import app.ui.WishlistCheckListener;

import app.database.AppDatabaseHelper;

import soltator.web.app.R;

public abstract class VintageBaseFragment extends Fragment {
    public static final int defaultValue = 0;


    /**
     * Null until onViewCreated; subclasses read it after calling super.onViewCreated.
     */
    public MoodImageDetailsActivity.ImageItem model;

    public ToggleButton wishListToggle;

    public VintageBaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The listener is removed before setChecked and set again afterwards, so restoring the stored
     * state does not reach WishlistCheckListener as if the user had tapped.
     */
    public final void updateWishListToggle() {
        if (model == null || model.vintageId == null) {
            wishListToggle.setVisibility(View.GONE);
        } else {
            UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(model.userVintageId);
            Vintage vintage = AppDatabaseHelper.getVintageDao2().load(model.vintageId); //fresh

            wishListToggle.setVisibility(View.VISIBLE);
            wishListToggle.setOnCheckedChangeListener(null);
            // The checked state comes from the user vintage found by vintage id; the one loaded by
            // userVintageId above goes only to the listener.
            wishListToggle.setChecked(UserVintageRepository.isWishlisted(UserVintageRepository.findByVintageId(vintage.getId()), vintage));
            wishListToggle.setOnCheckedChangeListener(new WishlistCheckListener(this, vintage, userVintage));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // wishListToggle is assigned only once a model exists, so both checks keep this from
        // running before the view is set up.
        if (model != null && wishListToggle != null) {
            updateWishListToggle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments, since they are read here without a null
        // check; the "model" entry itself may be absent.
        model = (MoodImageDetailsActivity.ImageItem) getArguments().getSerializable("model");
        if (model == null) {
            return;
        }

        wishListToggle = view.findViewById(R.id.wish_list);
        updateWishListToggle();

        FancyPriceView checkout = view.findViewById(R.id.checkout);
        if (model != null && model.price != null && model.vintageId != null && model.priceAvailability != null && model.priceAvailability.price != null
                && (PriceAvailabilityType.vc.equals(model.priceAvailability.price.type) || PriceAvailabilityType.xdo.equals(model.priceAvailability.price.type))) {
            checkout.setPrice(model.price);
            checkout.setVisibility(View.VISIBLE);
            checkout.setOnClickListener(new ViewClickHandler(this, 2));
        } else {
            checkout.setVisibility(View.GONE);
        }
    }
}
