package factory;

import componentimpl.AppComponentImpl;
import mvp.Presenter;

/** Builds the presenters of the classes it knows, from the app's component. */
public interface PresenterFactory {
    boolean canCreate(Class presenterClass);

    Presenter create(AppComponentImpl component);
}
