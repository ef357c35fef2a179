/*
 * Each new* method fills a scratch key and looks it up with get. Only when the entry is absent
 * does it append the entry's bytes to pool and register a Symbol at symbolCount, so indices follow
 * the order of the bytes. Entries that refer to strings add their Utf8 entries first, which gives
 * those entries lower indices. The table is a chained hash table on Symbol.hash.
 */
package bytecode;

/**
 * Holds a class's constant pool and its list of methods. The pool is kept as bytes in pool and as
 * symbols in a hash table, so an entry equal to an existing one is found instead of added twice.
 */
public final class ClassWriter 
{
    public MethodWriter firstMethod;

    public MethodWriter lastMethod;

    /** The pool entries' bytes, in index order. */
    public final ByteVector pool = new ByteVector();

    /** The index the next pool entry gets; pool indices start at 1. */
    public int symbolCount = 1;

    /** Keys for member references, Integer and String constants. */
    public final Symbol refKey = new Symbol();

    public final Symbol intKey = new Symbol();

    public final Symbol stringKey = new Symbol();

    /**
     * Kept apart from key because newClass and newNameType call newUtf8 between filling key and
     * copying it; with a shared key, key would already be overwritten.
     */
    private final Symbol utf8Key = new Symbol();

    /**
     * A reused scratch key, so calls must not overlap.
     */
    private final Symbol key = new Symbol();

    private Symbol[] table = new Symbol[64];

    private int size;

    /** Returns the index of the Utf8 constant holding value, adding it if absent. */
    public int newUtf8(String value) 
    {
        utf8Key.set(1, value, null, null);
        Symbol symbol = get(utf8Key);
        if (symbol == null) 
        {
            pool.putByte(1).putUTF8(value);
            symbol = new Symbol(symbolCount++, utf8Key);
            put(symbol);
        }
        return symbol.index;
    }

    /** Returns the Class constant of an internal name, adding it and its name if absent. */
    public Symbol newClass(String internalName) 
    {
        key.set(7, internalName, null, null);
        Symbol symbol = get(key);
        if (symbol == null) 
        {
            // On a fresh writer, newClass("A") gives Utf8 "A" index 1 and then the Class entry
            // index 2, and pool holds 01 00 01 41 07 00 01.
            int nameIndex = newUtf8(internalName);
            pool.put12(7, nameIndex);
            symbol = new Symbol(symbolCount++, key);
            put(symbol);
        }
        return symbol;
    }

    /** Returns the NameAndType constant, adding it and its strings if absent. */
    public Symbol newNameType(String name, String descriptor) 
    {
        key.set(12, name, descriptor, null);
        Symbol symbol = get(key);
        if (symbol == null) 
        {
            int nameIndex = newUtf8(name);
            int descriptorIndex = newUtf8(descriptor);
            pool.put12(12, nameIndex).putShort(descriptorIndex);
            symbol = new Symbol(symbolCount++, key);
            put(symbol);
        }
        return symbol;
    }

    /** Returns the entry equal to key, or null. */
    public Symbol get(Symbol key) 
    {
        // Symbol.set masks the sign bit, so the hash is non-negative and the remainder is a valid
        // bucket.
        Symbol symbol = table[key.hash % table.length];
        while (symbol != null && !symbol.isEqualTo(key)) 
        {
            symbol = symbol.next;
        }
        return symbol;
    }

    /** Adds an entry to the table, doubling it when it is three quarters full. */
    public void put(Symbol symbol) 
    {
        // With 64 buckets the limit is 48, so the 49th put doubles the table to 128 and moves
        // every chained symbol to its new bucket.
        if (size + 1 > table.length * 3 / 4) 
        {
            Symbol[] old = table;
            table = new Symbol[old.length * 2];
            for (Symbol bucket : old) 
            {
                while (bucket != null) 
                {
                    Symbol next = bucket.next;
                    int i = bucket.hash % table.length;
                    bucket.next = table[i];
                    table[i] = bucket;
                    bucket = next;
                }
            }
        }
        // There is no duplicate check here: callers must call get first, as the new* methods do.
        int i = symbol.hash % table.length;
        symbol.next = table[i];
        table[i] = symbol;
        size++;
    }
}
