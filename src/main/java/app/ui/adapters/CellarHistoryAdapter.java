/*
 * Fills the rows of a cellar transaction list, one row per UserCellar entry. Each row reuses the
 * view ArrayAdapter inflates for the given layout and caches its three text views in a tag holder.
 * A heading shows only on the first row. The main line uses one of four placeholder strings,
 * picked by transaction type (add or consume) and by whether the count exceeds one, and the note
 * line appears only when the entry has a comment.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.util.List;

import app.format.DateStyle;
import app.locale.LocaleProvider;
import soltator.web.app.R;

public final class CellarHistoryAdapter extends ArrayAdapter<UserCellar> {
    public CellarHistoryAdapter(MyCellarTransactionsActivity activity, List<UserCellar> userCellarHistory) {
        // The text view id given here is where ArrayAdapter's default binding writes the item's
        // toString; getView overwrites that text only for add and consume entries.
        super(activity, R.layout.my_collection_history_item, R.id.added_bottle_textview, userCellarHistory);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row, so the holder is built only the first time a
        // view has no tag.
        View resultView = super.getView(position, convertView, parent);
        CellarHistoryViewHolder holder;

        if (resultView.getTag() == null) {
            holder = new CellarHistoryViewHolder();
            holder.historyText = resultView.findViewById(R.id.history_textview);
            holder.addedText = resultView.findViewById(R.id.added_bottle_textview);
            holder.noteText = resultView.findViewById(R.id.note_textview);

            resultView.setTag(holder);
        } else {
            holder = (CellarHistoryViewHolder) resultView.getTag();
        }

        // Only position 0 shows the history heading; other rows set it to GONE because a recycled
        // view may still have it visible.
        if (position == 0) {
            holder.historyText.setVisibility(View.VISIBLE);
        } else {
            holder.historyText.setVisibility(View.GONE);
        }

        UserCellar userCellar = getItem(position);
        if (userCellar != null) {
            Context context = holder.addedText.getContext();
            String formattedDate = TextUtils.getTime(userCellar.getCreated_at(), LocaleProvider.getInstance().getLocale(), context, DateStyle.FULL);

            int count = userCellar.getCount();
            int tmpResString = -1;

            // Example: an add entry with count 3 uses placeholder2 with the count and the date,
            // while count 1, 0 or a negative count uses placeholder1 with the date alone; consume
            // entries use placeholder4 and placeholder3 the same way. Any other type keeps the
            // text ArrayAdapter set.
            if (CellarHistoryType.add.equals(userCellar.getType())) {
                if (count > 1) {
                    tmpResString = R.string.cellar_history_item_placeholder2;
                    holder.addedText.setText(getContext().getString(tmpResString, count, formattedDate));
                } else {
                    tmpResString = R.string.cellar_history_item_placeholder1;
                    holder.addedText.setText(getContext().getString(tmpResString, formattedDate));
                }
            } else if (CellarHistoryType.consume.equals(userCellar.getType())) {
                if (count > 1) {
                    tmpResString = R.string.cellar_history_item_placeholder4;
                    holder.addedText.setText(getContext().getString(tmpResString, count, formattedDate));
                } else {
                    tmpResString = R.string.cellar_history_item_placeholder3;
                    holder.addedText.setText(getContext().getString(tmpResString, formattedDate));
                }
            }

            String comment = userCellar.getComment();
            // Null and empty comments both hide the note, and its text is cleared so a recycled
            // row does not keep an older note.
            if (!android.text.TextUtils.isEmpty(comment)) {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(comment);
            } else {
                holder.noteText.setVisibility(View.GONE);
                holder.noteText.setText("");
            }
        }

        return resultView;
    }

    /**
     * Stored as the row's tag so the findViewById lookups run once per inflated row.
     */
    public static final class CellarHistoryViewHolder {
        public TextView historyText;
        public SpannableTextView addedText;
        public TextView noteText;
    }
}
