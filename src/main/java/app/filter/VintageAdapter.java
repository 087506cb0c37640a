/*
 * Shows a list of vintage years as filter rows, each with a calendar icon, the year as text and a
 * check mark. Selection lives in the FilterSelectVintageActivity's selectedVintages collection,
 * reached by casting the listener to VintageListener. VintageClickListener toggles that collection
 * and rebinds the row.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.garvodex.R;
import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import app.ui.holders.FilterViewHolder;

import java.util.ArrayList;

public final class VintageAdapter extends RecyclerView.Adapter
{
  public ArrayList<Integer> vintages;
  public VintageAdapter.VintageSelectionListener listener;

  public VintageAdapter(ArrayList<Integer> vintages, VintageAdapter.VintageSelectionListener listener) {
   this.vintages = vintages;
   this.listener = listener;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos) {
   FilterViewHolder holder = (FilterViewHolder) viewHolder;
   final Integer vintage = vintages.get(pos);
   holder.icon.setImageResource(R.drawable.ic_date_28);
   holder.itemView.setOnClickListener(new VintageClickListener(this, vintage, holder));
   // The Integer is unboxed here, so a null entry would throw NullPointerException.
   holder.label.setText(Integer.toString(vintage));
   // The listener must be a FilterSelectVintageActivity.VintageListener or this cast throws
   // ClassCastException; VintageSelectionListener declares nothing.
   if (((FilterSelectVintageActivity.VintageListener) listener).activity.selectedVintages.contains(vintage)) {
    holder.check.setVisibility(View.VISIBLE);
   } else {
    holder.check.setVisibility(View.GONE);
   }

  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
   View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
   return new FilterViewHolder(v);
  }

  @Override
  public final int getItemCount() {
   return vintages.size();
  }

  /**
   * An empty marker type; all selection state is read through the activity behind the cast.
   */
  public interface VintageSelectionListener
  {
  }

 }
