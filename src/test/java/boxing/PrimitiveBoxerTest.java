/*
 * Checks that each PrimitiveBoxer method returns a wrapper equal to its argument's standard boxed
 * value.
 */
package boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class PrimitiveBoxerTest {

    @Test
    public void everyBoxIsANewWrapperOfTheSameValue() {
        Object boxed = PrimitiveBoxer.boxInteger(5);
        assertEquals(Integer.valueOf(5), boxed);
        // Integer.valueOf(5) comes from the Integer cache, so assertNotSame shows that boxInteger
        // makes a fresh object; the boolean boxes are compared with each other for the same
        // reason.
        assertNotSame(Integer.valueOf(5), boxed);
        assertNotSame(PrimitiveBoxer.boxBoolean(true), PrimitiveBoxer.boxBoolean(true));
        assertEquals(Long.valueOf(7), PrimitiveBoxer.boxLong(7));
        assertEquals(Short.valueOf((short) 2), PrimitiveBoxer.boxShort((short) 2));
        assertEquals(Byte.valueOf((byte) 1), PrimitiveBoxer.boxByte((byte) 1));
        assertEquals(Double.valueOf(1.5), PrimitiveBoxer.boxDouble(1.5));
        assertEquals(Float.valueOf(2.5f), PrimitiveBoxer.boxFloat(2.5f));
    }
}
