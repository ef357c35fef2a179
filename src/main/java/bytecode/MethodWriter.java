/*
 * Builds the bytecode of one method in code, adding constant-pool entries through the shared
 * ClassWriter when instructions need them. The constructor links the writer onto the ClassWriter's
 * firstMethod/lastMethod chain and stores the indexes of the name, the descriptor and each
 * exception class. Each visit method appends one instruction and reuses a Symbol when the
 * ClassWriter already holds an equal key. A jump to a label that is not yet placed gets a
 * placeholder offset, and resolve patches it when the label's position is reached. So resolve must
 * run for each such label before the code is complete.
 */
package bytecode;

public final class MethodWriter 
{
    /**
     * Constant-pool index of the method name, from newUtf8.
     */
    public final int nameIndex;
    
    public final int descriptorIndex;
    
    /**
     * Stays 0, and exceptions stays null, when the exceptions argument is null or empty.
     */
    public int exceptionCount;
    
    public int[] exceptions;
    
    public final ClassWriter classWriter;

    public int maxStack;
    
    public int maxLocals;
    
    public ByteVector code;

    /**
     * The next writer in the ClassWriter's method list; null for the last one.
     */
    public MethodWriter next;

    public MethodWriter(ClassWriter classWriter, String name, String descriptor, String[] exceptions) 
    {
        code = new ByteVector();
        
        // Update fields.
        if (classWriter.firstMethod == null) 
        {
            classWriter.firstMethod = this;
        } else 
        {
            // Later writers are linked after lastMethod, so methods keep the order in which they
            // were created.
            classWriter.lastMethod.next = this;
        }
        classWriter.lastMethod = this;

        this.classWriter = classWriter;
        // The Utf8 entries are created, or reused, before any instruction is written.
        this.nameIndex = classWriter.newUtf8(name);
        this.descriptorIndex = classWriter.newUtf8(descriptor);

        // Initialize method fields.
        if (exceptions != null && exceptions.length > 0) 
        {
            exceptionCount = exceptions.length;
            this.exceptions = new int[exceptionCount];
            for (int i = 0; i < exceptionCount; ++i) 
            {
                // Each exception name becomes a Class constant, and its pool index is kept in
                // declaration order.
                this.exceptions[i] = classWriter.newClass(exceptions[i]).index;
            }
        }
    }

    public final void visitFieldInsn(int opcode, String owner, String name, String descriptor) 
    {
        ClassWriter classWriter = this.classWriter;
        
        // refKey is a reused lookup key. Tag 9 (Fieldref) plus owner, name and descriptor
        // identifies the entry, so repeated access to the same field reuses one constant.
        classWriter.refKey.set(9, owner, name, descriptor);
        Symbol symbol = classWriter.get(classWriter.refKey);
        if (symbol == null) 
        {
            // Add a new Fieldref constant to the pool.
            int ownerIndex = classWriter.newClass(owner).index;
            int nameTypeIndex = classWriter.newNameType(name, descriptor).index;
            ByteVector bv = classWriter.pool;
            // The tag, the owner's Class index and then the NameAndType index together make up the
            // Fieldref entry.
            bv.put12(9, ownerIndex);
            bv.putShort(nameTypeIndex);
            
            symbol = new Symbol(classWriter.symbolCount++, classWriter.refKey);
            classWriter.put(symbol);
        }
        
        // The instruction is the opcode followed by the two-byte pool index, whether the entry is
        // new or reused.
        this.code.put12(opcode, symbol.index);
    }

    /**
     * Bit set in Label.status once resolve has fixed the label's bytecodeOffset.
     */
    static final int LABEL_STATUS = 2;
    
    public final void visitJumpInsn(int opcode, Label label) 
    {
        // Backward jumps whose offset does not fit in a signed 16-bit value are not supported.
        if ((label.status & LABEL_STATUS) != 0 && label.bytecodeOffset - code.length < -32768) 
        {
            throw new UnsupportedOperationException();
        }

        // The opcode is written first, so sourcePosition (length minus one) is the opcode's own
        // offset. JVM branch offsets are measured from there.
        code.putByte(opcode);
        final ByteVector code = this.code;
        int codeLength = code.length;
        int sourcePosition = codeLength - 1;
        
        // Only GOTO_W (200) carries a four-byte offset.
        boolean isWide = opcode == 200;
        
        if ((label.status & LABEL_STATUS) == 0) 
        {
            // Forward reference: reserve the offset and patch it when the label is resolved.
            if (isWide) 
            {
                // The top four bits of the reference mark the slot width: 536870912 (0x20000000)
                // for four bytes, 268435456 (0x10000000) for two. codeLength is where the
                // placeholder starts, and resolve reads both back.
                label.addReference(sourcePosition, codeLength, 536870912);
                // -1 fills the slot until resolve overwrites it.
                code.putInteger(-1);
            } else 
            {
                label.addReference(sourcePosition, codeLength, 268435456);
                code.putShort(-1);
            }
        } else if (isWide) 
        {
            // The label is already placed, so the offset is known now. For example, a label at 10
            // and a jump opcode at 25 give -15.
            code.putInteger(label.bytecodeOffset - sourcePosition);
        } else 
        {
            final int relativeOffset = label.bytecodeOffset - sourcePosition;
            // The check at the top keeps this backward offset between -32768 and 0, so it fits in
            // two bytes.
            code.putShort(relativeOffset);
        }
    }

    public final void resolve(Label label) 
    {
        ByteVector code = this.code;
        // The label is placed at the current end of code, where the next instruction will begin.
        int bytecodeOffset = code.length;
        final byte[] output = code.data;

        // Once marked, later jumps to this label write the offset directly instead of adding
        // references.
        label.status |= LABEL_STATUS;
        label.bytecodeOffset = bytecodeOffset;

        // Patch every forward reference recorded for this label.
        int sourceIndex = 0;
        while (sourceIndex < label.referenceCount) 
        {
            // srcAndRefPositions holds pairs: the jump opcode's offset, then the placeholder
            // position tagged with its width. referenceCount counts array slots, two per
            // reference.
            int source = label.srcAndRefPositions[sourceIndex++];
            int reference = label.srcAndRefPositions[sourceIndex++];
            
            // The low 28 bits give the placeholder position; the top four bits select two or four
            // bytes.
            int referenceLocation = reference & 0xfffffff;
            
            int relativeOffset;
            if ((reference & 0xf0000000) == 268435456) 
            {
                // For example, a jump opcode at 5 and the label placed at 30 give 25, written
                // big-endian as 0x00 0x19.
                relativeOffset = bytecodeOffset - source;
                output[referenceLocation] = (byte) (relativeOffset >>> 8);
                output[referenceLocation + 1] = (byte) relativeOffset;
            } else 
            {
                // Any width flag other than the two-byte one is patched as four bytes.
                relativeOffset = bytecodeOffset - source;
                output[referenceLocation] = (byte) (relativeOffset >>> 24);
                output[referenceLocation + 1] = (byte) (relativeOffset >>> 16);
                output[referenceLocation + 2] = (byte) (relativeOffset >>> 8);
                output[referenceLocation + 3] = (byte) relativeOffset;
            }
        }
    }

    public final void visitLdcInsn(final Object value) 
    {
        ClassWriter cw = classWriter;
        Symbol symbol;
        if (value instanceof Integer) 
        {
            int intValue = (Integer) value;
            Symbol key = cw.intKey;
            key.tag = 3;
            key.value = intValue;
            // The mask clears the sign bit, so the hash is never negative. For example, 7 gives
            // 10, while -5 gives -2, masked to 2147483646.
            key.hash = intValue + 3 & 0x7fffffff;
            symbol = cw.get(key);
            if (symbol == null) 
            {
                ByteVector pool = cw.pool;
                // Tag 3 marks an Integer constant, followed by its four bytes.
                pool.putByte(3);
                pool.putInteger(intValue);
                symbol = new Symbol(cw.symbolCount++, cw.intKey);
                cw.put(symbol);
            }
        } else if (value instanceof String) 
        {
            String string = (String) value;
            // Tag 8 keys a String constant, whose entry points at a Utf8 entry holding the text.
            cw.stringKey.set(8, string, null, null);
            symbol = cw.get(cw.stringKey);
            if (symbol == null) 
            {
                cw.pool.put12(8, cw.newUtf8(string));
                symbol = new Symbol(cw.symbolCount++, cw.stringKey);
                cw.put(symbol);
            }
        } else 
        {
            if (!(value instanceof Type)) 
            {
                // Only Integer, String and Type values are accepted; anything else throws with the
                // value in the message.
                throw new IllegalArgumentException(kotlin.jvm.internal.Intrinsics.stringPlus("value ", value));
            }
            Type type = (Type) value;
            // Both branches build the same string from the Type's chars. An object type gives its
            // internal name and an array type its full descriptor, and either one is passed to
            // newClass.
            symbol = cw.newClass(type.sort == 10 ? new String(type.buf, type.offset, type.length) : new String(type.buf, type.offset, type.length));
        }
        int index = symbol.index;
        int tag = symbol.tag;
        
        ByteVector code = this.code;
        // Long and double constants need LDC2_W.
        if (tag == 5 || tag == 6) 
        {
            code.put12(20, index);
        } else 
        {
            // LDC holds only a one-byte index, so pool indexes of 256 and up use LDC_W (19) with
            // two bytes.
            if (index >= 256) 
            {
                code.put12(19, index);
            } else 
            {
                // LDC (18) with a one-byte index.
                code.put11(18, index);
            }
        }
    }

    public final void visitMethodInsn(int opcode, String owner, String name, String descriptor) 
    {
        // 185 is INVOKEINTERFACE. It needs an InterfaceMethodref (tag 11) and an extra count
        // operand; other invokes use a Methodref (tag 10).
        boolean isInterface = opcode == 185;
        
        int tag = isInterface? 11 : 10;
        ClassWriter classWriter = this.classWriter;

        // The tag is part of the key, so the same owner, name and descriptor get separate entries
        // for interface and non-interface calls.
        classWriter.refKey.set(tag, owner, name, descriptor);
        Symbol symbol = classWriter.get(classWriter.refKey);
        if (symbol == null) 
        {
            int ownerIndex = classWriter.newClass(owner).index;
            int nameTypeIndex = classWriter.newNameType(name, descriptor).index;

            ByteVector pool = classWriter.pool;
            pool.put12(tag, ownerIndex);
            pool.putShort(nameTypeIndex);
            
            symbol = new Symbol(classWriter.symbolCount++, classWriter.refKey);
            classWriter.put(symbol);
        }
        
        if(!isInterface)
        {
            this.code.put12(opcode, symbol.index);
        }
        else
        {
            // symbol.value caches the packed size info; 0 means it has not been computed yet.
            int info = symbol.value;
            if (info == 0) 
            {
                // Compute and cache the argument slots (upper bits) and return size (lower two bits).
                int argumentsSize = 1;
                int returnIndex;
                // i starts at 1 to skip '(', and argumentsSize starts at 1 for the receiver. For
                // (IJ[Ljava/lang/String;)V: 1 + 1 for I + 2 for J + 1 for the array gives 5.
                for (int i = 1;; ++i) 
                {
                    returnIndex = i + 1;
                    char c = descriptor.charAt(i);
                    if (c == ')')
                    {
                        break;
                    }
                    if (c == '[')
                    {
                        // An array takes one slot, whatever its element type.
                        while ((c = descriptor.charAt(++i)) == '[');
                        if (c == 'L')
                            while (descriptor.charAt(++i) != ';');
                        argumentsSize++;
                    } else if (c == 'L') 
                    {
                        while (descriptor.charAt(++i) != ';');
                        argumentsSize++;
                    } else if (c == 'D' || c == 'J') 
                    {
                        argumentsSize += 2;
                    } else 
                    {
                        argumentsSize++;
                    }
                }
                char c = descriptor.charAt(returnIndex);
                info = argumentsSize << 2 | (c == 'V' ? 0 : (c == 'D' || c == 'J' ? 2 : 1));
                symbol.value = info;
            }
            
            ByteVector code = this.code;
            code.put12(opcode, symbol.index);
            // The count byte is the argument slot total including the receiver (5 in the example),
            // followed by a zero byte.
            code.put11(info >> 2, 0);
        }
    }

    /**
     * Resolves the type to a Class constant and writes the opcode with its two-byte index.
     */
    public final void visitTypeInsn(int opcode, String type) 
    {
        Symbol symbol = classWriter.newClass(type);
        code.put12(opcode, symbol.index);
    }

    public final void visitVarInsn(int opcode, int varIndex)
    {
        // Loads and stores of slots 0..3 have dedicated one-byte opcodes; RET (169) has none.
        boolean noVar = varIndex < 4 && opcode != 169;
        if (noVar) 
        {
            int opt;
            if (opcode < 54) 
            {
                // Loads run from 21 to 25, with four short forms each. For example, ILOAD (21)
                // slot 2 gives 26 + 0 + 2 = 28, and ALOAD (25) slot 0 gives 26 + 16 = 42.
                opt = 26 + ((opcode - 21) << 2);
            } else 
            {
                // Stores run from 54. For example, ISTORE (54) slot 1 gives 59 + 1 = 60, and
                // ASTORE (58) slot 3 gives 59 + 16 + 3 = 78.
                opt = 59 + ((opcode - 54) << 2);
            }
            opt += varIndex;
            code.putByte(opt);
        } else
        {
            ByteVector code = this.code;
            if (varIndex >= 256) 
            {
                // WIDE prefix for local indices beyond one byte.
                code.putByte(196);
                // After WIDE, the same opcode takes a two-byte index.
                code.put12(opcode, varIndex);
            } else 
            {
                code.put11(opcode, varIndex);
            }
        }
    }
    
    /**
     * Writes IINC (132) with varIndex and a fixed increment of 1, without the WIDE form that
     * visitVarInsn uses for large indexes.
     */
    public final void visitIincInsn(int varIndex) 
    {
        ByteVector code = this.code;
        code.putByte(132);
        code.put11(varIndex, 1);
    }

    public final void visitInsn(int opcode) 
    {
        code.putByte(opcode);
    }
    
    /**
     * The opcode followed by its operand, written by put11 like the other one-byte operands in
     * this class.
     */
    public final void visitIntInsn(final int opcode, final int operand) 
    {
        code.put11(opcode, operand);
    }
}
