/*
 * Inflates the empty-cart screen, wires its browse link to log an analytics event and open the
 * cart tab, and lets OrderHistoryUtils.checkOrderHistory adjust the image and texts.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.event.Analytics;
import app.market.section.OrderHistoryUtils;
import app.misc.CartManager;

public class ShoppingCartEmptyFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);
		ImageView emptyCartImageView = (ImageView) view.findViewById(R.id.empty_cart_image);
        TextView infoTextView = (TextView) view.findViewById(R.id.info_text_view);
		TextView goToTextView = (TextView) view.findViewById(R.id.go_to_text_view);
		goToTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
				CartManager.openCartTab(getContext());
			}
		});

		// Unlike the carts overview, which passes no image and false, this screen hands over its
		// image view and true.
		OrderHistoryUtils.checkOrderHistory(getContext(), emptyCartImageView, infoTextView, goToTextView, true);
		
        return view;
	}
}
