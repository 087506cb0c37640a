/*
 * A clickable span that paints its text in a fixed colour with no underline and, when tapped,
 * opens the user profile for the stored id. It finds the hosting FragmentActivity by unwrapping
 * the widget's context; if none is found the tap does nothing.
 */
package com.soltator.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.navigation.ActivityLauncher;

/**
 * A mentioned user's name in a review or comment, in the brand colour; a tap opens their profile.
 */
public final class UserNameClickableSpan extends ClickableSpan {
    public final long userId;
    public final int color;

    public UserNameClickableSpan(long userId, int color) {
        this.userId = userId;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // A view's context may be a wrapper (such as a themed context) around the activity, so
        // base contexts are peeled off until a FragmentActivity or an unwrappable context is
        // reached.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            ActivityLauncher.openUserProfile((FragmentActivity) context, userId);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // Overrides the link underline that ClickableSpan would otherwise draw.
        paint.setUnderlineText(false);
    }
}
