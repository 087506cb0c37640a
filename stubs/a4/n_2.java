// Stands in for the app's R8-merged helper class a4.n_2 (string building that R8 moved out of its callers).
package a4;

public final class n_2 {

    private n_2() {
    }

    /** A builder starting with the text. */
    public static StringBuilder h(String text) {
        return new StringBuilder(text);
    }

    /** Appends each part to the builder. */
    public static void m(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }
}
