/*
 * Opens RecentSearchesActivity when the "show all" row is tapped. The Intent is built from the
 * context of the stored holder's item view.
 */
package garvodex.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.garvodex.activities.RecentSearchesActivity;

public final class ShowAllClickListener implements View.OnClickListener {
        public final ShowAllAdapter.ShowAllViewHolder holder;
        @Override
        public final void onClick(View view) {
            this.holder.itemView.getContext().startActivity(new Intent(this.holder.itemView.getContext(), RecentSearchesActivity.class));
        }
        public ShowAllClickListener(ShowAllAdapter.ShowAllViewHolder showAllViewHolder) {
            this.holder = showAllViewHolder;
        }
        }
