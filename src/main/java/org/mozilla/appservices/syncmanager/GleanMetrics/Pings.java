/*
 * Declares the seven Glean ping types that the sync metrics are sent in. They are built once in
 * the static block and returned by the accessors of the single INSTANCE. Each name matches a
 * sendInPings entry in the metric classes, such as "logins-sync" in LoginsSyncV2 or "sync" in
 * SyncV2. Metrics with ping lifetime are held until the ping of that name is submitted.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import mozilla.telemetry.glean.private_.NoReasonCodes;
import mozilla.telemetry.glean.private_.PingType;

import kotlin.collections.CollectionsKt;

public final class Pings {
    public static final Pings INSTANCE;
    private static final PingType<NoReasonCodes> addressesSync;
    private static final PingType<NoReasonCodes> bookmarksSync;
    private static final PingType<NoReasonCodes> creditcardsSync;
    private static final PingType<NoReasonCodes> historySync;
    private static final PingType<NoReasonCodes> loginsSync;
    private static final PingType<NoReasonCodes> sync;
    private static final PingType<NoReasonCodes> tabsSync;

    /**
     * Each accessor returns a field built eagerly in the static block, so no lazy delegate is
     * involved here, unlike in the metric classes.
     */
    public final PingType<NoReasonCodes> addressesSync() {
        return addressesSync;
    }

    public final PingType<NoReasonCodes> bookmarksSync() {
        return bookmarksSync;
    }

    public final PingType<NoReasonCodes> creditcardsSync() {
        return creditcardsSync;
    }

    public final PingType<NoReasonCodes> historySync() {
        return historySync;
    }

    public final PingType<NoReasonCodes> loginsSync() {
        return loginsSync;
    }

    public final PingType<NoReasonCodes> sync() {
        return sync;
    }

    public final PingType<NoReasonCodes> tabsSync() {
        return tabsSync;
    }

    static {
        // INSTANCE is set before the pings, but the accessors read only static fields, so this
        // order has no effect on them.
        Pings pings = new Pings();
        INSTANCE = pings;
        // All seven pings pass the same flags and empty lists and differ only in name. A ping name
        // must match the sendInPings strings exactly, or metrics listing it will go to no ping.
        addressesSync = new PingType<>("addresses-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        bookmarksSync = new PingType<>("bookmarks-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        creditcardsSync = new PingType<>("creditcards-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        historySync = new PingType<>("history-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        loginsSync = new PingType<>("logins-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        sync = new PingType<>("sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
        tabsSync = new PingType<>("tabs-sync", false, false, true, true, true, CollectionsKt.emptyList(), CollectionsKt.emptyList(), true, CollectionsKt.emptyList());
    }

    private Pings() {
    }
}
