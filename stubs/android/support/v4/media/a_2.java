// Stands in for the app's R8-merged helper class a_2 (string building and the current user's query conditions that R8 moved out of their callers).
package android.support.v4.media;

public final class a_2 {

    private a_2() {
    }

    /** A builder holding the text and the separator after it. */
    public static StringBuilder l(Object text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }
}
