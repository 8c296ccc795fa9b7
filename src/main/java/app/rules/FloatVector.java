package app.rules;

/** A tensor: its shape and its floats in row-major order. */
public final class FloatVector {
    public final int[] shape;
    public final float[] data;

    public FloatVector(int[] shape) {
        this.shape = shape;
        // The element count is the product of the dimensions: [2, 3] gives 6, an empty shape gives
        // 1.
        int count = 1;
        for (int size : shape) {
            count *= size;
        }
        data = new float[count];
    }
}
