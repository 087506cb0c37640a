package app.adventure.binders;

import android.content.Context;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.market.section.IdListener;
import app.misc.TrackingSource;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;

/**
 * A row kind that shows vintages: a tap on one goes to the id listener; the reviews and collapsed
 * vintages of the chapter are shared with the lists it shows.
 */
public abstract class ListenerBinder extends BaseBinder {
    public final IdListener idListener;
    public LongSparseArray<ReviewBackend> reviewCache;
    public ArrayList collapsedVintageIds;

    public ListenerBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener) {
        super(binderAdapter, context, fragmentManager, trackingSource);
        this.idListener = idListener;
    }
}
