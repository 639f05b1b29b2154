/*
 * Pins HashMixer.mix64 to known outputs. These include zero, which maps to zero, and -1, a value
 * with every bit set.
 */
package app.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashMixerTest {

    /** Expected values are MurmurHash3's fmix64 computed with unsigned 64-bit arithmetic. */
    @Test
    public void mixesAsMurmurHash3Finalizer() {
        assertEquals(0L, HashMixer.mix64(0L));
        assertEquals(-5451962507482445012L, HashMixer.mix64(1L));
        assertEquals(-9148929187392628276L, HashMixer.mix64(42L));
        assertEquals(7256831767414464289L, HashMixer.mix64(-1L));
    }
}
