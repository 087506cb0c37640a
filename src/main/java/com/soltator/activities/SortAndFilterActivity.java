/*
 * Builds one radio button per SortOrder and checks the one whose ordinal is stored as the first
 * SORT value of the incoming selection. On apply, the checked ordinal is written back as that
 * value. The selection map is copied on start, so its other keys go back unchanged. The blended
 * box shows only when the caller asks for it, and only then is its state returned.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

import app.search.filters.SortOrder;
import filters.SortKeys;
import soltator.web.app.R;

/**
 * A wine list's sort and filter choices ("selection" extra: the list's selection by SortKeys;
 * "show blended" to offer the blended switch, "blended" its state): apply returns the selection,
 * with the chosen sort order, and the blended state.
 */
public class SortAndFilterActivity extends BaseFragmentActivity {
    public HashMap<SortKeys, ArrayList<String>> selection;
    public RadioGroup sortGroup;
    public CheckBox blendedCheck;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_and_filter);
        Intent intent = getIntent();
        // Copied so that edits never touch the caller's map; an extra that is not a HashMap gives
        // an empty selection.
        selection = intent.getSerializableExtra("selection") instanceof HashMap
                ? new HashMap<>((HashMap<SortKeys, ArrayList<String>>) intent.getSerializableExtra("selection")) : new HashMap<>();
        sortGroup = findViewById(R.id.sort_group);
        // With no stored sort, ordinal 0, the first SortOrder, is checked.
        int checked = 0;
        ArrayList<String> sort = selection.get(SortKeys.SORT);
        if (sort != null && !sort.isEmpty()) {
            // The stored value must be a decimal integer; for example, ["2"] checks the third
            // order.
            checked = Integer.parseInt(sort.get(0));
        }
        for (SortOrder order : SortOrder.values()) {
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks its buttons by view id, so each one needs a unique id for single
            // choice and for getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            button.setTag(order);
            // A label resource of 0 means there is none, so the plain label text is used instead.
            button.setText(order.labelRes != 0 ? getString(order.labelRes) : order.label);
            sortGroup.addView(button);
            // Checked after addView so the group registers the check and unchecks any other
            // button.
            button.setChecked(order.ordinal() == checked);
        }
        blendedCheck = findViewById(R.id.blended_check);
        blendedCheck.setVisibility(intent.getBooleanExtra("show blended", false) ? View.VISIBLE : View.GONE);
        // Defaults to checked when the caller sends no state.
        blendedCheck.setChecked(intent.getBooleanExtra("blended", true));
        findViewById(R.id.apply_button).setOnClickListener(v -> apply());
    }

    /** Returns the selection with the checked sort order, and the blended state when it is offered. */
    public void apply() {
        // With no button checked, the id is -1, the lookup returns null, and the stored sort stays
        // as it came in.
        View checked = sortGroup.findViewById(sortGroup.getCheckedRadioButtonId());
        if (checked != null) {
            ArrayList<String> sort = new ArrayList<>();
            // Stored as the order's ordinal in text, the form onCreate reads back; for example,
            // the second order becomes ["1"].
            sort.add(String.valueOf(((SortOrder) checked.getTag()).ordinal()));
            selection.put(SortKeys.SORT, sort);
        }
        Intent data = new Intent();
        data.putExtra("selection", selection);
        if (blendedCheck.getVisibility() == View.VISIBLE) {
            data.putExtra("blended", blendedCheck.isChecked());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
