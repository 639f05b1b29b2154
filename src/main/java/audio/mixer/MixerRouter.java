package audio.mixer;

import java.nio.ShortBuffer;

/**
 * A mixer that selects the right implementation of {@link ChannelMixer} based on the input and
 * output channel numbers.
 */
public class MixerRouter implements ChannelMixer {

  /**
   * Picks by channel counts only. 6 to 2 is copied unchanged. Any other narrowing, such as 3 to 1,
   * uses the pairwise two-to-one mixer.
   */
  private ChannelMixer findMixer(int inputChannels, int outputChannels) {
    if (inputChannels == 6 && outputChannels == 2) {
      // 5.1 surround sound to stereo is passed through unchanged
      return ChannelMixer.PASSTHROUGH;
    } else if (inputChannels > outputChannels) {
      return ChannelMixer.SATURATING;
    } else if (inputChannels < outputChannels) {
      return ChannelMixer.UPMIX_STEREO;
    } else {
      return ChannelMixer.PASSTHROUGH;
    }
  }

  @Override
  public void mix(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels) {
    findMixer(inputChannels, outputChannels).mix(input, inputChannels, output, outputChannels);
  }

  @Override
  public int outputLength(int inputLength, int inputChannels, int outputChannels) {
    // Must receive the same counts as mix, because the chosen mixer sets the length ratio.
    return findMixer(inputChannels, outputChannels).outputLength(
        inputLength, inputChannels, outputChannels);
  }
}
