/*
 * Static helpers that read and write bytes on caller-owned streams without buffering or closing
 * them. Reads build on readFully and readLittleEndianLong, and writes build on writeLittleEndian,
 * using the same lowest-byte-first order.
 */
package app.dispatch3;

import app.strings.StringConcat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// 固定幅の little-endian 整数と UTF-8 文字列をストリームで読み書きするヘルパ。
public final class StreamIo 
{
	/**
	 * Writes only the UTF-8 bytes, with no length prefix or terminator; utf8Length returns the
	 * same byte count.
	 */
	public static void writeString(OutputStream output, String text) throws IOException 
	{
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		output.write(data);
	}

	public static byte[] readFully(InputStream input, int length) throws IOException 
	{
		byte[] r = new byte[length];
		int off = 0;
		// read may return fewer bytes than asked, so this loops until length bytes arrive. A
		// length of 0 returns an empty array, and end of stream throws IllegalStateException.
		while (off < length) {
			int n = input.read(r, off, length - off);
			if (n < 0) 
			{
				throw new IllegalStateException(StringConcat.concat("Not enough bytes to read: ", length));
			}
			off += n;
		}
		return r;
	}

	public static void writeLittleEndian(OutputStream output, long value, int byteCount) throws IOException 
	{
		byte[] r = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) 
		{
			// Writes the lowest byte first: 4660 with byteCount 2 writes 0x34 then 0x12. Bits
			// beyond byteCount bytes are dropped.
			r[i] = (byte) ((value >> (i * 8)) & 0xFF);
		}
		output.write(r);
	}

	public static int readUnsignedShort(InputStream input) throws IOException 
	{
		// Two bytes are read unsigned, so the result spans 0 to 65535.
		return (int) readLittleEndianLong(input, 2);
	}

	public static int readUnsignedByte(InputStream input) throws IOException 
	{
		return (int) readLittleEndianLong(input, 1);
	}

	public static int utf8Length(String text) 
	{
		return text.getBytes(StandardCharsets.UTF_8).length;
	}

	public static long readLittleEndianLong(InputStream input, int byteCount) throws IOException 
	{
		byte[] bytes = readFully(input, byteCount);
		long value = 0;
		for (int i = 0; i < byteCount; i++) 
		{
			// Byte i is masked to 0..255 and shifted by 8*i, so the bytes 0x34 then 0x12 give
			// 4660; a long holds at most 8 bytes.
			value += (long) (bytes[i] & 0xFF) << (8 * i);
		}
		return value;
	}

	public static void writeUnsignedShort(OutputStream output, int value) throws IOException 
	{
		writeLittleEndian(output, value, 2);
	}
}
