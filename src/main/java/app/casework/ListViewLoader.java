/*
 * Loads several pieces of case state in parallel and emits a combined result once all required
 * pieces are present. startLoading starts four service operations: communities, case detail,
 * default values and layout. Each operation gets a listener holding the snapshot and its shared
 * CaseStateData, and each operation's result subject is tracked in pending. result completes when
 * pending drains after loading has started. The class only works when the instance is a
 * CaseStateSnapshot, since startLoading and refreshIfReady both cast this to that type.
 */
package app.casework;

import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.Set;

public abstract class ListViewLoader<T> implements core.Loadable<T>
{
    /**
     * Stays false until all four sources are tracked, so untrack cannot complete result while
     * startLoading is still registering them.
     */
    public boolean started;
    /**
     * Holds the result subjects still outstanding. It is wrapped as synchronized because ArraySet
     * itself is not thread-safe.
     */
    public final Set<app.rx2.Observable> pending = Collections.synchronizedSet(new ArraySet<>(0));
    public final app.rx2.Subject<T> result = new app.rx2.Subject<>();

    public abstract T createResult();

    public final void track(app.rx2.Observable<?> sub)
    {
        pending.add(sub);
    }

    public final void untrack(app.rx2.Observable<?> sub)
    {
        pending.remove(sub);
        
        // Both conditions are needed. Before started is set, an empty set only means a source
        // finished before the next one was tracked, for example communities finishing before case
        // detail is added.
        if (pending.isEmpty() && started)
        {
            result.markComplete();
        }
    }

    @Override
    public final app.rx2.Observable<T> getResult()
    {
        return result;
    }

    public final void refreshIfReady()
    {
        state.CaseStateData state = ((CaseStateSnapshot)this).state;
        
        // Ready only when all five state fields are non-null. Until then a call here emits
        // nothing.
        boolean ready = (state.communities != null && state.caseRecord != null && state.defaultValues != null && state.layout != null && state.recordType != null);
        
        if (ready)
        {
            createResult();
            // Every call made while ready emits a new result, so a state update after readiness
            // produces another emission.
            result.emitValue(createResult());
        }
    }

    public final core.Loadable<T> startLoading()
    {
        CaseStateSnapshot snapshot = (CaseStateSnapshot) this;
        app.config.RequestOptions stateParams = snapshot.source;
        // The three cache flags are copied into each operation's params, so all four sources
        // follow one cache policy.
        boolean ignoreCache = stateParams.ignoreCache;
        boolean onlyCache = stateParams.onlyCache;
        boolean userDefault = stateParams.userDefault;
        params.CommunitiesParams communitiesRequest = new params.CommunitiesParams(new params.CommunitiesParams.Builder().setIgnoreCache(ignoreCache).setOnlyCache(onlyCache).setUserDefault(userDefault));
        operation.ServiceOperation communities = new CommunitiesListOperation(communitiesRequest, snapshot.service, snapshot.config);
        // Each operation is started, then its result gets a listener, then the result is tracked.
        communities.start();
        app.rx2.Subject communitiesResult = communities.result;
        // The communities listener also receives the request source, settings, service and config.
        // The other three listeners get only the snapshot and state.
        communitiesResult.addObserver(new listeners.CommunitiesListener(snapshot, snapshot.source, snapshot.state, snapshot.settings, snapshot.service, snapshot.config));
        track(communitiesResult);
        // Case detail is keyed by caseId, while default values and layout below are keyed by
        // recordTypeId.
        params.CaseDetailParams detailRequest = new params.CaseDetailParams(new params.CaseDetailParams.Builder(snapshot.source.caseId).setIgnoreCache(ignoreCache).setOnlyCache(onlyCache).setUserDefault(userDefault));
        operation.ServiceOperation detail = new CaseDetailOperation(detailRequest, snapshot.service, snapshot.config);
        detail.start();
        app.rx2.Subject detailResult = detail.result;
        detailResult.addObserver(new listeners.CaseDetailListener(snapshot, snapshot.state));
        track(detailResult);
        params.DefaultValuesParams defaultsRequest = new params.DefaultValuesParams(new params.DefaultValuesParams.Builder(snapshot.source.recordTypeId).setIgnoreCache(ignoreCache).setOnlyCache(onlyCache).setUserDefault(userDefault));
        operation.ServiceOperation defaults = new DefaultValuesOperation(defaultsRequest, snapshot.service, snapshot.config);
        defaults.start();
        app.rx2.Subject defaultsResult = defaults.result;
        defaultsResult.addObserver(new listeners.DefaultValuesListener(snapshot, snapshot.state));
        track(defaultsResult);
        params.CaseLayoutParams layoutRequest = new params.CaseLayoutParams(new params.CaseLayoutParams.Builder(snapshot.source.recordTypeId).setIgnoreCache(ignoreCache).setOnlyCache(onlyCache).setUserDefault(userDefault));
        operation.ServiceOperation layout = new CaseLayoutOperation(layoutRequest, snapshot.service, snapshot.config);
        layout.start();
        app.rx2.Subject layoutResult = layout.result;
        layoutResult.addObserver(new listeners.CaseLayoutListener(snapshot, snapshot.state));
        track(layoutResult);
        // If every source was already untracked during registration, untrack saw started as false
        // and did not complete. The check below covers that case.
        started = true;
        if (pending.isEmpty())
        {
            result.markComplete();
        }
        return this;
    }

    public ListViewLoader()
    {
    }
}
