package operation;

import app.casework.CaseOperation;
import app.config.RequestOptions;
import app.network.Connectivity;
import app.rx2.Observable;
import app.rx2.Subject;

import remote.RequestContext;
import session.SessionContext;
import store.CaseListStore;

import java.io.IOException;

/**
 * Runs a case operation: the stored copy first (unless the options skip it), then, unless the
 * options keep to the store, the service request, whose result is stored and emitted. Offline,
 * the result fails with the operation's offline message.
 */
public abstract class ServiceOperation {
    public final RequestOptions options;
    public final Subject result = new Subject();

    public ServiceOperation(RequestOptions options) {
        this.options = options;
    }

    public abstract Connectivity getService();

    public final ServiceOperation start() {
        final CaseOperation operation = (CaseOperation) this;
        final CaseListStore store = (CaseListStore) operation.store;
        Observable local = options.useCache && !options.ignoreCache && !options.forceRefresh && store != null
                ? operation.prepareLocal(store, options) : Subject.empty();
        local.addObserver(new Step() {
            @Override
            public void onNext(Observable from, Object value) {
                result.emitValue(value);
            }

            @Override
            public void onError(Throwable th) {
                // A missing stored copy only means the service is asked.
                onComplete(null);
            }

            @Override
            public void onComplete(Observable from) {
                if (options.onlyCache) {
                    result.markComplete();
                } else {
                    requestRemote(operation, store);
                }
            }
        });
        return this;
    }

    final void requestRemote(final CaseOperation operation, final CaseListStore store) {
        if (!getService().isConnected()) {
            result.markError(new IOException(operation.getOfflineMessage()));
            return;
        }
        Observable remote = operation.kind == 0
                ? operation.executeRequest((RequestContext) operation.service, options)
                : operation.resolveFromSession((SessionContext) operation.service, options);
        remote.addObserver(new Step() {
            @Override
            public void onNext(Observable from, Object value) {
                if (store != null) {
                    operation.applyResult(store, options, value);
                }
                result.emitValue(value);
            }

            @Override
            public void onError(Throwable th) {
                result.markError(th);
            }

            @Override
            public void onComplete(Observable from) {
                result.markComplete();
            }
        });
    }

    /** Listens to one step of the operation. */
    public abstract static class Step implements Observable.NextListener, Observable.ErrorListener, Observable.CompleteListener {
    }
}
