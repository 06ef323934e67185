package com.norvanex.luntan.beans;

import java.util.List;

/** The forum's login reply (wxuser/applogin): code 1 is a valid login; data holds the user's token and school page. */
public class Login {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String token;
        private int scId;
        private String avatar;
        private String schoolName;
        private String message;
        private int messageCount;
        private List<AdDTO> ads;
        private List<TopicDTO> topics;

        public String getToken() {
            return token;
        }

        public int getScId() {
            return scId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMessage() {
            return message;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public List<AdDTO> getAds() {
            return ads;
        }

        public List<TopicDTO> getTopics() {
            return topics;
        }

        /** One banner of the forum header. */
        public static class AdDTO {
        }

        /** One topic tab; id 0 is the local "recent" tab. */
        public static class TopicDTO {
            private int id;
            private String name;
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
