/*
 * Plain data holders for cloud bookmark sync, with public fields and no behavior. CloudResponse
 * can nest Record lists, Backup entries, a SafetyEvent and a SnapshotDownload. SnapshotPayload
 * wraps a list of Record. SyncState keeps local progress and id mappings between runs. Field names
 * are snake_case, so anything that binds them by name must use those exact keys.
 */
package com.norvanex.moduleuser.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class BookmarkCloudSyncBean {

    public static final class CloudResponse {
        /**
         * Boxed so it can be null when never set, unlike code, which defaults to 0.
         */
        public Integer status;
        public int code;
        public String detail;
        public String request_id;
        public boolean enabled;
        public boolean initialized;
        public boolean exists;
        public boolean legacy_mobile_snapshot_enabled;
        public boolean delta;
        public long revision;
        public long updated_at;
        public int active_count;
        public int record_count;
        public boolean records_omitted;
        public int crypto_version;
        public String key_id;
        public String public_key;
        public String ciphertext;
        public String nonce;
        public boolean base_conflict;
        public boolean read_only_safe_version;
        public boolean unchanged;
        public String content_md5;
        public SnapshotDownload snapshot_download;
        public boolean snapshot_accepted;
        public ArrayList<Record> records;
        public ArrayList<Backup> backups;
        public SafetyEvent safety;
        public String tag;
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
        public String device_id;
        public long revision;
        public long updated_at;
        public int active_count;
        public String content_md5;
    }

    public static final class SnapshotDownload {
        public long expires_at;
        public String url;
        public String object_hash;
        public long object_size;
        public String content_md5;
        public int record_count;
        public int active_count;
        public String data_key;
        public String data_nonce;
        public String data_tag;
        public String aad;
    }

    public static final class SnapshotPayload {
        public int version;
        public String scope;
        public ArrayList<Record> records;
    }

    public static final class Record {
        public String cloud_id;
        public String parent_id;
        public String type;
        public String title;
        public String url;
        public int sort_order;
        public long created_at;
        public String device_id;
        public long updated_at;
        /**
         * Stored as an int rather than a boolean, so any nonzero value has to be interpreted by
         * the code that reads it.
         */
        public int deleted;
    }

    public static final class SyncState {
        public boolean initialized;
        public long revision;
        /**
         * Each new SyncState draws a fresh random UUID. A state that is rebuilt instead of
         * restored therefore gets a different device id.
         */
        public String deviceId = UUID.randomUUID().toString();
        /**
         * These start as empty strings rather than null, so comparisons on a fresh state need no
         * null check.
         */
        public String contentMd5 = "";
        public String acknowledgedSafetyId = "";
        public SafetyEvent pendingSafety;
        public long ignoredSafetyRevision;
        /**
         * All maps start empty rather than null and are keyed by string ids. tombstones maps an id
         * to a long value, and tombstoneRecords maps an id to its Record.
         */
        public HashMap<String, String> nativeToCloud = new HashMap<>();
        public HashMap<String, Record> known = new HashMap<>();
        public HashMap<String, Long> tombstones = new HashMap<>();
        public HashMap<String, Record> tombstoneRecords = new HashMap<>();
    }
}
