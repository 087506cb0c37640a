/*
 * Supplies the five showcase pages: four image-and-text slides built from fixed drawable and
 * string resources, then a final account slide chosen by the try-us-out flag. The adapter holds
 * prebuilt fragment instances in slides and hands them to the pager by index, while the
 * constructor stores the activity's callback in a static field. Each slide fragment inflates its
 * layout, checks its required child views and throws naming the first missing id; their buttons
 * use shared listener instances.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.network.CreateAccountClickListener;
import app.ui.ProfileBackgroundClickListener;
import app.ui.ShowcaseAccountClickListener;

import com.soltator.fragments.ContinueAccountBaseSlide;

import java.util.ArrayList;

import viewutils.ViewFinder;

import soltator.web.app.R;

public final class ProductShowcaseAdapter extends FragmentStatePagerAdapter
{
    /**
     * Static, so each new adapter overwrites it and it refers to the listener of the most recently
     * created adapter.
     */
    public static ProductShowcaseListener listener;

    /**
     * Holds exactly five entries, indices 0 to 4, fixed at construction; getItem and getCount read
     * it directly.
     */
    public ArrayList slides;

    public ProductShowcaseAdapter(final FragmentManager fm, boolean fTryUsOut, ProductShowcaseListener fListener)
    {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT in androidx, so only the visible
        // slide is resumed.
        super(fm, 1);
        slides = new ArrayList<>(5);
        listener = fListener;

        // Page numbers 1 to 4 go into each slide's arguments alongside its image and text resource
        // ids.
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_ratings, R.string.get_honest_wine_ratings, 1));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_buying_from_phone, R.string.shop_the_worlds_largest, 2));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_supermarket_scan, R.string.scan_any_bottle, 3));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_list_scan, R.string.scan_a_restaurant_wine_list, 4));

        // true places CreateAccountSlide at index 4, false places ContinueAccountBaseSlide there.
        if (fTryUsOut)
        {
            slides.add(new CreateAccountSlide());
        }
        else
        {
            slides.add(new ContinueAccountBaseSlide());
        }
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Returns the prebuilt instance; an index outside 0 to 4 throws IndexOutOfBoundsException.
        return (Fragment) slides.get(i);
    }

    @Override
    public final int getCount()
    {
        return slides.size();
    }

    public interface ProductShowcaseListener
    {
        void onFacebookClicked();

        void onEmailClicked();

        void onGoogleClicked();

        void onCreateAccountClicked();

        void onNoAccountClicked();

        void next();

    }

    public static class PresentSlide extends Fragment
    {
        public static final int DEFAULT_VALUE = 0;

        /**
         * Arguments go in a Bundle through setArguments so the fragment manager can restore them
         * when it recreates the slide.
         */
        public static PresentSlide newInstance(int image, int text, int pageNumber)
        {
            final Bundle args = new Bundle();
            args.putInt("image", image);
            args.putInt("text", text);
            args.putInt("page_number", pageNumber);
            final PresentSlide presentSlide = new PresentSlide();
            presentSlide.setArguments(args);
            return presentSlide;
        }

        @Override
        public final View onCreateView(LayoutInflater vi, ViewGroup container, Bundle savedInstanceState)
        {
            // Same lookup pattern as the activity: i tracks the id being checked, so a missing
            // view is named in the exception.
            LinearLayout root = (LinearLayout) vi.inflate(R.layout.productshowcase_view_item, container, false);

            int i = R.id.description;
            TextView text = (TextView) ViewFinder.findChildViewById(root, i);
            if(text != null)
            {
                i = com.facebook.R.id.image;
                ImageView image = (ImageView) ViewFinder.findChildViewById(root, i);
                if(image != null)
                {
                    i = R.id.next;
                    TextView next = (TextView) ViewFinder.findChildViewById(root, i);
                    if(next != null)
                    {
                        LinearLayout smh = root;
                        // The stored ints are resource ids, so setText and setImageResource
                        // resolve them to the string and drawable.
                        text.setText(getArguments().getInt("text"));
                        image.setImageResource(getArguments().getInt("image"));
                        next.setOnClickListener(ProfileBackgroundClickListener.NEXT_SLIDE);
                        return smh;
                    }
                }
            }

            String missingId = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static class CreateAccountSlide extends Fragment
    {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final View onCreateView(LayoutInflater vi, ViewGroup container, Bundle savedInstanceState)
        {
            // Needs both buttons and an image view; the image view only has to exist.
            LinearLayout root = (LinearLayout) vi.inflate(R.layout.productshowcase_create_item, container, false);

            int i = R.id.continue_without_account;
            Button continueWithoutAccountButton = (Button) ViewFinder.findChildViewById(root, i);
            if(continueWithoutAccountButton != null)
            {

                i = R.id.create_free_account;
                Button createFreeAccountButton = (Button) ViewFinder.findChildViewById(root, i);
                if(createFreeAccountButton != null)
                {

                    i = com.facebook.R.id.image;
                    ImageView imag = (ImageView) ViewFinder.findChildViewById(root, i);
                    if(imag != null)
                    {

                        LinearLayout smh = root;
                        // Both buttons use shared singleton listeners rather than per-slide ones.
                        createFreeAccountButton.setOnClickListener(CreateAccountClickListener.INSTANCE);
                        continueWithoutAccountButton.setOnClickListener(ShowcaseAccountClickListener.INSTANCE);
                        return smh;
                    }
                }
            }

            String missingId = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
