/*
 * Shows one radio button per entry of values, labelled by the entry of labels at the same index,
 * and checks the row whose value equals selectedValue. Rows are plain RadioButtons made in code,
 * and each tap is handed to a ViewActionListener built with this adapter and the row's holder.
 */
package app.selection;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewActionListener;

import java.util.List;

/**
 * A list of radio buttons of which one is checked; picking a row hands its value to the host,
 * a {@link app.sorting.SortSelectionListener}.
 */
public final class SingleSelectAdapter extends RecyclerView.Adapter<SingleSelectAdapter.SingleSelectViewHolder> {
    public final FragmentActivity host;
    public final List<Integer> values;
    public final List<String> labels;
    /**
     * The value whose row is checked; rows are compared against it only on bind, so a change shows
     * once the rows are rebound.
     */
    public int selectedValue;

    public static final class SingleSelectViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public SingleSelectViewHolder(RadioButton radioButton) {
            super(radioButton);
            this.radioButton = radioButton;
        }
    }

    public SingleSelectAdapter(FragmentActivity host, List<Integer> values, List<String> labels, int selectedValue) {
        this.host = host;
        this.values = values;
        this.labels = labels;
        this.selectedValue = selectedValue;
    }

    @Override
    public SingleSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioButton radioButton = new RadioButton(parent.getContext());
        radioButton.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SingleSelectViewHolder(radioButton);
    }

    @Override
    public void onBindViewHolder(SingleSelectViewHolder holder, int position) {
        holder.radioButton.setText(labels.get(position));
        // The Integer is unboxed against the int, so values compare by number rather than by
        // object; a null entry would throw here.
        holder.radioButton.setChecked(values.get(position) == selectedValue);
        holder.radioButton.setOnClickListener(new ViewActionListener(this, holder, 21));
    }

    @Override
    public int getItemCount() {
        // The row count follows values alone, so labels needs at least as many entries.
        return values.size();
    }
}
