/*
 * Serves both as a stored pool entry and as a reusable lookup key. set fills a key and computes
 * its hash, the (index, key) constructor copies a key into a new entry without its chain link, and
 * isEqualTo matches a key against the entries of a bucket chain.
 */
package bytecode;

import java.util.Objects;

/**
 * A constant pool entry, or a reusable key to look one up: its tag, an int value or up to three
 * strings, and a non-negative hash of them.
 */
public final class Symbol 
{
    public final int index;

    public int tag;

    /** The Integer constant, or the cached argument and return sizes of an interface method. */
    public int value;

    public int hash;

    String value1;

    String value2;

    String value3;

    /** The next symbol in the same bucket of the ClassWriter's table. */
    Symbol next;

    /** A key, with no pool index. */
    Symbol() 
    {
        // Index 0 never names a pool entry, since pool indices start at 1.
        this.index = 0;
    }

    /** An entry at index with the contents of key. */
    public Symbol(int index, Symbol key) 
    {
        this.index = index;
        this.tag = key.tag;
        this.value = key.value;
        this.hash = key.hash;
        this.value1 = key.value1;
        this.value2 = key.value2;
        this.value3 = key.value3;
    }

    /** Sets this key to a string-valued entry; value2 and value3 may be null. */
    public void set(int tag, String value1, String value2, String value3) 
    {
        this.tag = tag;
        this.value = 0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        // The mask clears the sign bit. For example, tag 1 with "A" and two nulls: Objects.hash
        // gives 92256, plus 1 is 92257, which lands in bucket 33 of 64.
        this.hash = 0x7fffffff & (tag + Objects.hash(value1, value2, value3));
    }

    boolean isEqualTo(Symbol other) 
    {
        if (tag != other.tag || hash != other.hash) 
        {
            return false;
        }
        // Tag 3 entries match on value alone; their strings are not compared.
        if (tag == 3) 
        {
            return value == other.value;
        }
        // value1 must be non-null on the receiver; value2 and value3 may be null on either side.
        return value1.equals(other.value1) && Objects.equals(value2, other.value2) && Objects.equals(value3, other.value3);
    }
}
