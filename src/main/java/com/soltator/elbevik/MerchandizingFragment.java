package com.soltator.elbevik;

import app.elbevik.fragments.HiltMerchandizingFragment;

/**
 * The market tab of the home pager: the market feed of MarketListFragment, injected through
 * HiltMerchandizingFragment.
 */
public class MerchandizingFragment extends HiltMerchandizingFragment {
}
