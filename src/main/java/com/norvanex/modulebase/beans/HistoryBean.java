/*
 * Holds a session-history record as plain Serializable objects: a HistorysBean with an ordered
 * list of EntriesBean entries and three integer positions, plus a ScrolldataBean with a scroll
 * string and nested zoom and display-size data. Field names serve as the JSON keys for Gson,
 * except id, which the annotation binds to "ID". Every nested class is static and Serializable.
 * Gson can therefore build each one without an outer instance, and Java serialization of the top
 * object can reach the whole tree. The classes hold data only, with no logic.
 */
package com.norvanex.modulebase.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryBean implements Serializable {

    /**
     * Stays null until it is set or parsed, so getHistory returns null when the JSON has no
     * "history" object.
     */
    private HistorysBean history;
    private ScrolldataBean scrolldata;

    public HistorysBean getHistory() {
        return history;
    }

    public ScrolldataBean getScrolldata() {
        return scrolldata;
    }

    public void setHistory(HistorysBean history) {
        this.history = history;
    }

    public void setScrolldata(ScrolldataBean scrolldata) {
        this.scrolldata = scrolldata;
    }

    /**
     * Must be Serializable as well. Otherwise, serializing a HistoryBean whose scrolldata is set
     * would throw NotSerializableException.
     */
    public static class ScrolldataBean  implements  Serializable {
        /**
         * scroll : 0,0
         * zoom : {"displaySize":{"width":1080,"height":2132},"resolution":1}
         */

        private String scroll;
        private ZoomBean zoom;

        public void setZoom(ZoomBean zoom) {
            this.zoom = zoom;
        }

        public static class ZoomBean  implements  Serializable {
            /**
             * displaySize : {"width":1080,"height":2132}
             * resolution : 1
             */

            private DisplaySizeBean displaySize;
            /**
             * Field initializers run in the implicit no-arg constructor, which Gson uses. A
             * missing "resolution" key therefore leaves 1 here rather than 0.
             */
            private float resolution = 1;

            public void setDisplaySize(DisplaySizeBean displaySize) {
                this.displaySize = displaySize;
            }

            public static class DisplaySizeBean  implements  Serializable {
                /**
                 * width : 1080
                 * height : 2132
                 */

                private int width = 1080;
                /**
                 * The same rule applies: an absent key keeps the 1080 by 2132 defaults, and a key
                 * present in the JSON overwrites them.
                 */
                private int height = 2132;

            }
        }
    }

    public static class HistorysBean  implements Serializable {

        /**
         * index, fromIdx and requestedIndex become 0 when absent from the JSON, while entries
         * stays null. Callers of getEntries must handle null as well as an empty list.
         */
        private int index;
        private List<EntriesBean> entries;
        private int fromIdx;
        private int requestedIndex;

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public int getFromIdx() {
            return fromIdx;
        }

        public int getIndex() {
            return index;
        }

        public int getRequestedIndex() {
            return requestedIndex;
        }

        public void setEntries(List<EntriesBean> entries) {
            this.entries = entries;
        }

        public void setFromIdx(int fromIdx) {
            this.fromIdx = fromIdx;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRequestedIndex(int requestedIndex) {
            this.requestedIndex = requestedIndex;
        }

        public static class EntriesBean  implements  Serializable {

            private boolean persist;
            private String url;
            private long cacheKey;
            private String resultPrincipalURI;
            private boolean hasUserInteraction;
            private String title;
            private boolean loadReplace;
            private String docshellUUID;
            private boolean loadReplace2;
            private String originalURI;
            private String referrerInfo;
            private long docIdentifier;
            /**
             * Gson reads and writes this field under the key "ID" rather than "id". Renaming the
             * Java field keeps that key, but removing the annotation changes it.
             */
            @SerializedName("ID")
            private long id;
            /**
             * Without annotations, these field names must match the JSON keys exactly, underscore
             * and suffix included; renaming a field stops it from being filled.
             */
            private String partitionedPrincipalToInherit_base64;
            private String principalToInherit_base64;
            private String csp;
            private String triggeringPrincipal_base64;

            public void setCacheKey(long cacheKey) {
                this.cacheKey = cacheKey;
            }

            public void setHasUserInteraction(boolean hasUserInteraction) {
                this.hasUserInteraction = hasUserInteraction;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLoadReplace(boolean loadReplace) {
                this.loadReplace = loadReplace;
            }

            public void setLoadReplace2(boolean loadReplace2) {
                this.loadReplace2 = loadReplace2;
            }

            public void setOriginalURI(String originalURI) {
                this.originalURI = originalURI;
            }

            public void setPersist(boolean persist) {
                this.persist = persist;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
