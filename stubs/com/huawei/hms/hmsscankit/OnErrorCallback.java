// Stand-in for Huawei HMS ScanKit (com.huawei.hms.hmsscankit, not served): told when a scan view fails.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    void onError(int errorCode);
}
