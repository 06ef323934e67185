package com.norvanex.modulesticyujiancore;

public final class R {

    public static final class color {
        public static int icon_app_background = 2131099917;

        private color() {
        }
    }

    public static final class drawable {
        public static int icon_app_foreground2 = 2131232407;
        public static int muti_home_ne = 2131232817;
        public static int muti_home_ne_night = 2131232818;
        public static int rains = 2131232983;
        public static int rains_night = 2131232984;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int home_top = 2131624075;
        public static int home_top_white = 2131624076;
        public static int icon_app = 2131624084;
        public static int icon_app_foreground = 2131624085;
        public static int icon_app_foreground_r = 2131624086;
        public static int icon_app_monet = 2131624087;
        public static int icon_app_round = 2131624088;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755406;
        public static int app_name_my = 2131755407;

        private string() {
        }
    }
}
