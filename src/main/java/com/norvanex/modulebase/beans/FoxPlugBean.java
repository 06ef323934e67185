package com.norvanex.modulebase.beans;

import java.util.List;

/** A page of the add-on store's list. */
public class FoxPlugBean {

    private int code;
    private int counts;
    private List<ListsBean> lists;

    public int getCounts() {
        return counts;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private int id;
        private String uid;
        private String name;
        private String mdesc;
        private String authors;
        private String score;
        private String headimage;
        private String previewsimage;
        private String downloadurl;
        private String addurl;
        private int checked;
        private int rebuild;
        private boolean white;
        private boolean localHave;

        public int getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getMdesc() {
            return mdesc;
        }

        public String getAuthors() {
            return authors;
        }

        public String getScore() {
            return score;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getPreviewsimage() {
            return previewsimage;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getAddurl() {
            return addurl;
        }

        public int getChecked() {
            return checked;
        }

        public int getRebuild() {
            return rebuild;
        }

        public boolean isWhite() {
            return white;
        }

        public void setWhite(boolean white) {
            this.white = white;
        }

        public boolean isLocahave() {
            return localHave;
        }

        public void setLocalHave(boolean localHave) {
            this.localHave = localHave;
        }
    }
}
