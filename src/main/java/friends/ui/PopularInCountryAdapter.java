/*
 * Shows one row, hidden until enabled, with a country's title and flag above a nested list of
 * ranked users. The owner sets countryCode and ranks directly. The inner PopularUsersAdapter reads
 * ranks from the outer instance, so the two share that state. Binding the row fills the title and
 * flag and refreshes the inner list only when countryCode is set.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.CountryRepository;
import app.userui.UserRowViewHolder;

import com.soltator.jsonModels.Rank;
import com.soltator.views.ViewUtils;

import java.util.List;

import soltator.web.app.R;

/**
 * An adapter with the most popular users in a user's country.
 */
public final class PopularInCountryAdapter extends ToggleableAdapter {

    /**
     * Null until the owner sets it; while it is null, bind leaves the title, flag and inner list
     * as they were.
     */
    public String countryCode;
    /**
     * The inner adapter reads this on every count and bind, and treats null as empty.
     */
    public List<Rank> ranks;
    public PopularUsersAdapter usersAdapter = new PopularUsersAdapter();

    public PopularInCountryAdapter(BinderAdapter host, FragmentActivity activity) {
        super(host, activity, false);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PopularInCountryViewHolder holder = (PopularInCountryViewHolder) viewHolder;
        if (countryCode != null) {
            holder.title.setText(activity.getString(R.string.popular_in_x, CountryRepository.getCountryNameByCode(countryCode)));
            holder.flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, countryCode));
            usersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.popular_in_country, parent, false);
        PopularInCountryViewHolder viewHolder = new PopularInCountryViewHolder(view);
        // Every holder shares the one usersAdapter, so notifyDataSetChanged in bind reaches
        // whichever holder is showing.
        viewHolder.recyclerView.setAdapter(usersAdapter);
        return viewHolder;
    }

    /**
     * Viewholder with a country's flag, title and a list of the popular users.
     */
    public static final class PopularInCountryViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView flag;
        public final RecyclerView recyclerView;

        public PopularInCountryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            flag = (ImageView) itemView.findViewById(R.id.country_flag);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Adapter with the popular users.
     */
    public final class PopularUsersAdapter extends RecyclerView.Adapter {

        /**
         * Loads the user by rank.user's id through getUserDao2 and binds that user with the rank's
         * description. The callback passed in refreshes the whole inner list.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Rank rank = ranks.get(position);
            ((UserRowViewHolder) holder).bind(activity, () -> notifyDataSetChanged(), AppDatabaseHelper.getUserDao2().load(rank.user.getId()), rank.description);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = com.stripe.android.a_2.f(parent, R.layout.find_friend_user_item, parent, false);
            return new UserRowViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            // Null ranks give 0 rows, for example before any data is set; a list of 5 ranks gives
            // 5.
            return ranks != null ? ranks.size() : 0;
        }
    }
}
