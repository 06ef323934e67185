/*
 * Gson-mapped response with a code, an open flag, a count and a list of nitifyData entries, each
 * carrying id, name, title, md5 and url, all read through getters only.
 */
package com.norvanex.modulebase.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeBean {

    /**
     * canPost has no SerializedName, so Gson matches it by field name; being a primitive it reads
     * false when absent.
     */
    private boolean canPost;
    @SerializedName("code")
    private Integer code;
    @SerializedName("isOpenSubscrbe")
    private Boolean isOpenSubscrbe;
    @SerializedName("num")
    private Integer num;

    public final boolean isCanPost() {
        return this.canPost;
    }

    public final Boolean getIsOpenSubscrbe() {
        return this.isOpenSubscrbe;
    }

    public final Integer getNum() {
        return this.num;
    }

    @SerializedName("nitifyData")
    private List<NitifyDataDTO> nitifyData;

    public static class NitifyDataDTO {
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        /**
         * md5 and url carry no SerializedName, so Gson maps them by their field names.
         */
        private String md5;
        String url;

        public final Integer getId() {
            return this.id;
        }

        public final String getMd5() {
            return this.md5;
        }

        public final String getName() {
            return this.name;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    public final List<NitifyDataDTO> getNitifyData() {
        return this.nitifyData;
    }

}
