/*
 * Defines two tab events, received and sent, each paired with an extras class whose toExtraRecord
 * turns its non-null fields into a string map. Each metric object is built on first access to its
 * property and then reused. The keys each toExtraRecord writes match the key list passed to that
 * event's constructor.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics

import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType

object FxaTabV2 {
  data class ReceivedExtra(
    /**
     * Flow ID for telemetry
     */
    val flowId: String? = null,
    val reason: String? = null,
    val streamId: String? = null,
  ) : EventExtras {
    /**
     * Only null fields are skipped, so an empty string is still recorded; for example
     * ReceivedExtra(flowId = "a") yields just {flow_id=a}.
     */
    override fun toExtraRecord(): Map<String, String> {
      val map = mutableMapOf<String, String>()
      if (this.flowId != null) {
        map["flow_id"] = this.flowId
      }
      if (this.reason != null) {
        map["reason"] = this.reason
      }
      if (this.streamId != null) {
        map["stream_id"] = this.streamId
      }
      return map
    }
  }

  @get:JvmName("received")
  val received: EventMetricType<ReceivedExtra> by lazy {
    // This event has category fxa_tab_v2 and name received, and it is sent in the sync ping.
    EventMetricType<ReceivedExtra>(
      CommonMetricData(
        "fxa_tab_v2",
        "received",
        listOf("sync"),
        Lifetime.PING,
        false
      ),
      listOf("flow_id", "reason", "stream_id")
    )
  }
  data class SentExtra(
    /**
     * Flow ID for telemetry
     */
    val flowId: String? = null,
    val streamId: String? = null,
  ) : EventExtras {
    override fun toExtraRecord(): Map<String, String> {
      val map = mutableMapOf<String, String>()
      if (this.flowId != null) {
        map["flow_id"] = this.flowId
      }
      if (this.streamId != null) {
        map["stream_id"] = this.streamId
      }
      return map
    }
  }

  @get:JvmName("sent")
  val sent: EventMetricType<SentExtra> by lazy {
    EventMetricType<SentExtra>(
      CommonMetricData(
        "fxa_tab_v2",
        "sent",
        listOf("sync"),
        Lifetime.PING,
        false
      ),
      listOf("flow_id", "stream_id")
    )
  }
}
