// Stand-in for Baidu UAQ analytics agent (com.baidu.uaq.agent.android.customtransmission, not served): a named custom
// upload channel.
package com.baidu.uaq.agent.android.customtransmission;

public class APMUploadConfigure {
    private final String uploadName;

    public APMUploadConfigure(String uploadName) {
        this.uploadName = uploadName;
    }

    public String getUploadName() {
        return uploadName;
    }
}
