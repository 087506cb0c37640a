/*
 * Questionnaire step that asks for a price range. onCreateView inflates the layout and verifies
 * eight required children, throwing a NullPointerException that names the first missing one, and
 * keeps the root and the confirm button in PriceRangeBinding. onViewCreated gives the whole view
 * to a PriceFilterController, which is bound with null. On confirm, the controller's minimum and
 * maximum prices and its currency go to the host, provided the host implements PriceRangeListener.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import ao.PriceRangeBinding;

import com.soltator.elbevik.R;

import pricefilter.PriceFilterController;

import io.apptik.widget.MultiSlider;

import java.util.Currency;

import viewutils.ViewFinder;

public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {

    /**
     * low and high are the controller's minimum and maximum prices at the moment confirm is
     * tapped.
     */
    public interface PriceRangeListener {
        void onPriceRangeChanged(int low, int high, Currency currency);
    }

    public PriceRangeListener listener;
    public PriceRangeBinding binding;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements it.
        if (context instanceof PriceRangeListener) {
            listener = (PriceRangeListener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
        int id;
        // Labeled block: each lookup that returns null records its id and breaks out to the throw
        // below, and passing every check returns the view.
        missingId:
        {
            final TextView priceRange = (TextView) ViewFinder.findChildViewById(view, R.id.bottle_usage);
            if (priceRange == null) {
                id = R.id.bottle_usage;
                break missingId;
            }

            Button selectButton = (Button) ViewFinder.findChildViewById(view, R.id.confirm);
            if (selectButton == null) {
                id = R.id.confirm;
                break missingId;
            }
            TextView message = (TextView) ViewFinder.findChildViewById(view, R.id.message);
            if (message == null) {
                id = R.id.message;
                break missingId;
            }
            TextView dash = (TextView) ViewFinder.findChildViewById(view, R.id.price_range_dash);
            if (dash == null) {
                id = R.id.price_range_dash;
                break missingId;
            }
            TextView maxValue = (TextView) ViewFinder.findChildViewById(view, R.id.price_range_max_value);
            if (maxValue == null) {
                id = R.id.price_range_max_value;
                break missingId;
            }
            TextView minValue = (TextView) ViewFinder.findChildViewById(view, R.id.price_range_min_value);
            if (minValue == null) {
                id = R.id.price_range_min_value;
                break missingId;
            }
            MultiSlider seekBar = (MultiSlider) ViewFinder.findChildViewById(view, R.id.price_range_seek_bar);
            if (seekBar == null) {
                id = R.id.price_range_seek_bar;
                break missingId;
            }
            // The slider and its background are only checked here, so a layout without them fails
            // at inflation with the id named.
            View seekerBackground = ViewFinder.findChildViewById(view, R.id.price_seek_background);
            if (seekerBackground == null) {
                id = R.id.price_seek_background;
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            binding = new PriceRangeBinding((ConstraintLayout) view, selectButton);
            return view;
        }
        String missingId = "Missing required view with ID: ";
        // The message ends with the full resource name of the first missing id.
        throw new NullPointerException(missingId.concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new controller is made each time the view is created. The confirm lambda captures it,
        // so the prices read on a click are the ones it holds at that moment.
        PriceFilterController priceFilterController = new PriceFilterController(view);
        priceFilterController.bind(null);

        binding.confirm.setOnClickListener(b -> {
            // Without a host listener, confirm does nothing.
            if (listener != null) {
                listener.onPriceRangeChanged(priceFilterController.getMinPrice(), priceFilterController.getMaxPrice(), priceFilterController.getCurrency());
            }
        });
    }
}
