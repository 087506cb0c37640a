/*
 * Runs one observable request per presenter and replays its outcome to the view hooks. The first
 * load() shows loading, creates the request and subscribes; later calls read the request's state
 * and replay the cached data, completion or stored error without starting another request. onNext
 * and onError cache what arrives before forwarding it, and reset() unsubscribes and clears that
 * cache so the next load starts over.
 */
package mvp;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import logging.Logger;
import logging.LoggerFactory;
import network.NetworkException;
import app.rx2.Observable;

public abstract class BaseRequestPresenter<T> implements Observable.NextListener<T>, Observable.ErrorListener, Observable.CompleteListener {

  public final Logger logger = LoggerFactory.getLogger(getClass());
  public Observable<T> request;
  public Throwable error;
  public T data;

  public final void reset() {
    if (this.request != null) this.request.removeObserver(this);

    this.error = null;
    this.data = null;
    this.request = null;
  }

  public final void handleError(Throwable error) {
    // An IOException or NetworkException counts as a network failure and goes to onNetworkError;
    // any other throwable is logged at WARN with its stack trace, one frame per line, and goes to
    // onGenericError.
    if (!(error instanceof IOException) && !(error instanceof NetworkException)) {
      logger.log(Log.WARN, "Encountered an error:\n{}\n{}",
          new Object[]{error, Arrays.toString(error.getStackTrace()).replaceAll(",", "\n")});
      onGenericError();
    } else {
      logger.log(Log.INFO, "Encountered a network error:\n{}", new Object[]{error});
      onNetworkError();
    }
  }

  @Override public final void onNext(Observable<?> source, T data) {
    this.data = data;
    this.onData(data);
  }

  @Override public void onComplete(Observable<?> source) {}

  @Override public final void onError(Throwable error) {
    this.error = error;
    this.handleError(error);
  }

  public final boolean hasStarted() {
    return (this.request != null && this.request.isActive())
        || (this.request != null && this.request.hasError())
        || (this.request != null && this.request.isComplete());
  }

  public final void load() {
    if (this.request != null) {
      if (this.request.hasError()) {
        // Uses the error cached by onError rather than asking the request for it.
        handleError(error);
      } else {
        if (this.request.isComplete() && this.data != null) {
          onData(data);
          onComplete(this.request);
        } else {
          if (this.request.isComplete()) {
            onComplete(this.request);
          } else {
            showLoading();
          }
        }
      }
    } else {
      showLoading();
      this.request = createRequest();
      this.request.addObserver(this);
    }
  }

  public abstract Observable<T> createRequest();

  public abstract void onGenericError();

  public abstract void showLoading();

  public abstract void onNetworkError();

  public abstract void onData(T data);
}
