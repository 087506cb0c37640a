package com.soltator.checkout.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.checkout.R;

/**
 * Picks one entry of a long list for an address field, full screen.
 */
public class FieldTypeListActivity extends BaseFieldTypeListActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_field_type_list);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
