/*
 * Ties an activity to its presenter across the lifecycle. bindPresenter subscribes a
 * PresenterBinder, which later fills store and presenter. clearPresenter destroys the cached
 * presenter and removes it from the store by class hash. onResume forwards only once a presenter
 * is attached.
 */
package mvp;

import androidx.appcompat.app.AppCompatActivity;

import component.ComponentProvider;
import e0.y1_2;
import app.rx2.Subject;

public abstract class PresenterHost<A extends AppCompatActivity, P extends Presenter> {

  public final A activity;
  public P presenter;
  public final Class<P> presenterClass;
  public y1_2 store;

  public PresenterHost(A activity, Class<P> presenterClass) {
    this.activity = activity;
    this.presenterClass = presenterClass;
  }

  public final void clearPresenter() {
    if (store != null) {
      Presenter presenter = (Presenter) store.c.get(this.presenterClass.hashCode(), null);
      if (presenter != null) presenter.destroy();

      this.store.c.remove(this.presenterClass.hashCode());
    }
  }

  public abstract void attachPresenter(P presenter);

  public final void onResume() {
    if (presenter != null) presenter.resume();
  }

  public final void bindPresenter() {
    ((Subject) ComponentProvider.of(activity).getComponent()).addNextListener(new PresenterBinder(this));
  }
}
