/*
 * Defines two settings events in category sync_settings. The save event carries the disabled and
 * enabled engine strings as extras, and the openMenu event carries none. Both are built on first
 * access and sent in the events ping.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics

import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType
import mozilla.telemetry.glean.private_.NoExtras

object SyncSettings {
  data class SaveExtra(
    /**
     * Disabled engines
     */
    val disabledEngines: String? = null,
    /**
     * Enabled engines
     */
    val enabledEngines: String? = null,
  ) : EventExtras {
    /**
     * Each field is written under its snake_case key only when it is non-null, so SaveExtra() with
     * both fields null yields an empty map.
     */
    override fun toExtraRecord(): Map<String, String> {
      val map = mutableMapOf<String, String>()
      if (this.disabledEngines != null) {
        map["disabled_engines"] = this.disabledEngines
      }
      if (this.enabledEngines != null) {
        map["enabled_engines"] = this.enabledEngines
      }
      return map
    }
  }

  @get:JvmName("save")
  val save: EventMetricType<SaveExtra> by lazy {
    EventMetricType<SaveExtra>(
      CommonMetricData(
        "sync_settings",
        "save",
        listOf("events"),
        Lifetime.PING,
        false
      ),
      listOf("disabled_engines", "enabled_engines")
    )
  }
  /**
   * JvmName makes the Java getter openMenu rather than getOpenMenu, and the empty key list fits
   * NoExtras, which records nothing.
   */
  @get:JvmName("openMenu")
  val openMenu: EventMetricType<NoExtras> by lazy {
    EventMetricType<NoExtras>(
      CommonMetricData(
        "sync_settings",
        "open_menu",
        listOf("events"),
        Lifetime.PING,
        false
      ),
      listOf()
    )
  }
}
