// Stand-in for Huawei HMS ScanKit (com.huawei.hms.ml.scan, not served): which code types to look for, and whether
// the picture is a still photo.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;
        private boolean photoMode;

        /** A bit mask of HmsScanBase.*_SCAN_TYPE values; 0 means every type. */
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int mask = type;
            for (int t : moreTypes) {
                mask |= t;
            }
            this.mode = mask == 0 ? HmsScanBase.ALL_SCAN_TYPE : mask;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
