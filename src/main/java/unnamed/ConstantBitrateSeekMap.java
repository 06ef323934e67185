/*
 * Describes a stream of fixed-bitrate frames: from the input length and the offset of the first
 * frame it derives the data size and the duration, and it reports whether seeking is possible.
 */
package unnamed;

public class ConstantBitrateSeekMap implements TimeRange
{
	public final long firstFramePosition;

	public final int frameSize;

	public final int bitrate;

	public final boolean allowSeeksIfLengthUnknown;

	public final long dataSize;

	public final long durationUs;

	public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate, int frameSize, boolean allowSeeksIfLengthUnknown)
	{
		this.firstFramePosition = firstFramePosition;
		// A frame size of -1 is stored as 1.
		this.frameSize = frameSize == -1 ? 1 : frameSize;
		this.bitrate = bitrate;
		this.allowSeeksIfLengthUnknown = allowSeeksIfLengthUnknown;
		if (inputLength == -1)
		{
			this.dataSize = -1L;
			this.durationUs = -9223372036854775807L;
			return;
		}
		long size = inputLength - firstFramePosition;
		this.dataSize = size;
		// Bytes times eight million divided by bits per second gives microseconds. For example,
		// 100000 bytes at 128000 bps gives 6250000 us. A negative size counts as zero.
		this.durationUs = (Math.max(0L, size) * 8000000) / ((long) bitrate);
	}

	@Override
	public final boolean isSeekable()
	{
		return this.dataSize != -1 || this.allowSeeksIfLengthUnknown;
	}
}
