/*
 * Builds a request payload: a top-level object with fixed defaults and an initially empty message
 * list. Each message gets a default role and a content object that holds a list of text parts.
 */
package com.norvanex.modulechat.beans;

import java.util.ArrayList;
import java.util.List;

public class QueBean {

    private String action = "next";
    private String model;
    private String parentMessageId;
    private String sign="scdsuvb";
    private List<MessagesDTO> messages = new ArrayList<>();

    public QueBean() {

    }

    public final List<MessagesDTO> getMessages() {
        return this.messages;
    }

    public static class MessagesDTO {

        private String id = "043eb87f-824a-4b64-b034-3c937ac88b03";
        private String role = "user";
        private ContentDTO content;

        public MessagesDTO() {
            // Each message owns a fresh ContentDTO with its own empty parts list.
            this.content = new ContentDTO();
        }


        public final ContentDTO getContent() {
            return this.content;
        }

        public static class ContentDTO {

            private String contentType = "text";
            private List<String> parts;

            public ContentDTO() {
                this.parts = new ArrayList<>();
            }

            /**
             * Stores the caller's list itself, so later changes the caller makes to that list show
             * up here.
             */
            public final void setParts(ArrayList arrayList) {
                this.parts = arrayList;
            }
        }
    }
}
