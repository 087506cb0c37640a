/*
 * Shows an array of referral codes as a numbered list. Each row has a position counted from 1, the
 * code text and a circle image. The circle's drawable is tinted once when the holder is created,
 * not on each bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

public final class ReferralCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Used as given. getItemCount reads its length directly, so it must not be null.
     */
    public final String[] codes;

    public static final class ReferralCodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionView = ((TextView) this.itemView.findViewById(R.id.position));
        public final TextView codeView = ((TextView) this.itemView.findViewById(R.id.message));
        public final ImageView circleView = ((ImageView) this.itemView.findViewById(R.id.circle));

        public ReferralCodeViewHolder(View view) {
            super(view);
        }
    }

    public ReferralCodeAdapter(Context context, String[] strArr) {
        this.codes = strArr;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReferralCodeViewHolder referralCodeViewHolder = (ReferralCodeViewHolder) viewHolder;
        // Positions are shown starting at 1, so index 0 displays as "1".
        referralCodeViewHolder.positionView.setText(String.valueOf(i + 1));
        referralCodeViewHolder.codeView.setText(this.codes[i]);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ReferralCodeViewHolder referralCodeViewHolder = new ReferralCodeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_referral_code, viewGroup, false));
        // mutate() gives this drawable its own state, so the tint does not spread to other views
        // that share the same drawable resource.
        referralCodeViewHolder.circleView.getDrawable().mutate().setTint(ContextCompat.getColor(this.context, R.color.golden_backdrop));
        return referralCodeViewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.codes.length;
    }
}
