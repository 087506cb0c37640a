package app.strings;

/**
 * String building helpers.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends the number to the text, e.g. ("Not enough bytes to read: ", 4) gives "Not enough bytes to read: 4". */
    public static String concat(String text, int number) {
        return text + number;
    }
}
