/*
 * Collects unrelated helpers in one object: arithmetic on arrays of unsigned 32-bit words, least
 * significant word first, plus two composer-backed helpers, no-op bitmap hooks and the state
 * equivalence used by the lifecycle filters. The product helpers fill a ten-word scratch array and
 * hand it to reduceProduct, which folds it into five words. Each reduction ends the same way: if a
 * carry comes out, or the top word is -1 and c_2.Q1 holds against modulus, the words go through
 * c_2.U with 21389. modulus, constantA and constantB are public mutable arrays shared by every
 * caller, so writing to them changes every later result.
 */
package app.lifecycle

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.internal.measurement.zznq
import com.tinder.scarlet.Lifecycle
import e0.a2_2
import e0.g_2
import h8.j2_2
import h8.l2_2
import java.security.SecureRandom
import mu.z_2
import p4.y_2
import s.b1_2
import s.f1_2
import s.j0_2
import s.n_2
import s.x0_2
import s.x_2
import s.z0

object IntArrayMath : x5.c_2, j2_2 {
    /**
     * Compared against by addAndReduce, negateMod, reduceProduct, mulSmallAndReduce and
     * fillRandomScalar, and passed to c_2.T3 by negate.
     */
    @JvmField
    val modulus = intArrayOf(-21389, -2, -1, -1, -1)

    /**
     * Keeps one x0_2.c_2 per items across calls: it is made by items.c_2 only when
     * composer.K(items) is true or composer.e() returns g_2.a_2.b, then handed to composer.C. The
     * two d calls are matched by the two F calls.
     */
    @JvmStatic
    fun <S, T, V : n_2> updateAnimatedValue(
        items: x0_2<S>,
        initialValue: T,
        targetValue: T,
        animationSpec: x_2<T>,
        typeConverter: f1_2<T, V>,
        label: String,
        composer: g_2,
    ): a2_2<T> {
        composer.d(460678952)
        composer.d(-3686930)
        val invalidated = composer.K(items)
        var cached = composer.e()
        if (invalidated || cached == g_2.a_2.b) {
            val animatable = items.c_2(
                initialValue, y_2.q0(typeConverter.a().invoke(targetValue)), typeConverter, label
            )
            composer.C(animatable)
            cached = animatable
        }
        composer.F()
        val animatable = cached as x0_2<S>.c_2<T, V>
        // When items.g() is true, target and spec are always overwritten; otherwise the object
        // changes only if the target differs or J1 is set, which also clears x and J1.
        if (items.g()) {
            animatable.c.value = targetValue
            animatable.d.value = animationSpec
            if (animatable.a().c == initialValue) {
                // The result of this comparison is not used.
                animatable.a().d == targetValue
            }
            x0_2.c_2.g(animatable, initialValue, false, 2)
        } else {
            if (animatable.c() != targetValue || animatable.J1.value) {
                animatable.c.value = targetValue
                animatable.d.value = animationSpec
                x0_2.c_2.g(animatable, null, !animatable.d(), 1)
                animatable.x.value = false
                animatable.y.value = items.c()
                animatable.J1.value = false
            }
        }
        z_2.j(animatable, z0(items, animatable), composer)
        composer.F()
        return animatable
    }

    /**
     * The bitmap hooks do nothing, and b reports false for any ratio.
     */
    override fun a(bitmap: Bitmap, other: Bitmap) = Unit

    override fun b(context: Context, bitmap: Bitmap, ratio: Float): Boolean = false

    override fun zza(): Any {
        // Reads l2_2.c before delegating to zznq.
        l2_2.c
        return zznq.zzp()
    }

    override fun release() = Unit

    /**
     * Ten words for c_2.O1 in subtractAndReduce; constantB has seven, for c_2.b0.
     */
    @JvmField
    val constantA = intArrayOf(457489321, 42778, 1, 0, 0, -42778, -3, -1, -1, -1)
    @JvmField
    val constantB = intArrayOf(-457489321, -42779, -2, -1, -1, 42777, 2)

    // Equal states are equivalent, and so are any two c_3 states.
    @JvmStatic
    fun Lifecycle.State.isEquivalentTo(other: Lifecycle.State): Boolean =
        this == other || this is Lifecycle.State.c_3 && other is Lifecycle.State.c_3

    /**
     * Each attempt turns 20 random bytes into five words of s via c_2.C2, retrying while c_2.A2
     * against modulus returns 0; an all-zero s is drawn again, so s is nonzero on return.
     */
    @JvmStatic
    fun fillRandomScalar(r: SecureRandom, s: IntArray) {
        do {
            val bs = ByteArray(5 * 4)
            do {
                r.nextBytes(bs)

                androidx.preference.c_2.C2(bs, 0, s, 0, 5)

            } while (androidx.preference.c_2.A2(5, s, modulus) == 0)
        } while (zeroMask(s) != 0)
    }

    @JvmStatic
    fun square(a: IntArray, r: IntArray) {
        val tt = IntArray(10)
        androidx.preference.c_2.J3(a, tt)

        reduceProduct(tt, r)
    }

    /**
     * Runs J3 then reduce count times, feeding r back; count 3 gives three rounds, and 0 or less
     * still gives one.
     */
    @JvmStatic
    fun squareRepeatedly(a: IntArray, count: Int, r: IntArray) {
        var remaining = count
        val tt = IntArray(10)
        androidx.preference.c_2.J3(a, tt)

        while (true) {
            reduceProduct(tt, r)
            if (--remaining <= 0) {
                return
            }
            androidx.preference.c_2.J3(r, tt)
        }
    }

    /**
     * An all-zero x is swapped for modulus as the second operand of c_2.T3.
     */
    @JvmStatic
    fun negate(x: IntArray, z: IntArray) {
        if (zeroMask(x) != 0) {
            androidx.preference.c_2.T3(modulus, modulus, z)
        } else {
            androidx.preference.c_2.T3(modulus, x, z)
        }
    }

    // -1 when all five words are zero, else 0.
    @JvmStatic
    fun zeroMask(x: IntArray): Int {
        var a = 0
        for (i in 0 until 5) {
            a = a or x[i]
        }
        // a = 0 gives (0 or 0) - 1 = -1, kept by shr 31; any nonzero a, even 0x80000000 whose ushr
        // 1 is 0x40000000, leaves a nonnegative difference and yields 0.
        return ((a ushr 1) or (a and 1)) - 1 shr 31
    }

    @JvmStatic
    fun addAndReduce(x: IntArray, y: IntArray, z: IntArray) {
        val c = androidx.preference.c_2.O(x, y, z)

        if (c != 0
            || z[4] == -1 && androidx.preference.c_2.Q1(z, modulus)) {
            androidx.preference.c_2.U(5, 21389, z)
        }
    }

    /**
     * Ten-word values: z[9] is read, so z needs ten words; c_2.b0 with constantB runs only after a
     * carry from c_2.Z2 or the constantA check, and its nonzero result triggers c_2.Y1 from word
     * 7.
     */
    @JvmStatic
    fun subtractAndReduce(x: IntArray, y: IntArray, z: IntArray) {
        val c = androidx.preference.c_2.Z2(x, y, z)

        if (c != 0 || z[9] == -1 && androidx.preference.c_2.O1(10, z, constantA)) {
            if (androidx.preference.c_2.b0(7, constantB, z) != 0) {
                androidx.preference.c_2.Y1(10, z, 7)
            }
        }
    }

    /**
     * Same end check as addAndReduce, after c_2.A3 writes z from x.
     */
    @JvmStatic
    fun negateMod(x: IntArray, z: IntArray) {
        if (androidx.preference.c_2.A3(5, x, 0, z) != 0
            || z[4] == -1 && androidx.preference.c_2.Q1(z, modulus)) {
            androidx.preference.c_2.U(5, 21389, z)
        }
    }
    @JvmStatic
    fun multiplyReduce(a: IntArray, b: IntArray, z: IntArray) {
        val tt = IntArray(10)
        androidx.preference.c_2.S2(a, b, tt)

        reduceProduct(tt, z)
    }
    // Reduces the ten-word product in c to five words in n.
    @JvmStatic
    fun reduceProduct(c: IntArray, n: IntArray) {
        // Masking to Long treats negative Ints as unsigned values up to 2^32 - 1.
        val x00 = c[0].toLong() and 0xFFFFFFFFL
        val x01 = c[1].toLong() and 0xFFFFFFFFL
        val x02 = c[2].toLong() and 0xFFFFFFFFL
        val x03 = c[3].toLong() and 0xFFFFFFFFL
        val x04 = c[4].toLong() and 0xFFFFFFFFL
        val x05 = c[5].toLong() and 0xFFFFFFFFL
        val x06 = c[6].toLong() and 0xFFFFFFFFL
        val x07 = c[7].toLong() and 0xFFFFFFFFL
        val x08 = c[8].toLong() and 0xFFFFFFFFL
        val x09 = c[9].toLong() and 0xFFFFFFFFL

        // Word i takes c[i] plus 21389 times c[i+5] plus c[i+4] from i = 1 on; 21389 is below
        // 2^15, so each product stays under 2^47 and cc cannot overflow.
        var cc = 0L
        val m21389 = 21389L and 0xFFFFFFFFL
        cc += m21389 * x05 + x00
        n[0] = cc.toInt()
        cc = cc ushr 32
        cc += m21389 * x06 + x05 + x01
        n[1] = cc.toInt()
        cc = cc ushr 32
        cc += m21389 * x07 + x06 + x02
        n[2] = cc.toInt()
        cc = cc ushr 32
        cc += m21389 * x08 + x07 + x03
        n[3] = cc.toInt()
        cc = cc ushr 32
        cc += m21389 * x09 + x08 + x04
        n[4] = cc.toInt()
        cc = cc ushr 32
        cc += x09
        val x10 = cc and 0xFFFFFFFFL
        val x11 = cc ushr 32

        // The leftover x10 and x11 are folded into words 0 to 2 the same way; word 3 only takes
        // the carry, and any further carry runs through c_2.Z1 from word 4.
        cc = m21389 * x10 + (n[0].toLong() and 0xFFFFFFFFL)
        n[0] = cc.toInt()
        cc = cc ushr 32
        cc += m21389 * x11 + x10 + (n[1].toLong() and 0xFFFFFFFFL)
        n[1] = cc.toInt()
        cc = cc ushr 32
        cc += x11 + (n[2].toLong() and 0xFFFFFFFFL)
        n[2] = cc.toInt()
        cc = cc ushr 32
        cc += n[3].toLong() and 0xFFFFFFFFL
        n[3] = cc.toInt()
        cc = cc ushr 32
        var numBit = 0
        if (cc != 0L) {
            numBit = androidx.preference.c_2.Z1(5, n, 4)
        }
        if (numBit != 0 || n[4] == -1 && androidx.preference.c_2.Q1(n, modulus)) {
            androidx.preference.c_2.U(5, 21389, n)
        }
    }

    /**
     * The x0_2 is built from initialValue only when composer.e() returns g_2.a_2.b; later values
     * reach it only through a.
     */
    @JvmStatic
    fun <T> rememberTransitionState(initialValue: T, composer: g_2, i: Int): x0_2<T> {
        composer.d(1641299311)
        composer.d(-3687241)
        var remembered = composer.e()
        if (remembered == g_2.a_2.b) {
            remembered = x0_2(j0_2(initialValue))
            composer.C(remembered)
        }
        composer.F()
        val articleItems = remembered as x0_2<T>
        // Keeps bits 0xe of i and sets 0x30; i = 5 gives 4 or 0x30 = 0x34.
        articleItems.a(initialValue, composer, i and 0xe or (i and 8 or 0x30))
        z_2.j(articleItems, b1_2(articleItems), composer)
        composer.F()
        return articleItems
    }

    /**
     * Only a nonzero carry from c_2.T3 sends r through c_2.Y3; no modulus check follows.
     */
    @JvmStatic
    fun multiplyAndCarry(a: IntArray, b: IntArray, r: IntArray) {
        val c = androidx.preference.c_2.T3(a, b, r);

        if (c != 0) {
            androidx.preference.c_2.Y3(5, 21389, r);
        }
    }

    /**
     * Adds 21389 times a at word 0 and a at word 1, carrying into word 2 and then via c_2.Z1; a
     * nonzero Z1 result ends after c_2.U, while a = 0 runs only the final check.
     */
    @JvmStatic
    fun mulSmallAndReduce(a: Int, c: IntArray) {
        if (a != 0) {
            val x0 = a.toLong() and 0xffffffffL;

            var x: Long;
            val m: Long = 21389L and 0xffffffffL;

            x = (c[0].toLong() and 0xffffffffL) + ((m * x0 + 0));
            c[0] = x.toInt();
            x = (c[1].toLong() and 0xffffffffL) + ((x0 + (x ushr 32)));
            c[1] = x.toInt();
            x = (c[2].toLong() and 0xffffffffL) + (x ushr 32);
            c[2] = x.toInt();

            var t = 0;
            if ((x ushr 32) != 0L) {
                t += androidx.preference.c_2.Z1(5, c, 3);
            }

            if (t != 0) {
                androidx.preference.c_2.U(5, 21389, c);
                return
            }
        }

        if (c[4] == -1 && androidx.preference.c_2.Q1(c, modulus)) {
            androidx.preference.c_2.U(5, 21389, c);
        }
    }
}
