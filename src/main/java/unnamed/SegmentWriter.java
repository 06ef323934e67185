/*
 * Takes a SegmentTimeWindow and writes it as one sample to the owner's sample writer. Each segment
 * becomes a Bundle, and the list and the duration are packed into one Bundle, marshalled through a
 * Parcel and appended to the owner's scratch buffer. The sample time is then worked out from
 * baseTimeUs, the window start and the format's subsample offset, and committed with bit 1 set in
 * flags.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.common.C;
import androidx.media3.common.Format;

import java.util.ArrayList;
import java.util.Collection;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * 将片段集合序列化为 Bundle，并作为一个样本写入轨道输出
 */

public final class SegmentWriter implements ValueConsumer {
    public final SegmentOwner owner;

    public SegmentWriter(SegmentOwner owner, long baseTimeUs, int flags) {
        this.owner = owner;
        this.baseTimeUs = baseTimeUs;
        this.flags = flags;
    }

    public final long baseTimeUs;     // 样本基准时间（微秒）
    public final int flags;

    @Override
    public void accept(Object value) {
        SegmentTimeWindow segmentTimeWindow = (SegmentTimeWindow) value;

        // 构建媒体片段数据
        byte[] data;
        {
            ParsableByteArray scratch = owner.scratch;
            // getClass() throws NullPointerException when the owner has no format, before any
            // bytes are written.
            owner.format.getClass();

            Collection segments = segmentTimeWindow.segments;
            long durationUs = segmentTimeWindow.durationUs;
            BundleConverter converter = new BundleConverter();
            ArrayList list = new ArrayList<>(segments.size());
            for (Object segment : segments) {
                list.add((Bundle) converter.apply(segment));
            }

            Bundle bundle = new Bundle();
            {
                bundle.putParcelableArrayList("c", list);
                bundle.putLong("d", durationUs);
            }
            Parcel createFrom = Parcel.obtain();
            createFrom.writeBundle(bundle);
            data = createFrom.marshall();
            // The Parcel is recycled only after marshall() has copied its bytes out.
            createFrom.recycle();

            scratch.getClass();
            // The scratch buffer gets the whole marshalled array, and its length becomes the
            // sample size passed on below.
            scratch.writeBytes(data.length, data);
        }

        // 写入数据帧
        owner.sampleWriter.writeSampleData(data.length, owner.scratch);

        //写入元数据
        long sampleTimeUs;
        {
            // 片段起始时间
            long segmentStartPtsUs = segmentTimeWindow.startUs;
            // 媒体表征格式
            Format format = owner.format;

            sampleTimeUs = baseTimeUs;

            // E.g. baseTimeUs 1,000,000 with start 500,000 gives 1,500,000 when the offset is
            // MAX_VALUE; otherwise it is start plus offset, dropping baseTimeUs. An unset start
            // requires the offset to be MAX_VALUE.
            if (segmentStartPtsUs == C.TIME_UNSET) {
                Assertions.checkArgument(format.subsampleOffsetUs == Long.MAX_VALUE);
            } else {
                if (format.subsampleOffsetUs == Long.MAX_VALUE) {
                    sampleTimeUs += segmentStartPtsUs;
                } else {
                    sampleTimeUs = segmentStartPtsUs + format.subsampleOffsetUs;
                }
            }

        }
        // 1 为关键帧标志
        owner.sampleWriter.commitSample(sampleTimeUs, flags | 1, data.length, /* offset= */ 0, null);
    }
}
