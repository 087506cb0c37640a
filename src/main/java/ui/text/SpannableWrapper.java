/*
 * Wraps any CharSequence in a SpannableString and exposes it as CharSequence, GetChars and
 * Spannable, passing each call straight to that inner string. StyledText uses it to attach a span
 * to text that cannot hold spans itself.
 */
package ui.text;

import android.text.GetChars;
import android.text.Spannable;
import android.text.SpannableString;

public final class SpannableWrapper implements CharSequence, GetChars, Spannable {

    /**
     * Every method reads this field at call time, so replacing it changes what the wrapper reports
     * from then on.
     */
    public SpannableString spannable;

    public SpannableWrapper(CharSequence source) {
        spannable = new SpannableString(source);
    }

    @Override
    public char charAt(int index) {
        return spannable.charAt(index);
    }

    @Override
    public int length() {
        return spannable.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return spannable.subSequence(start, end);
    }

    @Override
    public void getChars(int start, int end, char[] dest, int off) {
        spannable.getChars(start, end, dest, off);
    }

    @Override
    public String toString() {
        return spannable.toString();
    }

    // Spannable methods

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // Spans attach to the inner string, and start and end are offsets into its text.
        spannable.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        spannable.removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return spannable.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return spannable.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return spannable.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return spannable.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return spannable.nextSpanTransition(start, limit, type);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashing defer to the inner string, so the hash matches that of the wrapped
        // SpannableString.
        return spannable.equals(other);
    }

    @Override
    public int hashCode() {
        return spannable.hashCode();
    }
}
