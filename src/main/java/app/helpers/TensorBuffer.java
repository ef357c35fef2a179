/*
 * Allocates a zero-filled float buffer whose length is the product of the given dimensions,
 * keeping the dimensions array alongside it by reference.
 */
package app.helpers;

public final class TensorBuffer {

    public static final ArrayProduct helper = new ArrayProduct();
    public float[] values;
    public int size;
    public int[] dims;

    public TensorBuffer(int[] array) {
        this.dims = array;
        int mult;
        mult = ArrayProduct.product(array);
        this.size = mult;
        this.values = new float[mult];
    }

    public static final class ArrayProduct {

        /**
         * Multiplies all entries: {2, 3, 4} gives 24. Empty input throws, int overflow wraps, and
         * a negative product makes the constructor's array allocation throw.
         */
        public static final int product(int[] array) {
            if (array.length == 0) {
                throw new UnsupportedOperationException("Empty array can't be reduced.");
            }
            int mult = array[0];
            for (int i = 1; i <= array.length - 1; i++) {
                mult *= array[i];
            }
            return mult;
        }
    }
}
