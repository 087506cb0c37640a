// Stands in for Hilt's view model factories as the fragments and activities name them, handing on to wq.a_2.
package wq;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public final class HiltViewModelFactories {

    private HiltViewModelFactories() {
    }

    public static ViewModelProvider.Factory createFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return a_2.b(fragment, delegate);
    }

    public static ViewModelProvider.Factory createFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return a_2.a(activity, delegate);
    }

    /** The view model component's providers by view model class name, as Hilt's factory reads them. */
    public interface ViewModelMapEntryPoint extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        Map<String, Provider<ViewModel>> getViewModelMap();

        @Override
        default Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return getViewModelMap();
        }
    }
}
