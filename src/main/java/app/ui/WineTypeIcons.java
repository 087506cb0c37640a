package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.checkout.state.QuickCompareHolder;
import app.database.AppDatabaseHelper;
import app.ui.adapters.CompareAdapter;
import compare.WineComparisonEvent;
import services.AppComponent;
import services.ServiceLocator;
import soltator.web.app.R;

/**
 * The compare screen: the wines of the quick compare list side by side, newest first, each with
 * its average rating and median price. It shows them again when the list changes.
 */
public abstract class WineTypeIcons extends BaseFragmentActivity {
    public CompareAdapter compareAdapter;
    public RecyclerView compareList;
    public TextView emptyView;

    /**
     * Retakes a failed scan of the compare list: its label goes back to waiting for upload and
     * matching, and the list shows it again. The job queue is the caller's.
     */
    public static void handle(QuickCompareHolder holder, y4.m_2 jobManager) {
        LabelScan labelScan = holder.quickCompare == null ? null : holder.quickCompare.getLabelScan();
        if (labelScan == null) {
            return;
        }
        labelScan.setUpload_status(null);
        labelScan.setMatch_status(MatchStatus.None);
        labelScan.update();
        EventBus.getDefault().post(new WineComparisonEvent());
    }

    /** Injects the screen's own members; its context listener runs it once. */
    public void injectOnce() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare_wines_activity);
        compareList = findViewById(R.id.compare_list);
        emptyView = findViewById(R.id.compare_empty);
        compareList.setLayoutManager(new LinearLayoutManager(this));
        compareAdapter = new CompareAdapter(this, ((AppComponent) ServiceLocator.getEntryPoint(getApplicationContext(), AppComponent.class)).getActionDispatcher());
        compareList.setAdapter(compareAdapter);
        loadComparedVintages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineComparisonEvent event) {
        loadComparedVintages();
    }

    /** Reads the quick compare list, newest first; entries without a wine yet show their scan's status. */
    public void loadComparedVintages() {
        compareAdapter.compares.clear();
        compareAdapter.compares.addAll(AppDatabaseHelper.getQuickCompareDao().queryBuilder()
                .orderDesc(QuickCompareDao.Properties.CreatedOn).list());
        compareAdapter.notifyDataSetChanged();
        emptyView.setVisibility(compareAdapter.compares.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
