/*
 * Lists the display names of the language codes in LanguageNames.languageResources, in the map's
 * key order. On a tap, it applies the chosen code through LocaleProvider before telling the host
 * activity, which must implement DialogSelectionListener.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.LanguageNames;

import java.util.ArrayList;

import app.locale.LocaleProvider;
import mn.DialogSelectionListener;
import soltator.web.app.R;

/**
 * Lists the app's languages; the chosen one is applied and the host activity told.
 */
public class SelectLanguageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> codes = new ArrayList<>(LanguageNames.languageResources.keySet());
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(LanguageNames.languageResources.get(codes.get(i)));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_language)
                .setItems(names, (dialog, which) -> {
                    // The code is split at underscores. A code with a region part, such as pt_BR,
                    // sets both language and region, while one without, such as en, sets only the
                    // language. Any part after a second underscore is ignored.
                    String[] language = codes.get(which).split("_");
                    if (language.length > 1) {
                        LocaleProvider.getInstance().applyLocale(requireActivity(), language[0], language[1]);
                    } else {
                        LocaleProvider.getInstance().applyLanguage(requireActivity(), language[0]);
                    }
                    ((DialogSelectionListener) requireActivity()).onLanguageSelected();
                })
                .create();
    }
}
