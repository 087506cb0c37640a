package androidx.preference;

import android.text.TextUtils;

import java.util.ArrayList;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The app's base of the converters that store a list as comma-separated text (R8 moved it under
 * this name). Subclasses read the text back into their element type. R8 merged the static
 * helpers of 224-bit field arithmetic on little-endian int limbs into it too; they hand on to
 * Bouncy Castle's Nat and Nat224.
 */
public abstract class c_2 implements PropertyConverter<ArrayList, String> {

    /** The markdown render property that holds a link's destination. */
    public static final br.q_2.Prop<String> a = new br.q_2.Prop<>("link-destination");

    /** Joins the elements with commas; null or empty stores null. */
    public String B0(ArrayList list) {
        return list == null || list.isEmpty() ? null : TextUtils.join(",", list);
    }

    @Override
    public final String convertToDatabaseValue(ArrayList list) {
        return B0(list);
    }

    /** z = x + y over seven limbs; returns the carry. */
    public static int R(int[] x, int[] y, int[] z) {
        return Nat224.add(x, y, z);
    }

    /** z = x - y over seven limbs; returns the borrow (0 or -1). */
    public static int W3(int[] x, int[] y, int[] z) {
        return Nat224.sub(x, y, z);
    }

    /** The same subtraction under the name the negation calls. */
    public static int y0(int[] x, int[] y, int[] z) {
        return W3(x, y, z);
    }

    /** Fourteen-limb product zz = x * y. */
    public static void U2(int[] x, int[] y, int[] zz) {
        Nat224.mul(x, y, zz);
    }

    /** Fourteen-limb square zz = x * x. */
    public static void L3(int[] x, int[] zz) {
        Nat224.square(x, zz);
    }

    /** Whether x >= y over seven limbs. */
    public static boolean S1(int[] x, int[] y) {
        return Nat224.gte(x, y);
    }

    /** Adds one at limb zPos of a len-limb z; returns the carry out. */
    public static int Y1(int len, int[] z, int zPos) {
        return Nat.incAt(len, z, zPos);
    }

    /** Takes one off at limb zPos of a len-limb z; returns the borrow out. */
    public static int U0(int len, int[] z, int zPos) {
        return Nat.decAt(len, z, zPos);
    }

    /** z = x + 1 over len limbs; returns the carry. */
    public static int W1(int len, int[] x, int[] z) {
        return Nat.inc(len, x, z);
    }

    /** z = (x << 1) | c over len limbs; returns the bit shifted out. */
    public static int A3(int len, int[] x, int c, int[] z) {
        return Nat.shiftUpBit(len, x, c, z);
    }
}
