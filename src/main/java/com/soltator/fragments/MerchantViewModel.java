package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import app.ui.ReviewMappingFunction;

public final class MerchantViewModel extends ViewModel {

    /**
     * The cached pool creates threads on demand and reuses idle ones.
     */
    public final ExecutorService executorService = Executors.newCachedThreadPool();
    public final MutableLiveData<Map<Long, Merchant>> merchantsLiveData = new MutableLiveData<>(new HashMap<>());
    public final HashSet requestedIds = new HashSet<>();
    public final HashSet loadingIds = new HashSet<>();


    public interface MerchantListener {
        void onMerchantsLoaded(List<Merchant> merchants);
    }

    /**
     * Reads the merchants of the ids from the local database into merchantsLiveData, fetches the
     * first page of those not stored from the backend (as the list's scrolling asks for the next
     * pages), then tells the listener.
     */
    public final void loadMerchants(List<Long> ids, MerchantListener listener) {
        new app.tasks2.SwitchTaskRunnable(this, ids, null, 7).run();
        loadMerchantPage(ids.stream().limit(10).map(String::valueOf).collect(Collectors.toList()));
        if (listener != null) {
            listener.onMerchantsLoaded(new java.util.ArrayList<Merchant>(loadingIds));
        }
    }

    /** Fetches the merchants of the ids not asked for yet from the backend, and saves them. */
    public final void loadMerchantPage(List<String> ids) {
        new app.dispatch.DispatchRunnable(this, ids, 13).run();
    }

    /**
     * Maps each string through ReviewMappingFunction.PARSE_LONG into a new list, keeping the
     * order. A null list throws.
     */
    public static List<Long> toIdList(List<String> ids) {
        return (List<Long>) ids.stream().map(ReviewMappingFunction.PARSE_LONG).collect(Collectors.toList());
    }
}
