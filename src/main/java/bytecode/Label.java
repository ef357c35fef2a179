/*
 * Holds a jump target's resolution state, and keeps each unresolved jump to it as a pair of ints
 * in a growing array.
 */
package bytecode;

/**
 * A position in a method's code. Until it is resolved it records the forward jumps to it, two ints
 * each: the jump's opcode position, then the flagged position of its offset bytes.
 */
public final class Label 
{
    /** Has MethodWriter.LABEL_STATUS set once resolved. */
    public int status;

    public int bytecodeOffset;

    /** The number of ints used in srcAndRefPositions. */
    public int referenceCount;

    public int[] srcAndRefPositions;

    public void addReference(int sourcePosition, int referencePosition, int referenceType) 
    {
        if (srcAndRefPositions == null) 
        {
            // Room for three pairs. When it is full the array doubles, so the fourth reference
            // grows it from 6 ints to 12.
            srcAndRefPositions = new int[6];
        } else if (referenceCount + 2 > srcAndRefPositions.length) 
        {
            srcAndRefPositions = java.util.Arrays.copyOf(srcAndRefPositions, 2 * srcAndRefPositions.length);
        }
        srcAndRefPositions[referenceCount++] = sourcePosition;
        // referenceType is ORed into the position, so it must use bits that positions never reach.
        srcAndRefPositions[referenceCount++] = referencePosition | referenceType;
    }
}
