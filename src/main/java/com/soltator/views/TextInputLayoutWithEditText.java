package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A text input layout that holds its edit text even when the layout file gives none, with the
 * palette's outline colours for the states of a form field.
 */
public class TextInputLayoutWithEditText extends TextInputLayout {

    public TextInputLayoutWithEditText(Context context) {
        super(context);
        ensureEditText();
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureEditText();
    }

    private void ensureEditText() {
        if (getEditText() == null) {
            addView(createEditText());
        }
    }

    /** The edit text the field holds when its layout gives none; a field of a special kind makes its own. */
    public EditText createEditText() {
        EditText editText = new TextInputEditText(getContext());
        initializeEditTextProperty(editText);
        return editText;
    }

    /** Gives a made edit text the field's width and one line. */
    public void initializeEditTextProperty(EditText editText) {
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setSingleLine(true);
    }

    public void setText(CharSequence text) {
        ensureEditText();
        getEditText().setText(text);
    }

    public void setText(int textId) {
        setText(getContext().getText(textId));
    }

    /** The field's text. */
    public String getText() {
        ensureEditText();
        return getEditText().getText().toString();
    }

    /** Shows the drawables at the start and at the end of the field. */
    public void setCompoundDrawable(Drawable start, Drawable end) {
        ensureEditText();
        getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
    }

    /** Shows the drawable at the start of the field, as a card brand. */
    public void setCompoundDrawableLeft(Drawable drawable) {
        ensureEditText();
        getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setSmokeColor() {
        setOutlineColor(R.color.smoke_light);
    }

    public void setRubyColor() {
        setOutlineColor(R.color.ruby);
    }

    public void setCashColor() {
        setOutlineColor(R.color.cash);
    }

    private void setOutlineColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        setBoxStrokeColor(color);
        setHintTextColor(ColorStateList.valueOf(color));
    }
}
