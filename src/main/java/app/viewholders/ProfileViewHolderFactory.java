package app.viewholders;

/**
 * Position arithmetic of sectioned lists.
 */
public final class ProfileViewHolderFactory {

    /** The flat position after the given rows: the sum of the row counts and the offset. */
    public static int sectionPosition(int rowsBefore, int showAllRows, int sectionRows, int offset) {
        return rowsBefore + showAllRows + sectionRows + offset;
    }

    /** The builder's text with the value and the suffix added, such as "15%". */
    public static String buildString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
