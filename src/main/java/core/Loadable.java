package core;

import app.rx2.Observable;

/**
 * Work that loads a value: its result emits what was loaded and completes when done.
 */
public interface Loadable<T> {
    Observable<T> getResult();
}
