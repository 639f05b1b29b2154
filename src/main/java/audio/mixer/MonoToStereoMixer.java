package audio.mixer;

import java.nio.ShortBuffer;

/** A mixer that copies the mono audio sample to each side of the stereo channel. */
public class MonoToStereoMixer implements ChannelMixer {

  @Override
  public void mix(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels) {
    // Each input needs two output slots. Stops when either buffer runs short; a single leftover
    // output slot stays unwritten.
    int minSize = Math.min(input.remaining(), output.remaining() / 2);
    for (int i = 0; i < minSize; i++) {
      short sample = input.get();
      // Copy input sample to each channel.
      output.put(sample);
      output.put(sample);
    }
  }

  @Override
  public int outputLength(int inputLength, int inputChannels, int outputChannels) {
    return inputLength * 2;
  }
}
