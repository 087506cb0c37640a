package lists;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.io.IOException;

import soltator.web.app.R;

/**
 * A list screen's page: a vertical list whose adapter the subclass makes; its screen redraws the
 * adapter when it comes back.
 */
public abstract class BaseListFragment extends Fragment {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    /** The adapter that fills the list, made once the view exists. */
    public abstract RecyclerView.Adapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** The user whose list this is: the "arg_user_id" argument, else the current user. */
    public long userId() {
        long userId = getArguments() != null ? getArguments().getLong("arg_user_id", 0L) : 0L;
        return userId != 0L ? userId : CoreApplication.getCurrentUserId();
    }

    /** Stores a user's wines from the backend into the local database. */
    public interface UserWinesFetch {
        void store(long userId) throws IOException;
    }

    /**
     * Another user's list is on the backend only: its wines are fetched into the local database (as
     * that user's wines), then listed again. The signed-in user's own list is local already.
     */
    public void fetchForOtherUser(UserWinesFetch fetch) {
        long userId = userId();
        if (userId == CoreApplication.getCurrentUserId()) {
            return;
        }
        new Thread(() -> {
            try {
                fetch.store(userId);
            } catch (IOException e) {
                // offline: the list shows what the local database holds
            }
            new Handler(Looper.getMainLooper()).post(this::reload);
        }).start();
    }

    /** Fills the list again, once its view exists and while its screen is there. */
    public void reload() {
        if (recyclerView != null && isAdded()) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
