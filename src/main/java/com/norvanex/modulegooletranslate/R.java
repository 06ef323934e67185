package com.norvanex.modulegooletranslate;

public final class R {
    private R() {}

    public static final class color {
        public static int icon_app_background = 2131099917;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 2131755406;
        public static int app_name_my = 2131755407;

        private string() {
        }
    }
}
