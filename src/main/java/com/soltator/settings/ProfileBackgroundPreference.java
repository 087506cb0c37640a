package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import soltator.web.app.R;

/**
 * The profile background row: its title says add or change, a tap changes the image and the
 * delete button, shown only while an image is set, removes it. The settings fragment fills the
 * fields before the row is bound.
 */
public class ProfileBackgroundPreference extends Preference {
    public int titleRes;
    public String backgroundUrl;
    public View.OnClickListener changeClickListener;
    public View.OnClickListener deleteClickListener;

    public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_delete_widget);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (titleRes != 0) {
            ((TextView) holder.findViewById(android.R.id.title)).setText(titleRes);
        }
        holder.itemView.setOnClickListener(changeClickListener);
        View delete = holder.findViewById(R.id.delete);
        delete.setVisibility(backgroundUrl == null || backgroundUrl.isEmpty() ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(deleteClickListener);
    }
}
