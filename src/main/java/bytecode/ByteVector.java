/*
 * Builds class-file bytes in a growable array. Each put first makes room through enlarge, then
 * writes at length and advances it, and returns this so puts can be chained; multi-byte values go
 * high byte first.
 */
package bytecode;

import java.util.Arrays;

/**
 * A byte array that grows as values are appended; multi-byte values are written big-endian, as in
 * a class file.
 */
public final class ByteVector 
{
    /**
     * The backing array. Only the first length bytes are written, and enlarge may replace the
     * array, so a saved reference goes stale after a put.
     */
    public byte[] data;

    public int length;

    public ByteVector() 
    {
        // Starts at 64 bytes; enlarge doubles it from there as needed.
        data = new byte[64];
    }

    public ByteVector putByte(int byteValue) 
    {
        enlarge(1);
        data[length++] = (byte) byteValue;
        return this;
    }

    /** Puts two bytes. */
    public ByteVector put11(int byteValue1, int byteValue2) 
    {
        enlarge(2);
        data[length++] = (byte) byteValue1;
        data[length++] = (byte) byteValue2;
        return this;
    }

    public ByteVector putShort(int shortValue) 
    {
        enlarge(2);
        // The (byte) cast keeps the low eight bits, so 0x1234 writes 12 34 and any higher bits are
        // dropped.
        data[length++] = (byte) (shortValue >>> 8);
        data[length++] = (byte) shortValue;
        return this;
    }

    /** Puts a byte and then a short. */
    public ByteVector put12(int byteValue, int shortValue) 
    {
        return putByte(byteValue).putShort(shortValue);
    }

    public ByteVector putInteger(int intValue) 
    {
        // For example, putInteger(0x01020304) writes 01 02 03 04.
        return putShort(intValue >>> 16).putShort(intValue);
    }

    /**
     * Puts a two-byte length and the string in the class file's modified UTF-8. Strings longer
     * than 65535 encoded bytes throw IllegalArgumentException.
     */
    public ByteVector putUTF8(String stringValue) 
    {
        int start = length;
        // Placeholder for the length, patched below once the encoded size is known; for example,
        // "A" ends as 00 01 41.
        putShort(0);
        for (int i = 0; i < stringValue.length(); ++i) 
        {
            char c = stringValue.charAt(i);
            if (c >= 1 && c <= 0x7f) 
            {
                // Character 0 is not taken here: it falls to the two-byte branch and is written as
                // C0 80, so the encoded bytes never contain a zero.
                putByte(c);
            } else if (c <= 0x7ff) 
            {
                // For example, 'é' (0xE9) becomes C3 A9.
                put11(0xc0 | c >> 6, 0x80 | c & 0x3f);
            } else 
            {
                put11(0xe0 | c >> 12, 0x80 | c >> 6 & 0x3f).putByte(0x80 | c & 0x3f);
            }
        }
        int byteLength = length - start - 2;
        if (byteLength > 65535) 
        {
            throw new IllegalArgumentException("UTF8 string too large");
        }
        data[start] = (byte) (byteLength >>> 8);
        data[start + 1] = (byte) byteLength;
        return this;
    }

    private void enlarge(int size) 
    {
        if (length + size > data.length) 
        {
            // Growing to at least length + size covers a request bigger than the doubled array;
            // for example, 64 bytes holding 63, given 2 more, grow to 128.
            data = Arrays.copyOf(data, Math.max(2 * data.length, length + size));
        }
    }
}
