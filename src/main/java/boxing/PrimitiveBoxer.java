/*
 * Wraps each primitive in its wrapper class through the public constructor and returns the result
 * typed as Object.
 */
package boxing;

/** Boxes primitives into newly allocated wrapper objects. */
public final class PrimitiveBoxer {

    public static Object boxBoolean(boolean value) {
        return new Boolean(value);
    }

    public static Object boxByte(byte value) {
        return new Byte(value);
    }

    public static Object boxDouble(double value) {
        return new Double(value);
    }

    public static Object boxFloat(float value) {
        return new Float(value);
    }

    /**
     * Because new always allocates, two calls with equal values give objects that are equal but
     * not identical under ==.
     */
    public static Object boxInteger(int value) {
        return new Integer(value);
    }

    public static Object boxLong(long value) {
        return new Long(value);
    }

    public static Object boxShort(short value) {
        return new Short(value);
    }
}
