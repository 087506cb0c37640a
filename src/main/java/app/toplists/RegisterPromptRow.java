/*
 * A list row that prompts unregistered users to register. The layout is inflated only when no view
 * is recycled; its views are cached in a holder through setTag and reused afterwards. The texts
 * are set again on every bind.
 */
package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;

import soltator.web.app.R;

public final class RegisterPromptRow implements ListItem
{
    public CoreApplication application;
    public android.view.View.OnClickListener onClickListener;
    
    public RegisterPromptRow(final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Used only to look up string resources on each bind.
        this.application = CoreApplication.instance;
    }
    
    @Override
    public final View getView(final LayoutInflater layoutInflater, View convertView, final ViewGroup viewGroup) {
        RegisterPromptViewHolder tag;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.top_lists_top_charts_for_unregistered_user_item, viewGroup, false);
            tag = new RegisterPromptViewHolder();
            tag.messageText = (TextView)convertView.findViewById(R.id.txtRegisterNowAndGetTheLatestTopCharts);
            tag.actionText = (TextView)convertView.findViewById(R.id.txtLetsDoIt);
            // The listener is attached only at inflation, so a recycled view keeps the listener of
            // the row that first inflated it.
            tag.actionText.setOnClickListener(this.onClickListener);
            convertView.setTag(tag);
        }
        else {
            tag = (RegisterPromptViewHolder)convertView.getTag();
        }
        // Texts are rebound on every call, so a recycled view always shows this row's strings.
        tag.messageText.setText(this.application.getString(R.string.register_now_and_get_the_latest_top_charts));
        tag.actionText.setText(this.application.getString(R.string.letsDoIt));
        return convertView;
    }
    
    @Override
    public final int getViewType() {
        // Distinct view type numbers (header 1, this row 2, chart item 4) let an adapter hand back
        // only views of the matching layout.
        return 2;
    }
    
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    public static final class RegisterPromptViewHolder
    {
        public TextView actionText;
        public TextView messageText;
    }
}
