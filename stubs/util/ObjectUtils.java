// Stand-in for Play services' Objects helper (sign-in services are not rebuilt).
package util;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
