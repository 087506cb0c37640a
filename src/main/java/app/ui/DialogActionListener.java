package app.ui;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.ReviewViewModelProvider;

import com.soltator.viewModels.ReviewViewModel;

/**
 * The remove button of the review's place row (position 0) or price row: clears that value of the
 * review. target is the review adapter, payload the row's holder.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public DialogActionListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) payload;
        // The review screen's view model holds the place and price; its observers redraw the
        // adapter's rows.
        ReviewViewModel viewModel = ReviewViewModelProvider.getInstance().getReviewViewModel((FragmentActivity) holder.itemView.getContext());
        if (holder.getBindingAdapterPosition() == 0) {
            viewModel.place.setValue(null);
        } else {
            viewModel.price.setValue(null);
        }
    }
}
