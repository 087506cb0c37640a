/*
 * Gathers fragment-level injector, listener and callback contracts into one abstract type,
 * together with the fragment view model factory entry point and ComponentMarker. The class has no
 * body. A single concrete subclass must therefore implement every method these interfaces leave
 * abstract. That one object can then be cast to whichever of these contracts a fragment asks for.
 */
package com.soltator;

import fragments.FragmentMembersInjector;
import app.dialog.NetPromoterFragmentInjector;
import app.dialog.FragmentInjector;
import app.dialog.SupportInjector;
import app.profile.DecimalReviewListener;
import app.profile.FindFriendsVisitor;
import app.profile.HomeFeedListener;
import app.profile.ProfileFragmentCallback;
import app.profile.QuantityPickerVisitor;
import app.profile.ReviewActionsInjector;
import app.profile.ScanningListener;
import app.profile.SearchResultsCallback;
import app.profile.ShopAlternativeListener;
import app.profile.TopListsDetailsFragment_GeneratedInjector;
import app.profile.WineListInjector;
import app.elbevik.fragments.MerchandizingFragmentCallback;
import app.elbevik.fragments.ShoppingCartFragmentCallback;
import app.elbevik.fragments.ShoppingCartsOverviewCallback;
import app.elbevik.fragments.UpsellingFragmentCallback;
import app.elbevik.ui.ClubFragmentInjector;
import screens.ScreenFragmentInjector;
import app.settings.handlers.SettingsFragmentInjector;
import pages.PageFragmentInjector;
import panels.PanelFragmentInjector;
import sheets.SheetFragmentInjector;

import lifecycle.ViewModelFactoryEntryPoints;

import component.ComponentMarker;

/**
 * Adding an interface here adds a duty to every concrete subclass. Two interfaces that declare the
 * same method signature with clashing return types would stop this class from compiling.
 */
public abstract class BaseActivityInterfaces implements FragmentMembersInjector, SupportInjector, FragmentInjector, NetPromoterFragmentInjector, WineListInjector, DecimalReviewListener, FindFriendsVisitor, HomeFeedListener, ProfileFragmentCallback, QuantityPickerVisitor, ReviewActionsInjector, ScanningListener, SearchResultsCallback, ShopAlternativeListener, TopListsDetailsFragment_GeneratedInjector, MerchandizingFragmentCallback, ShoppingCartFragmentCallback, ShoppingCartsOverviewCallback, UpsellingFragmentCallback, ClubFragmentInjector, ScreenFragmentInjector, SettingsFragmentInjector, PageFragmentInjector, PanelFragmentInjector, SheetFragmentInjector, ViewModelFactoryEntryPoints.FragmentEntryPoint, ComponentMarker {
}
