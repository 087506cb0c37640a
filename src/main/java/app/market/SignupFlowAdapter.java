/*
 * Base for one-row signup cards. Subclasses supply the icon, title, intro and button-text
 * resources, and this class inflates the shared layout and binds them. The click listener given at
 * construction decides whether the action button is wired and made visible.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.soltator.elbevik.R;

public abstract class SignupFlowAdapter extends DataBinder {

    public View.OnClickListener clickListener;

    public SignupFlowAdapter(BinderAdapter binderAdapter, View.OnClickListener clickListener) {
        super(binderAdapter);
        this.clickListener = clickListener;
    }

    @Override public final int getItemCount2() {
        // Always exactly one row, whatever the subclass.
        return 1;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_signup_flow_base, parent, false);
        ViewHolder vH = new ViewHolder(root);
        // The button is wired and shown only when a listener exists at holder creation; assigning
        // clickListener later affects only holders created afterwards.
        if (clickListener != null) {
            vH.actionButton.setOnClickListener(clickListener);
            vH.actionButton.setVisibility(View.VISIBLE);
        }
        return vH;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.iconView.setImageResource(getImageRes());
        holder.titleView.setText(getTitleRes());
        holder.introView.setText(getIntroRes());
        // Zero means no button text, so the layout's own text is kept instead of passing 0 to
        // setText.
        if (getButtonText() != 0) {
            holder.actionButton.setText(getButtonText());
        }
    }

    /**
     * Each getter returns an Android resource ID; getButtonText may return 0, as handled in
     * bindItem.
     */
    public abstract int getImageRes();
    public abstract int getTitleRes();
    public abstract int getIntroRes();
    public abstract int getButtonText();

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView introView;
        public final Button actionButton;

        public ViewHolder(View root) {
            super(root);
            iconView = root.findViewById(R.id.img);
            titleView = root.findViewById(R.id.title);
            introView = root.findViewById(R.id.intro);
            actionButton = root.findViewById(R.id.button);
        }
    }
}
