package audio.mixer;

import java.nio.ShortBuffer;

/**
 * A dummy mixer that simply copies the samples as-is to the output buffer, regardless of whether
 * the number of channels match.
 */
public class PassthroughMixer implements ChannelMixer {

  @Override
  public void mix(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels) {
    // Copies all remaining input. Throws BufferOverflowException if output has less room; both
    // positions advance.
    output.put(input);
  }

  @Override
  public int outputLength(int inputLength, int inputChannels, int outputChannels) {
    return inputLength;
  }
}
