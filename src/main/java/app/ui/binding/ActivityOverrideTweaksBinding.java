/*
 * Holds the three views of the override screen, passed in already found, as public final fields.
 * getRoot returns the ConstraintLayout given as root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_override_tweaks: the tabs that pick the flag source and the list of keys.
 */
public final class ActivityOverrideTweaksBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Nothing is checked here, so the non-null views that the annotations promise have to come
     * from the caller.
     */
    public ActivityOverrideTweaksBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull TabLayout tabLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
