package component;

import android.app.Activity;

import app.rx2.Subject;
import componentimpl.AppComponentImpl;
import e0.y1_2;
import services.AppComponent;
import services.ServiceLocator;

/**
 * Hands a screen the app's component once it is ready. There is one component, with one presenter
 * store, for the whole app.
 */
public final class ComponentProvider {
    private static Subject<AppComponent> component;

    private ComponentProvider() {
    }

    public static synchronized ComponentProvider of(Activity activity) {
        if (component == null) {
            AppComponent app = ServiceLocator.getEntryPoint(activity.getApplicationContext(), AppComponent.class);
            component = new Subject<>();
            component.emitValue(new AppComponentImpl(app.getActionDispatcher(), new y1_2()));
        }
        return new ComponentProvider();
    }

    public Subject<AppComponent> getComponent() {
        return component;
    }
}
