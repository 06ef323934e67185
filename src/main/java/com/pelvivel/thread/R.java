package com.pelvivel.thread;

public final class R {
    public static final class string {
        public static int app_name = 0x7f100184;

        private string() {
        }
    }

    private R() {
    }

}
