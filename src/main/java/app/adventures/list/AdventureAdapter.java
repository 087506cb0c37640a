/*
 * Feeds the shared adventure row from its own items list. Callers replace items and then notify,
 * and shown() makes the base adapter count and bind from that list.
 */
package app.adventures.list;

import android.content.Context;

import app.adventures.AdventuresAdapter;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

/**
 * The adventures a profile shows as active.
 */
public final class AdventureAdapter extends AdventuresAdapter {
    public List<UserAdventure> items = new ArrayList<>();

    public AdventureAdapter(Context context) {
        super(context);
    }

    @Override
    public List<UserAdventure> shown() {
        return items;
    }
}
