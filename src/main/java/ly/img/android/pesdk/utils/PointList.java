package ly.img.android.pesdk.utils;

import java.util.Arrays;

/**
 * <p>
 * This class contains a list of points. This points must be
 * represented by two float values (x and y).
 */
public final class PointList {
    public final static float[] EMPTY_DATA = new float[0];
    /**
     * Points are stored flat, with x at 2i and y at 2i+1. size counts floats, so one add makes it
     * 2.
     */
    public transient float[] data;
    public int size;

    public PointList() {
        data = EMPTY_DATA;
    }

    public PointList(int initialCapacity) {
    }

    /**
     * <p>
     * Adds a point into the PointList. The point must be represent by
     * a float array with two values. [0] is x and [1] is y.
     *
     * @param point float array with two values. [0] is x and [1] is y.
     */
    public final void add(float[] point) {
        ensureCapacity(size + 2);
        data[size++] = point[0];
        data[size++] = point[1];
    }

    /**
     * <p>
     * This makes sure the array in the List has enough space
     *
     * @param minCapacity is the needed minimum capacity of place in the
     * array
     */
    public final void ensureCapacity(int minCapacity) {
        if (data == EMPTY_DATA) {
            // The first growth reserves at least 1000 floats.
            minCapacity = Math.max(1000, minCapacity);
        }
        if (minCapacity - data.length > 0)
            grow(minCapacity);
    }

    /**
     * <p>
     * This increases the array in the List to a particular size
     *
     * @param minCapacity is the size to increase the array in the List to.
     */
    private void grow(int minCapacity) {
        // overflow-conscious code
        int oldCapacity = data.length;
        // Grows by 1.5×, e.g. 1000 to 1500.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - (Integer.MAX_VALUE - 8) > 0)
            newCapacity = hugeCapacity(minCapacity);
        data = Arrays.copyOf(data, newCapacity);
    }

    private static int hugeCapacity(int minCapacity) {
        // A negative value means size + 2 overflowed int.
        if (minCapacity < 0) // overflow
            throw new java.lang.OutOfMemoryError();
        return (minCapacity > Integer.MAX_VALUE - 8) ?
                Integer.MAX_VALUE :
                Integer.MAX_VALUE - 8;
    }

    /**
     * <p>
     * This gets a point from the list and writes it to the given float array.
     * The point must be represent by a float array with two values.
     * [0] is x and [1] is y.
     *
     * @param location which point from the list you want to get
     * @param point this float array gets the values of the point
     */
    public final void get(int location, float[] point) {
        if (location >= size)
            throw new IndexOutOfBoundsException(
                    "Index: " + location + ", Size: " + size);
        // Turns a point index into a float offset: point 3 reads data[6] and data[7].
        location <<= 1;
        point[0] = data[location];
        point[1] = data[location + 1];
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PointList)) {
            return false;
        }
        PointList other = (PointList) o;
        return size == other.size
                && Arrays.equals(Arrays.copyOf(data, size), Arrays.copyOf(other.data, other.size));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(data, size));
    }
}
