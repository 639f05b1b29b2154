package audio.mixer;

import java.nio.ShortBuffer;

/** Converts a stream of multiple-channel audio samples to a different number of channels. */
public interface ChannelMixer {

  /** Mixer that combines two channels into one. */
  public static final ChannelMixer SATURATING = new SaturatingMixer();

  /** Mixer that copies a single channel to both sides. */
  public static final ChannelMixer UPMIX_STEREO = new MonoToStereoMixer();

  /** Mixer that copies the samples unchanged. */
  public static final ChannelMixer PASSTHROUGH = new PassthroughMixer();

  /**
   * Mixes the stream from inputChannels to outputChannels.
   *
   * <p>Note that this advances the positions of the input and output buffers.
   *
   * @param input The input buffer
   * @param inputChannels The number of channels of the input stream
   * @param output The output buffer
   * @param outputChannels The number of channels of the output stream
   */
  public void mix(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels);

  /**
   * Returns the output length after mixing.
   *
   * @param inputLength the length of the input buffer of the mixer
   * @param inputChannels The number of channels of the input stream
   * @param outputChannels The number of channels of the output stream
   */
  public int outputLength(int inputLength, int inputChannels, int outputChannels);
}
