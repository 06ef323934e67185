// Stand-in for Huawei HMS ScanKit (com.huawei.hms.hmsscankit, not served): told the codes a scan view found.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
