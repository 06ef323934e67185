package com.norvanex.modulebase.beans;

import java.util.List;

/** The account's devices with synced bookmarks/tabs, as the server lists them. */
public class HuLianListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String md5;
        /** Seconds since the epoch. */
        private int updatetime;
        private String qiniukey;
        private String downloadurl;
        private List<FirefoxTabBean> firefoxTabBean;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public String getQiniukey() {
            return qiniukey;
        }

        public void setQiniukey(String qiniukey) {
            this.qiniukey = qiniukey;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public List<FirefoxTabBean> getFirefoxTabBean() {
            return firefoxTabBean;
        }

        public void setFirefoxTabBean(List<FirefoxTabBean> firefoxTabBean) {
            this.firefoxTabBean = firefoxTabBean;
        }
    }
}
