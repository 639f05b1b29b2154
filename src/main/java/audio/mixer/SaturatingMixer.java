package audio.mixer;

import java.nio.ShortBuffer;

/**
 * Mixer that combines two channels into one in a saturating way, so that the result stays within
 * the range of a sample.
 */
public class SaturatingMixer implements ChannelMixer {

  private short mixSamples(short s1, short s2) {
    // Shifts samples to 0..65535. If either is below the midpoint, the scaled product is used:
    // -16384 and 0 give 16384*32768/32768 = 16384, back to -16384.
    int px = s1 + 32768;
    int py = s2 + 32768;
    int result = 0;
    if (px < 32768 || py < 32768) {
      result = (px * py) / 32768;
    } else {
      result = (int) (2L * (px + py) - (long) px * py / 32768 - 65536);
    }
    if (result >= 65536) {
      result = 65535;
    }
    return (short) (result - 32768);
  }

  @Override
  public void mix(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels) {
    // Each output sample consumes two inputs. Stops when either buffer runs short, and an odd
    // trailing input stays unread.
    int minSize = Math.min(input.remaining() / 2, output.remaining());
    for (int i = 0; i < minSize; i++) {
      short s1 = input.get();
      short s2 = input.get();
      output.put(mixSamples(s1, s2));
    }
  }

  @Override
  public int outputLength(int inputLength, int inputChannels, int outputChannels) {
    return inputLength / 2;
  }
}
