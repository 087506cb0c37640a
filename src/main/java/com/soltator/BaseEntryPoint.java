/*
 * Gathers activity-level injector, callback and binder contracts into one abstract type with no
 * body, including those imported from the checkout, billing, browse and settings packages. A
 * concrete subclass must implement all of them, so one object answers for every listed activity
 * contract. The type also carries the activity view model factory entry point and Hilt's fragment
 * component builder entry point. Through that entry point, Hilt's fragment component manager
 * obtains a builder for fragment components from the object implementing this class.
 */
package com.soltator;

import app.ui.AboutActivityCallback;
import app.ui.AverageRatingInjector;
import app.ui.ActivityInjector;
import app.ui.ActivityCallback;
import app.ui.DecimalReviewCallback;
import app.ui.EngagementActivityBinder;
import app.ui.MagicLinkInjector;
import app.ui.MainActivityInjector;
import app.ui.NotificationsInjector;
import app.ui.OverrideTweaksCallback;
import app.ui.ScanningListCallback;
import app.ui.ShippingDestinationInjector;
import app.ui.TranslationInjector;
import app.ui.VintageDetailsHandler;
import app.ui.CompareWinesInjector;

import checkout.ShippingOptionsActivityComponent;
import checkout.VCLinkActivityComponent;
import checkout.billing.BillingAddressCallback;
import checkout.billing.DeliveryAddressInjector;
import checkout.billing.LocationPickerInjector;
import checkout.billing.OrderSummaryHandler;

import app.browse.FetchVintageInfoCallback;
import app.browse.DetailSelectionListener;
import app.browse.RegionBrowserCallback;
import app.browse.ShoppingCartCallback;
import app.browse.TasteProfileQuestionnaireCallback;
import app.browse.SubscriptionManagementCallback;

import app.settings.handlers.SettingsActivityInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import injection.ActivityMembersInjector;

import lifecycle.ViewModelFactoryEntryPoints;

import component.ComponentMarker;

/**
 * Any interface added here becomes a duty of every concrete subclass. ComponentMarker is shared
 * with the other abstract base types in this package.
 */
public abstract class BaseEntryPoint implements AboutActivityCallback, AverageRatingInjector, ActivityInjector, ActivityCallback, CompareWinesInjector, DecimalReviewCallback, EngagementActivityBinder, MagicLinkInjector, MainActivityInjector, NotificationsInjector, OverrideTweaksCallback, ScanningListCallback, ShippingDestinationInjector, TranslationInjector, VintageDetailsHandler, ShippingOptionsActivityComponent, VCLinkActivityComponent, BillingAddressCallback, DeliveryAddressInjector, LocationPickerInjector, OrderSummaryHandler, FetchVintageInfoCallback, DetailSelectionListener, RegionBrowserCallback, ShoppingCartCallback, TasteProfileQuestionnaireCallback, SubscriptionManagementCallback, SettingsActivityInjector, ActivityMembersInjector, ViewModelFactoryEntryPoints.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ComponentMarker {
}
