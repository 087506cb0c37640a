/*
 * An edit-text preference whose text is an image location: the bound row shows that image in its
 * icon view and a delete button whose visibility follows the text. onBindViewHolder captures both
 * views, and updateLogo refreshes them there and on each setText. Before binding, both fields are
 * null and updateLogo changes nothing.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import app.browse.ClickRouter;

import com.facebook.R;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.views.PicassoHelper;

public class LogoPreference extends EditTextPreference {
    /**
     * Assigned in onBindViewHolder, so it refers to the views of the most recently bound row.
     */
    public ImageView icon;
    public ImageView deleteButton;

    public LogoPreference (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setText (String text) {
        super.setText(text);
        // Refreshing here keeps an already bound row in step with newly set text.
        updateLogo();
    }

    public final void updateLogo () {
        if (deleteButton != null) {
            deleteButton.setVisibility(getText() == null ? View.GONE : View.VISIBLE);
        }

        if (icon != null) {
            // A null text hides the delete button; an empty but non-null text shows the button yet
            // loads no image.
            if (!TextUtils.isEmpty(getText())) {
                // Picasso loads the text as the image source; the placeholder shows until loading
                // ends, fit scales to the icon's bounds, and the profile transformation is applied
                // last.
                RequestCreator request = Picasso.get().load(getText());
                request.placeholder(PicassoHelper.getUserPlaceholderImage());
                request.fit();
                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                request.transform(profileImageTransformation);
                // No callback is passed, so load errors are not reported here.
                request.into(icon, null);
            }
        }

    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        // The icon id comes from the Facebook SDK's R class and the delete id from the app's R.
        // The bound layout must contain a delete view, because its click listener is set without a
        // null check.
        icon = (ImageView) view.findViewById(com.facebook.R.id.icon);
        deleteButton = (ImageView) view.findViewById(soltator.web.app.R.id.delete);
        // ClickRouter receives this preference and the number 14, and routes the click inside that
        // class.
        deleteButton.setOnClickListener(new ClickRouter(this, 14));
        updateLogo();
    }

    public LogoPreference (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogoPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoPreference (Context context) {
        super(context);
    }
}
