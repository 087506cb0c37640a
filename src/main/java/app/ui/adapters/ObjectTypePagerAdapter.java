package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.elbevik.fragments.WineStyleContainer;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.WineObjectTypeDetailsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.soltator.databasemanager.vivinomodels.ObjectTypeId.GRAPE;
import static com.soltator.databasemanager.vivinomodels.ObjectTypeId.REGION;
import static com.soltator.databasemanager.vivinomodels.ObjectTypeId.STYLE;

public final class ObjectTypePagerAdapter extends FragmentStateAdapter {

    public final ArrayList<ObjectTypeId> shownTypes = new ArrayList<>();
    public final Map<ObjectTypeId, List<WineStyleContainer.WineStyleEntry>> itemsByType;
    public final User user;

    public ObjectTypePagerAdapter(
        FragmentActivity fragmentActivity,
        Map<ObjectTypeId, List<WineStyleContainer.WineStyleEntry>> itemsByType,
        final User user
    ) {
        super(fragmentActivity);
        this.itemsByType = itemsByType;
        this.user = user;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each page is built for the type at its position in itemsByType's key order, the order
        // the tabs are titled by, also when the pager builds a page again; shownTypes records each
        // type once.
        ObjectTypeId type = new ArrayList<>(itemsByType.keySet()).get(position);
        if (!shownTypes.contains(type)) {
            shownTypes.add(type);
        }
        if (type == STYLE){
            // Only the first three entries are passed, with the full count beside them; for
            // example, 5 styles give 3 entries and a count of 5. The subList is copied into a new
            // list rather than passed as a view.
            return WineObjectTypeDetailsFragment.newInstance(
                itemsByType.get(STYLE).size() > 3
                    ? new ArrayList<>(itemsByType.get(STYLE).subList(0, 3))
                    : itemsByType.get(STYLE),
                itemsByType.get(STYLE).size(),
                user,
                STYLE
            );
        }else if (type == REGION){
            return WineObjectTypeDetailsFragment.newInstance(
                itemsByType.get(REGION).size() > 3
                    ? new ArrayList<>(itemsByType.get(REGION).subList(0, 3))
                    : itemsByType.get(REGION),
                itemsByType.get(REGION).size(),
                user,
                REGION
            );
        }
        // Reached for the GRAPE page.
        return WineObjectTypeDetailsFragment.newInstance(
            itemsByType.get(GRAPE).size() > 3
                ? new ArrayList<>(itemsByType.get(GRAPE).subList(0, 3))
                : itemsByType.get(GRAPE),
            itemsByType.get(GRAPE).size(),
            user,
            GRAPE
        );
    }

    public void removeType(final ObjectTypeId typeId) {
        if (itemsByType.containsKey(typeId)) {
            // The page's position is looked up in itemsByType's key order, the order pages are
            // built by, before the type leaves it, and signalled as removed.
            int position = new ArrayList<>(itemsByType.keySet()).indexOf(typeId);
            itemsByType.remove(typeId);
            notifyItemRemoved(position);
            shownTypes.remove(typeId);
        }
    }

    @Override
    public int getItemCount() {
        // There is one page per map key, so removing a key drops a page.
        return itemsByType.size();
    }
}
