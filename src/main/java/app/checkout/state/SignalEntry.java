/*
 * Pairs a string value with a signal name, both mutable; the constructor takes the value first.
 */
package app.checkout.state;

import com.soltator.jsonModels.SignalType;

public final class SignalEntry {
    public SignalType.Name name;
    public String value;

    public SignalEntry(String str, SignalType.Name name) {
        this.value = str;
        this.name = name;
    }
}
