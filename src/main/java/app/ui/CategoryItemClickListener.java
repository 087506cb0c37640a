/*
 * Returns the tapped category name to the caller as the result of the selection screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategoryItemClickListener(SelectCategoryActivity selectCategoryActivity) {
        this.activity = selectCategoryActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's items must be Strings, or this cast throws.
        String categoryName = (String) adapterView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("categoryName", categoryName);
        // -1 is RESULT_OK. The name travels under the categoryName extra, and the screen closes
        // after any shared transition.
        this.activity.setResult(-1, intent);
        this.activity.supportFinishAfterTransition();
    }
}
