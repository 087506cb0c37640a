/*
 * Base for requests that act on one case item locally and report the outcome through one result
 * subject. load() reads the params to decide whether to subscribe to the subclass's createSource
 * observable. RetryCallback forwards values and errors to result. On completion it either
 * completes result or, when the params ask for a remote load, attaches a FallbackCallback to a
 * fresh empty subject. Callers read the outcome through getResult().
 */
package app.casework;

public abstract class ItemRequestBase<S extends base.LoadParams, T>
    implements core.Loadable<T>
{
    /**
     * Written only by the two inner callbacks and returned unchanged by getResult(), so callers
     * can hold it before load() runs.
     */
    public final app.rx2.Subject<T> result = new app.rx2.Subject<T>();
    public final S params;
    public final store.CaseListStore session;
    public final remote.RequestContext options;

    public abstract app.rx2.Observable<T> createSource(store.CaseListStore s, S params);

    public final core.Loadable load()
    {
        S source = params;
        boolean doesLoad = false;
        switch (source.type)
        {
        case 0:
            doesLoad = source.loadLocal;
            break;
        default:
            doesLoad = source.loadLocal;
            break;
        }
        
        // If loadLocal is false and no remote load is requested, nothing subscribes, and result is
        // neither completed nor errored by this method.
        if (doesLoad)
        {
            // RetryCallback is an inner class, so it writes into this instance's result subject.
            createSource(session, source).addObserver(new RetryCallback());
        }
        else
        {
            if (source.shouldLoadRemote())
            {
                app.rx2.Subject fallback = app.rx2.Subject.empty();
                fallback.addObserver(new FallbackCallback());
            }
        }
        return this;
    }

    @Override
    public final app.rx2.Observable<T> getResult()
    {
        return result;
    }

    public ItemRequestBase(S source, store.CaseListStore proxy, remote.RequestContext config)
    {
        params = source;
        session = proxy;
        options = config;
    }

    /**
     * Relays every value, error and completion straight to result. Each item is cast to T without
     * a check.
     */
    public final class FallbackCallback implements app.rx2.Observable.NextListener, app.rx2.Observable.ErrorListener, app.rx2.Observable.CompleteListener
    {
        @Override
        public final void onError(Throwable t)
        {
            result.markError(t);
        }
        
        @Override
        public final void onComplete(app.rx2.Observable<?> sub)
        {
            result.markComplete();
        }
        
        @Override
        public final void onNext(app.rx2.Observable sub, Object item)
        {
            result.emitValue((T) item);
        }
    }
    
    /**
     * Relays local values and errors as they arrive. Its completion handler chooses between
     * finishing and handing over to a remote step.
     */
    public final class RetryCallback implements app.rx2.Observable.NextListener, app.rx2.Observable.ErrorListener, app.rx2.Observable.CompleteListener
    {
        @Override
        public final void onError(Throwable t)
        {
            result.markError(t);
        }
        
        @Override
        public final void onComplete(app.rx2.Observable<?> sub)
        {
            // This is checked only after the local source completes, so every local value reaches
            // result first. When a remote load is wanted, result is not completed here and is left
            // to the FallbackCallback.
            if (params.shouldLoadRemote())
            {
                remote.RequestContext remoteSource = options;
                app.rx2.Subject fallback = app.rx2.Subject.empty();
                fallback.addObserver(new FallbackCallback());
            }
            else
            {
                result.markComplete();
            }
        }

        @Override
        public final void onNext(app.rx2.Observable sub, Object item)
        {
            result.emitValue((T) item);
        }
    }
}
