/*
 * Opens the style detail page for a tapped row of the regional styles list. It passes the style's
 * id and a fixed source name in the intent. Rows whose item is not a UserWineStyle are ignored.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public final class RegionalStyleClickListener implements AdapterView.OnItemClickListener {
    public final AllRegionalStylesForCountry regionalStylesActivity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative positions are ignored before any adapter lookup.
        if (position < 0) {
            return;
        }
        // The item is read from the activity's styleList adapter rather than from the adapterView
        // argument.
        Object _adapter = this.regionalStylesActivity.styleList.getAdapter().getItem(position);
        // A null item or one of any other type does nothing.
        if (_adapter != null && (_adapter instanceof UserWineStyle)) {
            UserWineStyle tmpStyle = (UserWineStyle) _adapter;
            Intent tmpIntent = new Intent(this.regionalStylesActivity, StylePageDetailActivity.class);
            // The key "object_id" carries the style id, and "from" carries the fixed string naming
            // this screen.
            tmpIntent.putExtra("object_id", tmpStyle.getStyle_id());
            tmpIntent.putExtra("from", "AllRegionalStylesForCountry");
            this.regionalStylesActivity.startActivity(tmpIntent);
        }
    }

    public RegionalStyleClickListener(AllRegionalStylesForCountry allRegionalStylesForCountry) {
        this.regionalStylesActivity = allRegionalStylesForCountry;
    }
}
