package com.norvanex.luntan.beans;

import java.util.List;

/** One page of forum posts (wxpost/getAppPosts). */
public class Post {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<PostsDTO> posts;

        public List<PostsDTO> getPosts() {
            return posts;
        }

        public static class PostsDTO {
            private int id;
            /** Seconds since the epoch. */
            private long createTime;
            /** Filled on the client from createTime for display. */
            private transient String timeText;

            public int getId() {
                return id;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getTimeText() {
                return timeText;
            }

            public void setTimeText(String timeText) {
                this.timeText = timeText;
            }
        }
    }
}
