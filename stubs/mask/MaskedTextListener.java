// Stands in for the input-mask library's text listener (not served): keeps a field's text in the shape of its mask.
package mask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * Formats an edit text to a mask as the user types: "[0]" takes a digit, "[_]" a letter or digit,
 * "[A]" a letter; any other character is written as it stands. "[0][0][0]-[0][0]" turns "12345"
 * into "123-45". The value listener hears the typed characters and whether the mask is filled.
 */
public class MaskedTextListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final String primaryFormat;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean formatting;

    public MaskedTextListener(String primaryFormat, List<String> affineFormats, EditText field, ValueListener valueListener) {
        this.primaryFormat = primaryFormat;
        this.field = field;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        String input = editable.toString();
        int in = 0;
        int slot = 0;
        boolean filled = true;
        while (slot < primaryFormat.length()) {
            char m = primaryFormat.charAt(slot);
            if (m == '[' && slot + 2 < primaryFormat.length() && primaryFormat.charAt(slot + 2) == ']') {
                char kind = primaryFormat.charAt(slot + 1);
                while (in < input.length() && !accepts(kind, input.charAt(in))) {
                    in++;
                }
                if (in >= input.length()) {
                    filled = false;
                    break;
                }
                formatted.append(input.charAt(in));
                extracted.append(input.charAt(in));
                in++;
                slot += 3;
            } else {
                if (in >= input.length()) {
                    filled = false;
                    break;
                }
                formatted.append(m);
                if (input.charAt(in) == m) {
                    in++;
                }
                slot++;
            }
        }
        if (!formatted.toString().equals(input)) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), formatted.toString());
        }
    }

    private static boolean accepts(char kind, char c) {
        switch (kind) {
            case '0': return Character.isDigit(c);
            case 'A': return Character.isLetter(c);
            default: return Character.isLetterOrDigit(c);
        }
    }

    /** On focus the cursor goes to the end of the text. */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            field.setSelection(field.getText().length());
        }
    }
}
