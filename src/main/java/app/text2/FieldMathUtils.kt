/*
 * Gathers arithmetic modulo a fixed prime on little-endian 32-bit limb arrays, text helpers for
 * escaping, line scanning and edit distance, AES-GCM setup, a TCP reachability check, and a
 * Transformer that turns a StatusResponse into a StatusRecord. Field values are seven-limb
 * IntArrays read as unsigned, and results go into a caller-supplied out array. Products and
 * squares land in a fourteen-limb scratch buffer that reduceWide folds back to seven limbs. The
 * add, double and reduce paths end with a conditional subtractPrimeOnce.
 */
package app.text2

import android.renderscript.RenderScript
import androidx.preference.c_2
import bytes.ByteSequence
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter
import com.google.android.gms.internal.measurement.zznq
import dates.DateParser
import encoding.TextSource
import measurement.MeasurementFlags
import measurement.ValueSupplier
import model.StatusRecord
import response.StatusResponse
import shapes.OutlinePath
import transform.Transformer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.nio.charset.StandardCharsets
import javax.crypto.SecretKey

open class FieldMathUtils() : ValueSupplier, Transformer {

    constructor(script: RenderScript) : this()

    companion object {

        @JvmField
        val DEFAULT_INSTANCE = FieldMathUtils()

        @JvmField
        val SHARED_INSTANCE = FieldMathUtils()

        @JvmField
        var HEX_DIGITS = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
        )

        // Field prime as seven little-endian 32-bit limbs
        @JvmField
        val PRIME_LIMBS = intArrayOf(
            0x00000001, 0x00000000,
            0x00000000, -0x1,
            -0x1, -0x1,
            -0x1
        )

        // Square of the field prime as fourteen little-endian 32-bit limbs
        @JvmField
        val PRIME_SQUARED_LIMBS = intArrayOf(
            0x00000001, 0x00000000,
            0x00000000, -0x2,
            -0x1, -0x1,
            0x00000000, 0x00000002,
            0x00000000, 0x00000000,
            -0x2, -0x1,
            -0x1, -0x1
        )

        @JvmField
        val SMALL_LIMBS = intArrayOf(
            -0x1, -0x1,
            -0x1, 0x00000001,
            0x00000000, 0x00000000,
            -0x1, -0x3,
            -0x1, -0x1,
            0x00000001
        )

        // The standard encoder replaces characters outside US-ASCII with '?' instead of failing.
        @JvmStatic
        fun toAsciiBytes(value: TextSource): ByteArray = value.content().text.toByteArray(StandardCharsets.US_ASCII)

        @JvmStatic
        fun createGcmCipher(
            key: SecretKey,
            forEncryption: Boolean,
            iv: ByteArray,
            aad: ByteArray,
        ): GCMBlockCipher {
            val aesEngine = AESEngine()
            aesEngine.init(forEncryption, KeyParameter(key.encoded))
            return GCMBlockCipher(aesEngine).apply {
                // The tag length is fixed at 128 bits, the key bytes are read again from
                // key.encoded, and iv and aad are passed through unchanged.
                init(forEncryption, AEADParameters(KeyParameter(key.encoded), 128, iv, aad))
            }
        }

        // Writes C-style escapes: named ones for control characters, backslash and quotes,
        // printable ASCII 0x20 to 0x7e as is, and a three-digit octal escape for every other byte.
        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b = bytes.byteAt(i).toInt()
                when (b) {
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    11 -> builder.append("\\v")
                    '\b'.code -> builder.append("\\b")
                    12 -> builder.append("\\f")
                    7 -> builder.append("\\a")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\\'")
                    '\"'.code -> builder.append("\\\"")
                    else -> {
                        if (b >= 0x20 && b <= 0x7e) {
                            builder.append(b.toChar())
                        } else {
                            // three-digit octal escape
                            builder.append('\\')
                            // Masking with 3 and 7 keeps only the low eight bits, so a
                            // sign-extended byte still gives three digits; byte 0xFF gives \377
                            // and byte 0x00 gives \000.
                            builder.append('0' + (b ushr 6 and 3))
                            builder.append('0' + (b ushr 3 and 7))
                            builder.append('0' + (b and 7))
                        }
                    }
                }
            }
            return builder.toString()
        }

        // Returns the index of the first '\n' after start, which is the newline itself rather than
        // the character past it, or text.length if there is none; the character at start is not
        // examined. For example, "ab\ncd" from 0 gives 2.
        @JvmStatic
        fun nextLineStart(text: String, start: Int): Int {
            var i = start + 1
            while (i < text.length) {
                val ch = text[i++]
                if (ch == '\n') {
                    return i - 1
                }
            }

            return text.length
        }

        // Computes the Levenshtein distance with unit costs, using two rows of length rhs.length +
        // 1; for example, "ab" against "b" gives 1.
        @JvmStatic
        fun editDistance(lhs: String, rhs: String): Int {

            if (lhs == rhs) {
                return 0
            }

            if (lhs == "") {
                return rhs.length
            }

            if (rhs == "") {
                return lhs.length
            }

            var row = IntArray(rhs.length + 1) { it }
            var nextRow = IntArray(rhs.length + 1) { 0 }

            for (i in lhs.indices) {

                nextRow[0] = i + 1;

                for (j in rhs.indices) {
                    // The three options are insertion from the left cell, deletion from the cell
                    // above, and match or substitution from the diagonal.
                    nextRow[j + 1] = minOf(
                        nextRow[j] + 1,
                        minOf(row[j + 1] + 1, row[j] + if (lhs[i] == rhs[j]) 0 else 1)
                    )
                }

                // Copying keeps row as the previous row for the next lhs character, while nextRow
                // is overwritten.
                for (j in 0..rhs.length) {
                    row[j] = nextRow[j]
                }
            }

            return nextRow[rhs.length]
        }

        // Scans backward from index start − 2 and returns the index just past the nearest '\n', or
        // 0; a newline at start − 1 is not examined. For example, "ab\ncd" from 5 gives 3.
        @JvmStatic
        fun previousLineStart(text: String, start: Int): Int {
            var i = start - 1
            while (i >= 1) {
                val ch = text[--i]
                if (ch == '\n') {
                    return i + 1
                }
            }

            return 0
        }

        @JvmStatic
        fun negateModP(a: IntArray, out: IntArray) {
            c_2.y0(PRIME_LIMBS, a, out)
        }

        // Returns -1 when all seven limbs are zero and 0 otherwise, with no branch on limb values.
        // The OR is squeezed into a non-negative value that is nonzero exactly when the OR is,
        // minus 1 is negative only for zero, and shr 31 spreads the sign. For example, an OR of
        // 0x80000000 gives 0x3FFFFFFF, which yields 0.
        @JvmStatic
        fun isZero(a: IntArray): Int {
            var zero = 0
            for (i in 0..6) {
                zero = zero or a[i]
            }
            zero = ((zero ushr 1) or (zero and 1)) - 1
            return zero shr 31
        }

        @JvmStatic
        fun mulModP(a: IntArray, b: IntArray, out: IntArray) {
            val tmp = IntArray(14)
            c_2.U2(a, b, tmp)
            reduceWide(tmp, out)
        }

        @JvmStatic
        fun negateOrCopy(a: IntArray, out: IntArray) {
            if (isZero(a) != 0) {
                c_2.W3(PRIME_LIMBS, PRIME_LIMBS, out)
            } else c_2.W3(PRIME_LIMBS, a, out)
        }

        // Reduces a fourteen-limb value modulo the prime into seven limbs
        @JvmStatic
        fun reduceWide(a: IntArray, out: IntArray) {
            // The 0xffffffff mask reads each limb as unsigned, and each signed accumulator's shr
            // 32 passes a carry or borrow to the next limb.
            val a10 = a[10].toLong() and 0xffffffffL
            val a11 = a[11].toLong() and 0xffffffffL
            val a12 = a[12].toLong() and 0xffffffffL
            val a13 = a[13].toLong() and 0xffffffffL
            // High limbs are subtracted at lower limbs and added three limbs up, because 2^224 ≡
            // 2^96 − 1 modulo PRIME_LIMBS' value 2^224 − 2^96 + 1. The -1 here and the +1 in carry
            // cancel, moving one unit between limbs 0 and 3 in opposite directions.
            val t7 = (a[7].toLong() and 0xffffffffL) + a11 - 1
            val t8 = (a[8].toLong() and 0xffffffffL) + a12
            val t9 = (a[9].toLong() and 0xffffffffL) + a13
            val acc0 = (a[0].toLong() and 0xffffffffL) - t7
            val low0 = acc0 and 0xffffffffL
            val acc1 = (a[1].toLong() and 0xffffffffL) - t8 + (acc0 shr 32)
            out[1] = acc1.toInt()
            val acc2 = (a[2].toLong() and 0xffffffffL) - t9 + (acc1 shr 32)
            out[2] = acc2.toInt()
            val acc3 = (a[3].toLong() and 0xffffffffL) + t7 - a10 + (acc2 shr 32)
            val acc4 = (a[4].toLong() and 0xffffffffL) + t8 - a11 + (acc3 shr 32)
            out[4] = acc4.toInt()
            val acc5 = (a[5].toLong() and 0xffffffffL) + t9 - a12 + (acc4 shr 32)
            out[5] = acc5.toInt()
            val acc6 = (a[6].toLong() and 0xffffffffL) + a10 - a13 + (acc5 shr 32)
            out[6] = acc6.toInt()
            // The carry out of limb 6 has weight 2^224, so it is subtracted at limb 0 and added at
            // limb 3 through top.
            val carry = (acc6 shr 32) + 1
            var top = (acc3 and 0xffffffffL) + carry
            var acc = low0 - carry
            out[0] = acc.toInt()
            if (acc shr 32 != 0L) {
                acc = (acc shr 32) + (out[1].toLong() and 0xffffffffL)
                out[1] = acc.toInt()
                acc = (acc shr 32) + (out[2].toLong() and 0xffffffffL)
                out[2] = acc.toInt()
                top += acc shr 32
            }
            out[3] = top.toInt()
            // S1 is reached only when limb 6 equals the prime's all-ones top limb.
            if (top shr 32 != 0L && c_2.Y1(7, out, 4) != 0 || out[6] == -1 && c_2.S1(out, PRIME_LIMBS)) {
                subtractPrimeOnce(out)
            }
        }

        // Folds i as a count of 2^224 back into a by subtracting it at limb 0 and adding it at
        // limb 3. With i = 0 the limbs are untouched, but the final check can still subtract the
        // prime.
        @JvmStatic
        fun subtractSmall(i: Int, a: IntArray) {
            var tmp = 0L
            if (i != 0) {
                var acc = (a[0].toLong() and 0xffffffffL) - (i.toLong() and 0xffffffffL) + 0
                a[0] = acc.toInt()
                acc = (acc shr 32) + (a[1].toLong() and 0xffffffffL)
                a[1] = acc.toInt()
                acc = (acc shr 32) + (a[2].toLong() and 0xffffffffL)
                a[2] = acc.toInt()
                acc = (a[3].toLong() and 0xffffffffL) + (i.toLong() and 0xffffffffL) + (acc shr 32)
                a[3] = acc.toInt()
                tmp = (acc shr 32)
            }
            if (tmp != 0L && c_2.Y1(7, a, 4) != 0 || a[6] == -1 && c_2.S1(a, PRIME_LIMBS)) {
                subtractPrimeOnce(a)
            }
        }

        @JvmStatic
        fun squareModP(a: IntArray, out: IntArray) {
            val tmp = IntArray(14)
            c_2.L3(a, tmp)
            reduceWide(tmp, out)
        }

        // When W3 returns nonzero, adding 1 at limb 0 and subtracting 1 at limb 3 adds the prime
        // modulo 2^224, and a borrow out of limb 3 goes to U0 from limb 4.
        @JvmStatic
        fun subModP(a: IntArray, b: IntArray, out: IntArray) {
            if (c_2.W3(a, b, out) != 0) {
                var acc = (out[0].toLong() and 0xffffffffL) + 1
                out[0] = acc.toInt()
                acc = (acc shr 32) + (out[1].toLong() and 0xffffffffL)
                out[1] = acc.toInt()
                acc = (acc shr 32) + (out[2].toLong() and 0xffffffffL)
                out[2] = acc.toInt()
                acc = (acc shr 32) + (out[3].toLong() and 0xffffffffL) - 1
                out[3] = acc.toInt()
                if (acc shr 32 != 0L) {
                    c_2.U0(7, out, 4)
                }
            }
        }

        @JvmStatic
        fun doubleModP(a: IntArray, out: IntArray) {
            if (c_2.A3(7, a, 0, out) != 0 || out[6] == -1 && c_2.S1(out, PRIME_LIMBS)) {
                subtractPrimeOnce(out)
            }
        }

        // Subtracting 1 at limb 0 and adding 1 at limb 3 adds 2^96 − 1, which equals subtracting
        // the prime once overflow past limb 6 is dropped.
        @JvmStatic
        fun subtractPrimeOnce(a: IntArray) {
            var acc = (a[0].toLong() and 0xffffffffL) - 1
            a[0] = acc.toInt()
            acc = (acc shr 32) + (a[1].toLong() and 0xffffffffL)
            a[1] = acc.toInt()
            acc = (acc shr 32) + (a[2].toLong() and 0xffffffffL)
            a[2] = acc.toInt()
            acc = 1 + (a[3].toLong() and 0xffffffffL) + (acc shr 32)
            a[3] = acc.toInt()
            if (acc shr 32 != 0L) c_2.Y1(7, a, 4)
        }

        // The prime is subtracted once when R returns a carry, or when limb 6 is all ones and S1
        // returns true.
        @JvmStatic
        fun addModP(a: IntArray, b: IntArray, out: IntArray) {
            val carry = c_2.R(a, b, out)
            if (carry != 0 || out[6] == -1 && c_2.S1(out, PRIME_LIMBS)) {
                subtractPrimeOnce(out)
            }
        }

        @JvmStatic
        fun addOneModP(a: IntArray, out: IntArray) {
            if (c_2.W1(7, a, out) != 0 || out[6] == -1 && c_2.S1(out, PRIME_LIMBS)) {
                subtractPrimeOnce(out)
            }
        }
    }

    /**
     * Connects over TCP with a 1500 ms timeout and closes at once. An explicit port wins;
     * otherwise http uses 80, https uses 443, and other schemes return false without connecting.
     * Scheme matching is case-sensitive, and only IOException becomes false.
     */
    fun isReachable(uri:URI): Boolean {
        val port = uri.port.takeIf { it != -1 } ?: when (uri.scheme!!) {
            "http" -> 80
            "https" -> 443
            else -> return false
        }
        return try {
            Socket().use { it.connect(InetSocketAddress(uri.host, port), 1500) }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Compares sorted copies, so order is ignored but duplicate counts matter: [1, 1, 2] and [1,
     * 2, 2] differ.
     */
    fun differsWhenSorted(list: List<Comparable<Any?>>, other: List<Comparable<Any?>>): Boolean =
        list.sorted() != other.sorted()

    fun setPosition(path: OutlinePath, x: Float, y: Float) {
        throw NullPointerException()
    }

    /**
     * Keeps the entry's name and enabled flag, or null when there is no entry, together with the
     * parsed issuedAt date; any argument that is not a StatusResponse fails the cast.
     */
    override fun apply(obj: Any?): Any {
        (obj as StatusResponse).let { other ->
            other.version()
            val entry = other.entry()?.let { c ->
                StatusRecord.Entry(c.name(), c.isEnabled())
            }
            val date = DateParser.parse(other.issuedAt())
            DateParser.parse(other.expiresAt())
            return StatusRecord(entry, date)
        }
    }

    override fun zza(): Any {
        MeasurementFlags.defaults
        return zznq.zzK()
    }
}
