// Stand-in for the protocol-buffer byte string that FieldMathUtils.escapeBytes reads.
package bytes;

public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
