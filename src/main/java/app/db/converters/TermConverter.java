/*
 * Reads a Term by exact constant name with a linear scan, so null or unmatched text gives
 * Term.UNKNOWN instead of an exception.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.Term;

public final class TermConverter {
    public final Term convertToEntityProperty(String str) {
        if (str != null) {
            for (Term term : Term.values()) {
                if (term.name().equals(str)) {
                    return term;
                }
            }
        }
        return Term.UNKNOWN;
    }
}
