/*
 * Checks MixerRouter's channel conversion; the helper sizes the output from outputLength, so a
 * wrong length shows as a wrong array.
 */
package audio.mixer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ShortBuffer;

public class MixerRouterTest {

    private static short[] mix(short[] in, int inChannels, int outChannels) {
        MixerRouter router = new MixerRouter();
        ShortBuffer out = ShortBuffer.allocate(router.outputLength(in.length, inChannels, outChannels));
        router.mix(ShortBuffer.wrap(in), inChannels, out, outChannels);
        return out.array();
    }

    @Test
    public void channelsAreMixedByTheirCounts() {
        assertArrayEquals(new short[]{1, 1, -5, -5}, mix(new short[]{1, -5}, 1, 2));
        assertArrayEquals(new short[]{3, 4, 5}, mix(new short[]{3, 4, 5}, 2, 2));
        assertEquals(2, mix(new short[]{0, 0, 100, 100}, 2, 1).length);
    }

    @Test
    public void stereoToMonoSaturatesInsteadOfWrapping() {
        // Each output sample comes from one left-right pair; the first pair sums to 32768, past
        // the short range, and is held at 32767 rather than wrapping to -32768.
        short[] out = mix(new short[]{32767, 1, 32767, 32767, 0, 0, -32768, -32768, 16384, 32766, -32768, 32767}, 2, 1);
        assertArrayEquals(new short[]{32767, 32767, 0, -32768, 32767, -32768}, out);
    }
}
