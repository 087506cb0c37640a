package listeners;

import app.casework.CaseStateSnapshot;
import app.rx2.Observable;

import state.CaseStateData;

/**
 * Puts what one of a case form's loads emits into the form's state, which is handed on once
 * complete; the load stops being waited for when it ends either way.
 */
public abstract class StateListener implements Observable.NextListener, Observable.ErrorListener, Observable.CompleteListener {
    public final CaseStateSnapshot snapshot;
    public final CaseStateData state;
    public Observable source;

    public StateListener(CaseStateSnapshot snapshot, CaseStateData state) {
        this.snapshot = snapshot;
        this.state = state;
    }

    public abstract void apply(Object value);

    @Override
    public final void onNext(Observable from, Object value) {
        source = from;
        apply(value);
        snapshot.refreshIfReady();
    }

    @Override
    public final void onError(Throwable th) {
        if (source != null) {
            snapshot.untrack(source);
        }
    }

    @Override
    public final void onComplete(Observable from) {
        snapshot.untrack(from);
    }
}
