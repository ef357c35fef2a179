/*
 * Describes a JVM type read from a descriptor. The nine primitives are shared constants; arrays
 * and objects are views (buf, offset, length) into the descriptor's chars. getType and getTypeAt
 * choose the sort from the character at the offset. getClassName turns a Type back into a
 * source-style name, using getTypeAt for an array's element type.
 */
package bytecode;

public final class Type 
{
    /**
     * For these constants buf is null, and the third argument fills the offset field, which
     * getClassName never reads for them; sort alone picks the name.
     */
    public static final Type VOID_TYPE = new Type(0, null, ('V' << 24) | (5 << 16) | (0 << 8) | 0, 1);

    public static final Type BOOLEAN_TYPE = new Type(1, null, ('Z' << 24) | (0 << 16) | (5 << 8) | 1, 1);

    public static final Type CHAR_TYPE = new Type(2, null, ('C' << 24) | (0 << 16) | (6 << 8) | 1, 1);

    public static final Type BYTE_TYPE = new Type(3, null, ('B' << 24) | (0 << 16) | (5 << 8) | 1, 1);

    public static final Type SHORT_TYPE = new Type(4, null, ('S' << 24) | (0 << 16) | (7 << 8) | 1, 1);

    public static final Type INT_TYPE = new Type(5, null, ('I' << 24) | (0 << 16) | (0 << 8) | 1, 1);

    public static final Type FLOAT_TYPE = new Type(6, null, ('F' << 24) | (2 << 16) | (2 << 8) | 1, 1);

    public static final Type LONG_TYPE = new Type(7, null, ('J' << 24) | (1 << 16) | (1 << 8) | 2, 1);

    public static final Type DOUBLE_TYPE = new Type(8, null, ('D' << 24) | (3 << 16) | (3 << 8) | 2, 1);
    
    /**
     * 0 to 8 are the primitives in the order declared above, 9 is an array and 10 is an object
     * type.
     */
    public final int sort;

    /**
     * The descriptor's chars, shared by getTypeAt without copying; getType supplies a fresh array
     * from toCharArray.
     */
    public final char[] buf;

    /**
     * For arrays, offset is at the first '[' and length spans the whole descriptor. For objects,
     * the pair covers the internal name without 'L' and ';'.
     */
    public final int offset;

    public final int length;

    public Type(int sort, char[] buf, int offset, int length) 
    {
        this.sort = sort;
        this.buf = buf;
        this.offset = offset;
        this.length = length;
    }

    public static Type getTypeAt(char[] buf, int offset) 
    {
        switch (buf[offset]) 
        {
        case 'V':
            return VOID_TYPE;
        case 'Z':
            return BOOLEAN_TYPE;
        case 'C':
            return CHAR_TYPE;
        case 'B':
            return BYTE_TYPE;
        case 'S':
            return SHORT_TYPE;
        case 'I':
            return INT_TYPE;
        case 'F':
            return FLOAT_TYPE;
        case 'J':
            return LONG_TYPE;
        case 'D':
            return DOUBLE_TYPE;
        case '[':
            // For example, "[[I" stops with dimensions 2, giving length 3. "[Ljava/lang/String;"
            // steps up to the ';' at index 18, giving length 19.
            int dimensions = 1;
            while (buf[offset + dimensions] == '[') 
            {
                dimensions++;
            }
            if (buf[offset + dimensions] == 'L') 
            {
                dimensions++;
                while (buf[offset + dimensions] != ';') 
                {
                    dimensions++;
                }
            }
            return new Type(9, buf, offset, dimensions + 1);
        default:
            // Any other descriptor is read as an object type up to ';'.
            int elementLength = 1;
            // A descriptor with no ';' runs off the array and throws
            // ArrayIndexOutOfBoundsException.
            while (buf[offset + elementLength] != ';') 
            {
                elementLength++;
            }
            // Drops the leading 'L' and the trailing ';'. For "Ljava/lang/String;" that gives
            // offset + 1 and length 16.
            return new Type(10, buf, offset + 1, elementLength - 1);
        }
    }

    public String getClassName() 
    {
        switch (sort) 
        {
        case 0:
            return "void";
        case 1:
            return "boolean";
        case 2:
            return "char";
        case 3:
            return "byte";
        case 4:
            return "short";
        case 5:
            return "int";
        case 6:
            return "float";
        case 7:
            return "long";
        case 8:
            return "double";
        case 9:
            // Counts leading '[' to reach the element type. For example, "[[I" gives 2 with
            // element int, so the result is int[][].
            int dimensions = 1;
            while (buf[offset + dimensions] == '[') 
            {
                dimensions++;
            }
            StringBuilder stringBuilderDimensions = new StringBuilder(getTypeAt(buf, offset + dimensions).getClassName());
            while (dimensions-- > 0) 
            {
                stringBuilderDimensions.append("[]");
            }
            return stringBuilderDimensions.toString();
        default:
            // Object types give the internal name with '/' turned into '.', for example
            // java/lang/String becomes java.lang.String.
            return new String(buf, offset, length).replace('/', '.');
        }
    }

    public static Type getType(String descriptor) 
    {
        // Reads only the first type at index 0; any characters after it are ignored.
        return getTypeAt(descriptor.toCharArray(), 0);
    }
}
