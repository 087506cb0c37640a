/*
 * Holds a text string with a multiplier that the only constructor fixes at 1.0.
 */
package app.checkout.state;

public final class TextWithMultiplier {
    public final double multiplier;
    public final String text;

    public TextWithMultiplier(String str) {
        this.text = str;
        this.multiplier = 1.0d;
    }
}
