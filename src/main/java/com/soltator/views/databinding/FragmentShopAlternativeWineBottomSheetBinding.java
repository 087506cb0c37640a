/*
 * Gives typed access to a bottom sheet layout made of a nested header and a RecyclerView of
 * alternatives under a LinearLayout root. bind looks up the header's subtree and hands it to
 * AlternativeWineHeaderBinding.bind. The header's views are therefore reached through that nested
 * binding object rather than through fields of this class.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of fragment_shop_alternative_wine_bottom_sheet.xml: the viewed wine's header and the
 * list of its alternatives.
 */
public final class FragmentShopAlternativeWineBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AlternativeWineHeaderBinding alternativeWineHeader;
    public final RecyclerView rvShopAlternative;

    private FragmentShopAlternativeWineBottomSheetBinding(LinearLayout rootView, AlternativeWineHeaderBinding alternativeWineHeader,
            RecyclerView rvShopAlternative) {
        this.rootView = rootView;
        this.alternativeWineHeader = alternativeWineHeader;
        this.rvShopAlternative = rvShopAlternative;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShopAlternativeWineBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentShopAlternativeWineBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shop_alternative_wine_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShopAlternativeWineBottomSheetBinding bind(View rootView) {
        // The header's own lookups search only inside the alternative_wine_header subtree, so ids
        // such as wine_image cannot match a view elsewhere in this sheet. If that id is absent,
        // the nested bind throws NullPointerException.
        return new FragmentShopAlternativeWineBottomSheetBinding((LinearLayout) rootView,
                AlternativeWineHeaderBinding.bind(rootView.findViewById(R.id.alternative_wine_header)),
                (RecyclerView) rootView.findViewById(R.id.rv_shop_alternative));
    }
}
