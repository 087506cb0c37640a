package app.checkout2;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.OptionBackend;

/**
 * The option of a choice list that has no predefined value: the user types it in. The text goes
 * back to the list's caller as the selected option, as a predefined one does.
 */
public final class CustomOptionLauncher {

    private CustomOptionLauncher() {
    }

    /** Asks for the option's text under the option's name; OK returns it as ARG_SELECTED_OPTION. */
    public static void launch(AppCompatActivity activity, String optionName) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(optionName)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    OptionBackend option = new OptionBackend();
                    option.id = Integer.MAX_VALUE;
                    option.name = input.getText().toString().trim();
                    option.value = option.name;
                    activity.setResult(AppCompatActivity.RESULT_OK, new Intent().putExtra("ARG_SELECTED_OPTION", option));
                    activity.finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
