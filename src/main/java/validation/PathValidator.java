package validation;

/**
 * Checks database path strings before a reference is made.
 */
public final class PathValidator {
    /**
     * A path may start with ".info"; otherwise none of its keys may hold '.', '#', '$', '[', ']' or
     * a control character.
     */
    public static void validateRootPath(String path) {
        String rest = path.startsWith(".info") ? path.substring(5) : path.startsWith("/.info") ? path.substring(6) : path;
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }
}
