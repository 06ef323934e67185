/*
 * Data holder for a message string plus a list of Detail entries, each with its own list of Lists
 * items.
 */
package browser.utils;

import java.util.List;

public class NavigateBean {
    public String msg;
    public List<Detail> detail;

    /**
     * Non-static inner class, so Java code can only create one through a NavigateBean instance;
     * only icon and name have getters.
     */
    public class Detail {
        private String bg;
        private String icon;
        private String name;
        private int type;
        private String url;
        private List<Lists> lists;

        public final String getIcon() {
            return icon;
        }

        public final String getName() {
            return name;
        }

        public class Lists {
            private String key;
            private String url;
            private String bg;
            private String icon;


            public final String getBg() {
                return bg;
            }


            public final String getIcon() {
                return icon;
            }

            public final String getKey() {
                return key;
            }

            /**
             * Overwrites the icon in place with the fixed value "back"; resetKey and clearUrl
             * likewise replace key and url with fixed values.
             */
            public final void resetIcon() {
                this.icon = "back";
            }

            public final void resetKey() {
                this.key = "返回";
            }

            public final void clearUrl() {
                this.url = "";
            }


        }
    }
}
