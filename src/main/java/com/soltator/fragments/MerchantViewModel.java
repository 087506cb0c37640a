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
    }

    /**
     * Maps each string through ReviewMappingFunction.PARSE_LONG into a new list, keeping the
     * order. A null list throws.
     */
    public static List<Long> toIdList(List<String> ids) {
        return ids.stream().map(ReviewMappingFunction.PARSE_LONG).collect(Collectors.toList());
    }
}
