/*
 * Contract for looking up samples, sample indices and sample times by timestamp.
 */
package unnamed;

import java.util.List;

public interface SampleIndex {
    public List<Sample> samplesAt(long timestamp);

    public int indexForTime(long timestamp);

    public long timeOf(int sampleNo);

    public int count();
}
