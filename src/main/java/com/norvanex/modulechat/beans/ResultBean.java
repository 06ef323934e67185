/*
 * Holds a parsed response: top-level metadata plus a list of choices, each carrying a delta whose
 * content string is the only nested value exposed. No constructor or setters are shown, so the
 * fields are filled from outside the class.
 */
package com.norvanex.modulechat.beans;

import java.util.List;

public class ResultBean {

    private String id;
    private String object;
    private Integer created;
    private String model;
    private Object systemFingerprint;
    private List<ChoicesDTO> choices;

    /**
     * Returns null, not an empty list, when the field was never filled.
     */
    public final List<ChoicesDTO> getChoices() {
        return this.choices;
    }

    public static class ChoicesDTO {

        private Integer index;
        private DeltaDTO delta;
        private Object finishReason;

        public final DeltaDTO getDelta() {
            return this.delta;
        }

        public static class DeltaDTO {

            private String content;

            public final String getContent() {
                return this.content;
            }
        }
    }
}
