package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.Serializable;

import app.action.DispatchRunnable;
import app.ui.adapters.MoodImagePagerAdapter;
import soltator.web.app.R;

/**
 * Pages through a vintage's images (the user's label scan, the bottle shot, the region and the
 * winery), opening on the page of the type it was started with.
 */
public class MoodImageDetailsActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_MODE = 0;

    /** The kinds of page, in the order that MoodImagePagerAdapter.countOfType switches on. */
    public enum MoodImageType {
        PERFECT_BOTTLE, USER_SCAN, REGION, WINERY_IMAGE
    }

    /** The vintage that the pages show, for their wish-list toggle and checkout price. */
    public static class ImageItem implements Serializable {
        public Long vintageId;
        public Long userVintageId;
        public Long reviewId;
        public Long source;
        /** The screen the page was opened from, as the quantity picker tracks it. */
        public String sourceString;
        public CheckoutPriceBackend price;
        public PriceAvailabilityBackend priceAvailability;
        public Integer quantity;
        public Long bottleTypeId;
        public Long merchantId;
        public Long priceId;
    }

    public ViewPager2 viewPager;
    public MoodImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_image_details);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MoodImagePagerAdapter(this, (Uri) extras.getParcelable("bottle_shot_image"),
                (Uri) extras.getParcelable("user_label_uri"), (ImageItem) extras.getSerializable("model"),
                extras.containsKey("region_id") ? extras.getLong("region_id") : null,
                extras.containsKey("winery_id") ? extras.getLong("winery_id") : null,
                (WinerySponsorshipBackend) extras.getSerializable("ARG_WINERY_SPONSORSHIP_BACKEND"));
        MoodImageType type = (MoodImageType) extras.getSerializable("image_type");
        viewPager.post(new DispatchRunnable(this, type != null ? type : MoodImageType.PERFECT_BOTTLE, 7));
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
