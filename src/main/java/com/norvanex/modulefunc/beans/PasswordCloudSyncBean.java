/*
 * Groups the password cloud sync data types as nested static classes: a server response, three
 * request bodies, a synced item, its safety-event and backup records, and the local sync state.
 * The types share parts: CloudResponse and SyncRequest both carry lists of Item, and CloudResponse
 * and SyncState both hold a SafetyEvent. Fields are public, and only EnabledRequest has a
 * constructor, so callers fill the other objects field by field.
 */
package com.norvanex.modulefunc.beans;

import java.util.ArrayList;
import java.util.HashMap;

public final class PasswordCloudSyncBean {

    public static final class CloudResponse {
        public String public_key;
        public String key_id;
        /**
         * Boxed Integer, unlike the other numeric fields, so it stays null when unset instead of
         * reading 0.
         */
        public Integer status;
        public String detail;
        public int crypto_version;
        public boolean initialized;
        public boolean enabled;
        public long revision;
        public String request_id;
        public String nonce;
        public String ciphertext;
        public String tag;
        public int legacy_record_count;
        public int new_record_count;
        public boolean unchanged;
        public String legacy_migration_status;
        public SafetyEvent safety;
        public ArrayList<Item> items;
        public ArrayList<Backup> backups;
    }

    public static final class SyncRequest {
        public String mode;
        public long base_revision;
        public ArrayList<Item> items;
        public String resolve_safety_event_id;
    }

    public static final class BootstrapRequest {
        public long known_revision;
        public boolean force_items;
        public String acknowledged_safety_event_id;
    }

    public static final class EnabledRequest {
        public boolean enabled;

        public EnabledRequest(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class Item {
        public String key;
        public String origin;
        public String formActionOrigin;
        public String username;
        public String password;
        public long mtime;
        public int deleted;
    }

    public static final class SafetyEvent {
        public String event_id;
        public long revision;
        public String source_device;
        public int before_count;
        public int delete_count;
    }

    public static final class Backup {
        public String date;
        public long revision;
        public int active_count;
        public long updated_at;
    }

    public static final class SyncState {
        public boolean initialized;
        public String deviceId;
        /**
         * storage and the two safety ids start as empty strings, and the four maps start empty, so
         * a newly built SyncState has no null in these fields; pendingSafety and deviceId still
         * start null.
         */
        public String storage = "";
        public long revision;
        public boolean dirty;
        public String acknowledgedSafetyId = "";
        public String promptedSafetyId = "";
        public SafetyEvent pendingSafety;
        public HashMap<String, Long> known = new HashMap<>();
        public HashMap<String, Long> tombstones = new HashMap<>();
        public HashMap<String, ItemIdentity> knownItems = new HashMap<>();
        public HashMap<String, ItemIdentity> tombstoneItems = new HashMap<>();
    }

    /**
     * Holds only origin, username and password, a subset of Item's fields that leaves out key,
     * formActionOrigin, mtime and deleted.
     */
    public static final class ItemIdentity {
        public String origin;
        public String username;
        public String password;
    }
}
