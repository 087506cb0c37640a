package app.adventures.list;

import android.content.Context;

import app.adventures.AdventuresAdapter;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

/**
 * The adventures suggested at the head of the own profile's adventures.
 */
public final class AdventureHeaderAdapter extends AdventuresAdapter {
    public List<UserAdventure> items = new ArrayList<>();

    public AdventureHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public List<UserAdventure> shown() {
        return items;
    }
}
