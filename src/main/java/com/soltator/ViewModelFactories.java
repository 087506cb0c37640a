/*
 * Supplies the map that Hilt's view model factory uses to create view models, keyed by class name
 * with one provider per view model type. The constructor stores the singleton component and the
 * SavedStateHandle, then creates one SwitchingProvider per view model, each tagged with an id.
 * getHiltViewModelMap exposes those providers under fully qualified class names.
 * SwitchingProvider.get switches on the id and calls the matching constructor with dependencies
 * taken from the singleton component. The ids, the case labels and the map keys must stay in step.
 */
package com.soltator;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel;
import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.checkout.viewmodels.OrderSummaryViewModel;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.viewModels.EditorialArticleViewModel;
import com.soltator.viewModels.MainViewModel;
import com.soltator.viewModels.ProfileViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.viewModels.SplashViewModel;
import com.soltator.viewModels.StoriesViewModel;
import com.soltator.viewModels.TopListDetailsViewModel;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.viewModels.WineryDetailsViewModel;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.viewmodels.CropPhotoViewModel;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.viewModels.QuantityPickerViewModel;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class ViewModelFactories extends BaseComponentHolder {
  /**
   * Source of every dependency other than the handle. SwitchingProvider.get calls the needed
   * providers' get each time it builds a view model.
   */
  public final DaggerMyApplication_HiltComponents_SingletonC singletonComponent;
  /**
   * One handle per instance of this class. Every view model built here that takes a
   * SavedStateHandle receives this same object, passed straight to its constructor.
   */
  public final SavedStateHandle savedStateHandle;
  /**
   * Raw-typed so that one SwitchingProvider class can serve every view model. The fields below
   * follow the same pattern, each with its own id set in the constructor.
   */
  public SwitchingProvider aboutViewModelProvider;

  public SwitchingProvider billingAddressViewModelProvider;

  public SwitchingProvider capturePostPhotoViewModelProvider;

  public SwitchingProvider cropPhotoViewModelProvider;

  public SwitchingProvider deliveryIntermediateViewModelProvider;

  public SwitchingProvider editorialArticleViewModelProvider;

  public SwitchingProvider locationPickerViewModelProvider;

  public SwitchingProvider mainViewModelProvider;

  public SwitchingProvider orderSummaryViewModelProvider;

  public SwitchingProvider postUserStoryViewModelProvider;

  public SwitchingProvider profileViewModelProvider;

  public SwitchingProvider quantityPickerViewModelProvider;

  public SwitchingProvider rankViewModelProvider;

  public SwitchingProvider reviewViewModelProvider;

  public SwitchingProvider settingsViewModelProvider;

  public SwitchingProvider splashViewModelProvider;

  public SwitchingProvider storiesViewModelProvider;

  public SwitchingProvider topListDetailsViewModelProvider;

  public SwitchingProvider vintageDetailsViewModelProvider;

  public SwitchingProvider wineryDetailsViewModelProvider;

  /**
   * Every provider receives this singleton component and an id from 0 to 19 that matches a case
   * label in SwitchingProvider.get.
   */
  public ViewModelFactories(
      DaggerMyApplication_HiltComponents_SingletonC singletonComponent,
      DaggerMyApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedComponentImpl,
      SavedStateHandle savedStateHandleParam) {
    this.singletonComponent = singletonComponent;

    // Providers read the handle through their viewModelFactories field only when get runs; they do
    // not copy it at construction.
    this.savedStateHandle = savedStateHandleParam;
    // Id 0 selects case 0 in SwitchingProvider.get. A new view model therefore needs a field, an
    // id here, a case there and a map entry, or get throws AssertionError or the view model is
    // never found.
    aboutViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    billingAddressViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    capturePostPhotoViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    cropPhotoViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    deliveryIntermediateViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    editorialArticleViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    locationPickerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    mainViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    orderSummaryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    postUserStoryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    profileViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
    quantityPickerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 11);
    rankViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 12);
    reviewViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 13);
    settingsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 14);
    splashViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 15);
    storiesViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 16);
    topListDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 17);
    vintageDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 18);
    // The ids 0 to 19 are each used once, so every case in get is reachable through exactly one
    // field.
    wineryDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 19);
  }

  /**
   * Builds a new ImmutableMap on each call, sized for its twenty entries. Keys are fully qualified
   * view model class names and must match the class Hilt is asked for, or that view model is not
   * found in this map. Values are the providers themselves, so no view model is built until a
   * provider's get is called. Example: the key for MainViewModel maps to mainViewModelProvider,
   * whose id 7 makes get build a MainViewModel.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // The (Provider) casts widen the raw fields to fit Provider<ViewModel>. Guava's build throws
    // IllegalArgumentException if a key appears twice.
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(20).put("com.soltator.viewModels.AboutViewModel", ((Provider) aboutViewModelProvider))
        .put("com.soltator.checkout.viewmodels.BillingAddressViewModel", ((Provider) billingAddressViewModelProvider))
        .put("com.soltator.viewmodels.CapturePostPhotoViewModel", ((Provider) capturePostPhotoViewModelProvider))
        .put("com.soltator.viewmodels.CropPhotoViewModel", ((Provider) cropPhotoViewModelProvider))
        .put("com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel", ((Provider) deliveryIntermediateViewModelProvider))
        .put("com.soltator.viewModels.EditorialArticleViewModel", ((Provider) editorialArticleViewModelProvider))
        .put("com.soltator.checkout.viewmodels.LocationPickerViewModel", ((Provider) locationPickerViewModelProvider))
        .put("com.soltator.viewModels.MainViewModel", ((Provider) mainViewModelProvider))
        .put("com.soltator.checkout.viewmodels.OrderSummaryViewModel", ((Provider) orderSummaryViewModelProvider))
        .put("com.soltator.viewmodels.PostUserStoryViewModel", ((Provider) postUserStoryViewModelProvider))
        .put("com.soltator.viewModels.ProfileViewModel", ((Provider) profileViewModelProvider))
        .put("com.soltator.viewModels.QuantityPickerViewModel", ((Provider) quantityPickerViewModelProvider))
        .put("com.soltator.viewModels.RankViewModel", ((Provider) rankViewModelProvider))
        .put("com.soltator.viewModels.ReviewViewModel", ((Provider) reviewViewModelProvider))
        .put("com.soltator.viewModels.SettingsViewModel", ((Provider) settingsViewModelProvider))
        .put("com.soltator.viewModels.SplashViewModel", ((Provider) splashViewModelProvider))
        .put("com.soltator.viewModels.StoriesViewModel", ((Provider) storiesViewModelProvider))
        .put("com.soltator.viewModels.TopListDetailsViewModel", ((Provider) topListDetailsViewModelProvider))
        .put("com.soltator.viewModels.VintageDetailsViewModel", ((Provider) vintageDetailsViewModelProvider))
        .put("com.soltator.viewModels.WineryDetailsViewModel", ((Provider) wineryDetailsViewModelProvider)).build();
  }

  /**
   * One Provider class serves all twenty view models, with providerId choosing the constructor in
   * get. It keeps the ViewModelFactories instance to reach the SavedStateHandle and the singleton
   * component for every other dependency. Nothing is cached here, so each get call builds a new
   * view model and asks each needed dependency provider again.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final DaggerMyApplication_HiltComponents_SingletonC singletonComponent;

    public final ViewModelFactories viewModelFactories;

    /**
     * Fixed at construction. Get only succeeds for the case labels 0 to 19.
     */
    public final int providerId;

    public SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC singletonComponent,
        ViewModelFactories viewModelFactoriesImpl, int providerId) {
      this.singletonComponent = singletonComponent;
      this.viewModelFactories = viewModelFactoriesImpl;
      this.providerId = providerId;
    }

    /**
     * The (T) casts are unchecked. Through getHiltViewModelMap these providers are typed
     * Provider<ViewModel>, so T is ViewModel for those callers.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Example: id 4 builds a DeliveryIntermediateViewModel from the shared handle and the
      // current value of the REST interface provider.
      switch (providerId) {
        case 0: // com.soltator.viewModels.AboutViewModel 
        {
          // The Application comes from Hilt's ApplicationContextModule, which the singleton
          // component holds.
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
          // If that module yields null, this throws NullPointerException with this message before
          // AboutViewModel is built.
          Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
          return (T) new AboutViewModel(application, singletonComponent.soltatorGoRestInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get());
        }

        case 1: // com.soltator.checkout.viewmodels.BillingAddressViewModel 
        return (T) new BillingAddressViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        // Cases 2, 3 and 9 take no dependencies and read neither the handle nor the singleton
        // component.
        case 2: // com.soltator.viewmodels.CapturePostPhotoViewModel 
        return (T) new CapturePostPhotoViewModel();

        case 3: // com.soltator.viewmodels.CropPhotoViewModel 
        return (T) new CropPhotoViewModel();

        // This is one of nine cases that pass the shared handle (4, 5, 10, 11, 12, 13, 15, 18,
        // 19). The remaining cases never read it.
        case 4: // com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel 
        return (T) new DeliveryIntermediateViewModel(viewModelFactories.savedStateHandle, singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 5: // com.soltator.viewModels.EditorialArticleViewModel 
        return (T) new EditorialArticleViewModel(viewModelFactories.savedStateHandle, singletonComponent.appRepositoryProvider.get());

        case 6: // com.soltator.checkout.viewmodels.LocationPickerViewModel 
        return (T) new LocationPickerViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 7: // com.soltator.viewModels.MainViewModel 
        return (T) new MainViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get(), singletonComponent.appRepositoryProvider.get());

        case 8: // com.soltator.checkout.viewmodels.OrderSummaryViewModel 
        return (T) new OrderSummaryViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 9: // com.soltator.viewmodels.PostUserStoryViewModel 
        return (T) new PostUserStoryViewModel();

        case 10: // com.soltator.viewModels.ProfileViewModel 
        return (T) new ProfileViewModel(viewModelFactories.savedStateHandle, singletonComponent.soltatorGoRestInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get());

        case 11: // com.soltator.viewModels.QuantityPickerViewModel 
        return (T) new QuantityPickerViewModel(viewModelFactories.savedStateHandle, singletonComponent.appRepositoryProvider.get());

        case 12: // com.soltator.viewModels.RankViewModel 
        return (T) new RankViewModel(viewModelFactories.savedStateHandle, singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 13: // com.soltator.viewModels.ReviewViewModel 
        {
          // ReviewViewModel receives its dispatcher by field injection
          ReviewViewModel reviewViewModel = new ReviewViewModel(viewModelFactories.savedStateHandle);
          // Assigned only after the constructor returns, so ReviewViewModel's constructor and
          // field initializers see this field unset. viewModelFactories.singletonComponent is the
          // same object as singletonComponent, since both come from the one constructor argument.
          reviewViewModel.actionDispatcher = viewModelFactories.singletonComponent.actionDispatcherProvider.get();
          return (T) reviewViewModel;
        }

        case 14: // com.soltator.viewModels.SettingsViewModel 
        return (T) new SettingsViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 15: // com.soltator.viewModels.SplashViewModel 
        // All five dependencies are resolved on each call (the tracker is the app's EventTracker). Their argument order must follow the
        // constructor.
        return (T) new SplashViewModel(viewModelFactories.savedStateHandle, singletonComponent.sharedPreferencesProvider.get(), singletonComponent.actionDispatcherProvider.get(), singletonComponent.appRepositoryProvider.get(), singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 16: // com.soltator.viewModels.StoriesViewModel 
        return (T) new StoriesViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 17: // com.soltator.viewModels.TopListDetailsViewModel 
        return (T) new TopListDetailsViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get());

        case 18: // com.soltator.viewModels.VintageDetailsViewModel 
        return (T) new VintageDetailsViewModel(viewModelFactories.savedStateHandle, singletonComponent.soltatorGoRestInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get(), singletonComponent.appRepositoryProvider.get());

        case 19: // com.soltator.viewModels.WineryDetailsViewModel 
        // Here the handle comes second, unlike every other case that takes one, matching this
        // constructor's parameter order.
        return (T) new WineryDetailsViewModel(singletonComponent.soltatorGoRestInterfaceProvider.get(), viewModelFactories.savedStateHandle);

        // Reached only for an id outside 0 to 19. The AssertionError carries the unknown id.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
