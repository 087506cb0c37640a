package e0;

import java.util.ArrayList;
import java.util.List;

import factory.PresenterFactory;
import mvp.Presenter;
import androidx.collection.SparseArrayCompat;

/**
 * The app's presenter store: the registered factories (a) and the presenters they built, kept by
 * the hash code of their class (c), so a screen that comes back finds its presenter again.
 */
public final class y1_2 {
    public final List<PresenterFactory> a = new ArrayList<>();
    public final SparseArrayCompat<Presenter> c = new SparseArrayCompat<>();
}
