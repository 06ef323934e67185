/*
 * Closed set of variants describing how to build a labeled metric; each carries common metric
 * data, and the distribution kinds add their own settings.
 */
package mozilla.telemetry.glean.internal

public sealed class LabeledMetricData {
    public companion object

    public data class Common(val `cmd`: CommonMetricData): LabeledMetricData() {
        public companion object
    }

    /**
     * Adds a bucket range from rangeMin to rangeMax, a bucket count and a histogram type.
     */
    public data class CustomDistribution(val `cmd`: CommonMetricData, val `rangeMin`: kotlin.Long, val `rangeMax`: kotlin.Long, val `bucketCount`: kotlin.Long, val `histogramType`: HistogramType): LabeledMetricData() {
        public companion object
    }

    public data class MemoryDistribution(val `cmd`: CommonMetricData, val `unit`: MemoryUnit): LabeledMetricData() {
        public companion object
    }

    public data class TimingDistribution(val `cmd`: CommonMetricData, val `unit`: TimeUnit): LabeledMetricData() {
        public companion object
    }

}
