package boxing;

/** Boxes primitives into newly allocated wrapper objects. */
public final class PrimitiveBoxer {

    /**
     * Each method uses the wrapper constructor, so every result is a new object and never one
     * shared through valueOf; compare results with equals, not ==.
     */
    public static Object boxBoolean(boolean bool) {
        return new Boolean(bool);
    }

    public static Object boxByte(byte b) {
        return new Byte(b);
    }

    public static Object boxDouble(double d) {
        return new Double(d);
    }

    public static Object boxFloat(float f) {
        return new Float(f);
    }

    public static Object boxInteger(int num) {
        return new Integer(num);
    }

    public static Object boxLong(long num) {
        return new Long(num);
    }

    public static Object boxShort(short s) {
        return new Short(s);
    }
}
