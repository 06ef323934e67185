/*
 * Answers only the position, duration and seekability queries; positionUs is a public field that
 * getPositionUs returns as is.
 */
package unnamed;

/**
 * 占位的寻道映射：可寻道，时长为0，{@link #getPositionUs()}返回{@code positionUs}；
 * 其余查询未实现。
 *
 */
public final class StubSeekableSource implements SeekMap2 {

    public long positionUs;

    @Override
    public long getTimeUs(long position) {
        ArrayUtil.unsupported(null, position);
        // throw null raises a NullPointerException if ArrayUtil.unsupported returns normally.
        throw null;
    }

    @Override
    public SeekTable.Points getSeekPoints(long timeUs) {
        ArrayUtil.unsupported(null, timeUs);
        throw null;
    }

    public boolean canSeekTo(long timeUs) {
        // Every call throws NullPointerException.
        throw null;
    }

    @Override
    public long getDurationUs() {
        return 0L;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getPositionUs() {
        return positionUs;
    }

}
