// Stands in for the lapism SearchView library (not served): a search bar (back arrow, text field, clear button) that reports typed and submitted text.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    /** The text field, under the name callers read it by. */
    public final SearchEditText L1;
    private final ImageView clearView;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        ImageView backView = new ImageView(context);
        backView.setId(idOf("imageView_arrow_back"));
        L1 = new SearchEditText(context);
        L1.setId(idOf("editText_input"));
        L1.setSingleLine(true);
        L1.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearView = new ImageView(context);
        clearView.setId(idOf("imageView_clear"));
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setOnClickListener(view -> setText(""));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(L1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        L1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        L1.setOnEditorActionListener((view, actionId, event) ->
                listener != null && listener.onQueryTextSubmit(view.getText().toString()));
    }

    /** The id the library's layout gives a part, as the app's resources declare it. */
    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setHint(CharSequence hint) {
        L1.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(CharSequence query) {
        L1.setText(query);
        L1.setSelection(L1.length());
    }

    public void setText(CharSequence text) {
        setQuery(text);
    }

    /** The bar's look (toolbar or menu item); this bar has one look. */
    public void setVersion(int version) {
    }

    public void setShadow(boolean shadow) {
        setElevation(shadow ? 4f : 0f);
    }

    /** Voice search: this bar has none. */
    public void setVoice(boolean voice) {
    }

    /** Drops the text field's focus (the library's close). */
    public void a() {
        L1.clearFocus();
    }

    /** Hides the keyboard (the library's hideKeyboard). */
    public void i() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(L1.getWindowToken(), 0);
        }
    }
}
