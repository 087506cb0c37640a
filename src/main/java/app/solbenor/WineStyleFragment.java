package app.solbenor;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

/**
 * The wine style panel of the wine page: the style's interesting facts and the cards of how the
 * user, the user's friends and the country rate it. The panel opens over the page, and its cards
 * expand and fold together.
 */
public class WineStyleFragment extends Fragment {

    /** The two views that a card shows only while it is expanded. */
    public static final class ScanCardHolders {
        public final View primaryView;
        public final View secondaryView;

        public ScanCardHolders(View primaryView, View secondaryView) {
            this.primaryView = primaryView;
            this.secondaryView = secondaryView;
        }
    }

    public Vintage vintage;
    public FragmentActivity activity;
    public Context context;
    /** The panel's view; it shows while the panel is open. */
    public View panel;
    public boolean panelVisible;
    public boolean expanded;
    public final List<ScanCardHolders> cards = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    /** Opens or closes the panel. */
    public static void setPanelVisible(WineStyleFragment fragment, boolean visible) {
        fragment.panelVisible = visible;
        if (fragment.panel != null) {
            fragment.panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Folds the cards when they were expanded, else expands them. */
    public static void toggleExpanded(WineStyleFragment fragment, boolean wasExpanded) {
        fragment.expanded = !wasExpanded;
        for (ScanCardHolders card : fragment.cards) {
            if (card.primaryView != null) {
                card.primaryView.setVisibility(fragment.expanded ? View.VISIBLE : View.GONE);
            }
            if (card.secondaryView != null) {
                card.secondaryView.setVisibility(fragment.expanded ? View.VISIBLE : View.GONE);
            }
        }
    }
}
