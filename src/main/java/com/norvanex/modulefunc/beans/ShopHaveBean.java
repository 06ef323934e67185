package com.norvanex.modulefunc.beans;

/** The add-on store's answer to "is this add-on in the store", with its latest version. */
public class ShopHaveBean {

    private int code;
    private DetailBean detail;

    public int getCode() {
        return code;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String version;
        private String downloadurl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }
    }
}
