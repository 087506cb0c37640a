/*
 * Shows a list of key-value entries for one form field and lets the user pick one; the entries,
 * field key, title and current selection are read from intent extras. Subclasses supply the layout
 * in initViews, which must assign recyclerView because onCreate attaches the adapter to it shortly
 * after. The screen closes itself when the field key is empty or no entries could be read.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdatix.OrderDelegateGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class BaseFieldTypeListActivity extends BaseActivity {
    public String fieldKey;
    public String fieldTitle;
    public String selectedKey;
    public List<Map<String, String>> listEntries;

    public OrderDelegateGroup adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        fieldKey = getIntent().getStringExtra("ARG_FIELD_KEY");
        fieldTitle = getIntent().getStringExtra("ARG_FIELD_TITLE");
        selectedKey = getIntent().getStringExtra("ARG_SELECTED_KEY");

        // Malformed JSON is swallowed and a missing extra parses to null, both leaving listEntries
        // null so the check below closes the screen.
        try {
            Type listType = new TypeToken<List<Map<String, String>>>() {}.getType();
            listEntries = new Gson().fromJson(getIntent().getStringExtra("ARG_LIST_ENTRIES"), listType);
        } catch(Exception ignored) {
        }

        if (TextUtils.isEmpty(fieldKey) || listEntries == null || listEntries.isEmpty()) {
            supportFinishAfterTransition();
            return;
        }

        // The adapter is told whether this is the bottom-sheet subclass, along with the title,
        // key, entries and selected key.
        adapter = new OrderDelegateGroup(this, this instanceof FieldTypeListActivityWithBottomSheetBehaviour, fieldTitle,
                                         fieldKey, listEntries, selectedKey);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Called during {@link #onCreate(Bundle)} to initialize the views in the layout.
     */
    public abstract void initViews();
}
