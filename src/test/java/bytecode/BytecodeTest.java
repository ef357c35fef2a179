/*
 * Tests a small class-file writer. Type parses field descriptors into class names. ClassWriter
 * keeps a shared constant pool whose entries are added only once. MethodWriter emits instruction
 * bytes, including jump offsets and the argument count of an interface call. Method writers link
 * themselves into their ClassWriter's list in creation order.
 */
package bytecode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class BytecodeTest {
    @Test
    public void typeReadsDescriptors() {
        // Primitive descriptors map to shared constants, so the same instance comes back.
        assertSame(Type.LONG_TYPE, Type.getType("J"));
        // Each leading [ adds one array dimension, printed as [] after the element type.
        assertEquals("int[][]", Type.getType("[[I").getClassName());
        assertEquals("java.lang.String[]", Type.getType("[Ljava/lang/String;").getClassName());
        Type string = Type.getType("Ljava/lang/String;");
        assertEquals(10, string.sort);
        assertEquals("java.lang.String", string.getClassName());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void unterminatedDescriptorThrows() {
        // Without the closing ; the parser runs past the end of the string looking for it.
        Type.getType("Ljava/lang/String");
    }

    @Test
    public void methodsShareConstantsAndFieldrefIsAddedOnce() {
        ClassWriter cw = new ClassWriter();
        MethodWriter m1 = new MethodWriter(cw, "run", "()V", new String[] {"java/io/IOException"});
        MethodWriter m2 = new MethodWriter(cw, "run", "()V", new String[] {"java/io/IOException"});
        assertSame(m1, cw.firstMethod);
        assertSame(m2, m1.next);
        assertSame(m2, cw.lastMethod);
        // Both methods reuse the same pool entries for the name, the descriptor and the exception
        // class, so their indexes are equal.
        assertEquals(m1.nameIndex, m2.nameIndex);
        assertEquals(m1.descriptorIndex, m2.descriptorIndex);
        assertArrayEquals(m1.exceptions, m2.exceptions);
        assertEquals(5, cw.symbolCount); // run, ()V, the Utf8 and the Class of IOException

        m1.visitFieldInsn(178, "a/B", "f", "I");
        int count = cw.symbolCount;
        m1.visitFieldInsn(178, "a/B", "f", "I");
        // The second identical field instruction finds every entry already in the pool, so the
        // count does not grow.
        assertEquals(count, cw.symbolCount);
        assertEquals(11, count); // a/B, Class, f, I, NameAndType, Fieldref
        // The count runs one past the last index used. The six new entries take indexes 5 to 10,
        // and the Fieldref, added last, is 10: the two-byte operand 0, 10 written after each
        // instruction.
        byte[] expected = {(byte) 178, 0, 10, (byte) 178, 0, 10};
        assertArrayEquals(expected, Arrays.copyOf(m1.code.data, m1.code.length));
    }

    @Test
    public void writesBackwardAndPatchesForwardJumps() {
        MethodWriter m = new MethodWriter(new ClassWriter(), "j", "()V", null);
        Label back = new Label();
        m.resolve(back);
        m.visitInsn(0);
        m.visitJumpInsn(167, back); // GOTO at 1 back to 0
        Label forward = new Label();
        m.visitJumpInsn(153, forward); // IFEQ at 4
        m.visitJumpInsn(200, forward); // GOTO_W at 7
        m.visitInsn(0);
        m.resolve(forward); // at 13
        m.visitJumpInsn(200, forward); // GOTO_W at 13, offset 0
        // A backward jump is written with its final offset: 0 − 1 = −1, bytes FF FF. Forward jumps
        // are patched when forward resolves at 13: IFEQ gets 13 − 4 = 9 in two bytes and GOTO_W
        // gets 13 − 7 = 6 in four bytes. The last GOTO_W, written after resolution, jumps 0.
        byte[] expected = {0, (byte) 167, -1, -1, (byte) 153, 0, 9, (byte) 200, 0, 0, 0, 6, 0, (byte) 200, 0, 0, 0, 0};
        assertArrayEquals(expected, Arrays.copyOf(m.code.data, m.code.length));
    }

    @Test
    public void interfaceCallCountsAnArrayArgumentAsOneSlot() {
        MethodWriter m = new MethodWriter(new ClassWriter(), "i", "()V", null);
        m.visitMethodInsn(185, "a/I", "m", "([JLjava/lang/String;[[La/B;)V"); // INVOKEINTERFACE
        // Byte 3 follows the opcode and the two-byte method index. The long array counts as one
        // reference slot, unlike a plain long, so the count is 1 + 3 = 4.
        assertEquals(4, m.code.data[3]); // the receiver and three arguments
    }
}
