/*
 * Contract for presenters bound to a view, model and lifecycle.
 */
package mvp;

public interface Presenter<T, V extends ActivityConstants> {

  void attachView(V view);

  void setModel(T model);

  void destroy();

  void resume();
}
