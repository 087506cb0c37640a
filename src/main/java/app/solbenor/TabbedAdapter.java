/*
 * Base binder for a page with tabs above a paged list: subclasses give the layout and set up the
 * tabs, while createViewHolder wires the inner RecyclerView to this binder's adapter and scroll
 * listener.
 */
package app.solbenor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;

import com.soltator.views.CustomTabLayout;

import soltator.web.app.R;

/**
 * Базовый биндер прокручиваемой страницы с вкладками.
 *
 */
public abstract class TabbedAdapter extends BaseBinder {

  public final FragmentActivity activity;

  /**
   * One adapter per binder, so every holder this binder creates shows the same adapter instance.
   */
  public CompositeAdapterBase adapter = new CompositeAdapterBase();

  public TabbedAdapter(BinderAdapter adapter,
                       FragmentActivity context) {
    super(adapter);
    this.activity = context;
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup container) {
    // The layout must contain views with ids tabs and recycler_view; without the latter, the next
    // line fails on a null view.
    TabHolder holder = new TabHolder(LayoutInflater.from(container.getContext()).inflate(getLayoutResId(), container, false));
    holder.recyclerView.setNestedScrollingEnabled(false);
    holder.recyclerView.setAdapter(adapter);
    holder.recyclerView.addOnScrollListener(new TabScrollListener(this, container));
    // setupTabs runs last, so a subclass can rely on the recycler view already having its adapter
    // and scroll listener.
    setupTabs(holder, container);
    return holder;
  }

  @LayoutRes
  public abstract int getLayoutResId();

  public abstract void setupTabs(TabHolder holder, ViewGroup container);

  public static final class TabHolder extends RecyclerView.ViewHolder {

    public final CustomTabLayout tabLayout;

    public final RecyclerView recyclerView;

    public TabHolder(View itemView) {
      super(itemView);
      tabLayout = itemView.findViewById(R.id.tabs);
      recyclerView = itemView.findViewById(R.id.recycler_view);
      // Snapping makes a fling settle on one item at a time, as in a pager.
      new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
    }
  }
}
