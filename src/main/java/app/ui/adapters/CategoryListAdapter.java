/*
 * A list adapter that shows one text row per string in the categories array and recycles row views
 * through a holder stored as each view's tag. The constructor converts a 1 dp divider height and a
 * 15 dp side margin to pixels once. getView reuses them on every bind. It first gives both
 * dividers the side margins and clears the padding, then lets the first row's first divider and
 * the last row's second divider span the full width, and gives the last row bottom padding.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ViewUtils;

import app.misc.FacebookPermissions;

import soltator.web.app.R;

public final class CategoryListAdapter extends BaseAdapter {
    public AppCompatActivity Categoryactivity;
    public String[] categories;
    public LayoutInflater inflater;
    public int dividerHeight;
    public int horizontalMargin;

    public CategoryListAdapter(AppCompatActivity activity, String[] categories) {
        this.Categoryactivity = activity;
        this.categories = categories;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String permission = FacebookPermissions.PERMISSION;
        // Both sizes are computed once here; dividerHeight is used later only as the last row's
        // bottom padding.
        dividerHeight = (int) ViewUtils.dipToPixelNew(this.Categoryactivity, 1.0F);
        horizontalMargin = (int) ViewUtils.dipToPixelNew(this.Categoryactivity, 15);

    }

    @Override
    public int getCount() {
        // An empty array gives zero rows, so getView is never called.
        return this.categories.length;
    }

    @Override
    public Object getItem(int position) {
        return this.categories[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the array order rather than the strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CategoryViewHolder holder;
        // A view without a holder tag is treated like a new one and inflated again rather than
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.category_item, null);

            holder = new CategoryViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.txtCategoryName);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.divider2 = convertView.findViewById(R.id.divider2);
            // Keeping the LayoutParams objects lets every bind change margins without looking them
            // up again; the casts require both dividers to sit in a LinearLayout.
            holder.divider1Params = (LinearLayout.LayoutParams) holder.divider1.getLayoutParams();
            holder.divider2Params = (LinearLayout.LayoutParams) holder.divider2.getLayoutParams();

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Defaults are restored first because a recycled view may have been the first or last row
        // before.
        holder.divider1Params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        holder.divider2Params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        convertView.setPadding(0, 0, 0, 0);


        //reset divider params
        if (position == 0) {
            // With three categories, row 0 gets a full-width first divider, row 2 gets a
            // full-width second divider plus bottom padding, and row 1 keeps 15 dp margins on
            // both; a single category takes both branches.
            holder.divider1Params.setMargins(0, 0, 0, 0);
        }
        if (position == categories.length - 1) {
            convertView.setPadding(0, 0, 0, dividerHeight);
            holder.divider2Params.setMargins(0, 0, 0, 0);

        }

        // Reassigning the params makes each divider lay out again with the margins changed above.
        holder.divider1.setLayoutParams(holder.divider1Params);
        holder.divider2.setLayoutParams(holder.divider2Params);

        final String category = categories[position];

        holder.categoryName.setText(category);


        return convertView;
    }

    /**
     * Caches a row's views together with its dividers' LayoutParams, which getView changes in
     * place on each bind.
     */
    public static final class CategoryViewHolder {
        public TextView categoryName;
        public View divider1;
        public View divider2;

        public LinearLayout.LayoutParams divider1Params;
        public LinearLayout.LayoutParams divider2Params;
    }
}
