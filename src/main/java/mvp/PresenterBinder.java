/*
 * Resolves a PresenterHost's presenter once the app component arrives. It stores the component's
 * presenter store on the host and looks up a cached presenter by the hash code of the host's
 * presenter class. If there is none, the first registered factory that accepts the class builds
 * one, which is cached under that hash. The presenter is then set on the host and passed to
 * attachPresenter.
 */
package mvp;

import java.util.List;

import services.AppComponent;
import componentimpl.AppComponentImpl;
import e0.y1_2;
import factory.PresenterFactory;
import app.rx2.Observable;

public final class PresenterBinder implements Observable.NextListener {
  public final PresenterHost host;

  public PresenterBinder(PresenterHost host) {
    this.host = host;
  }

  @Override public final void onNext(Observable source, Object data) {
    AppComponent component = (AppComponent) data;
    PresenterHost host = this.host;
    AppComponentImpl componentImpl = (AppComponentImpl) component;
    y1_2 store = componentImpl.presenterStore;
    host.store = store;
    Class presenterClass = host.presenterClass;
    Presenter presenter = (Presenter) store.c.get(presenterClass.hashCode(), null);
    if (presenter == null) {
      // ask the registered factories for the first one that can build this presenter class
      for (Object item : (List) store.a) {
        PresenterFactory factory = (PresenterFactory) item;
        if (factory.canCreate(presenterClass)) {
          presenter = factory.create(componentImpl);
          store.c.put(presenterClass.hashCode(), presenter);
          break;
        }
      }
    }

    // Reached when neither the cache nor any factory supplied a presenter.
    if (presenter == null) {
      throw new IllegalStateException(
              "Could not create a presenter for the class " + presenterClass.getCanonicalName() + ".");
    }

    host.presenter = presenter;

    host.attachPresenter(presenter);
  }
}
