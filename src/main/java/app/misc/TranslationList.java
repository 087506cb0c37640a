/*
 * A list holding one Translation, built from the given option's language code.
 */
package app.misc;

import com.soltator.restmanager.jsonModels.Translation;

import java.util.ArrayList;

public final class TranslationList extends ArrayList<Translation> {
    public TranslationList(LanguageUtils.LanguageOption option) {
        add(new Translation(option.languageCode));
    }
}
