package com.norvanex.modulebase.util;

import media.HttpRequest;

/** Reads a sniffed playlist's text (the resource's playlist): its length in seconds. */
public final class M3u8Util {

    private M3u8Util() {
    }

    public static class M3u8Info {
        private final double duration;
        private final String content;

        M3u8Info(double duration, String content) {
            this.duration = duration;
            this.content = content;
        }

        /** The sum of the segments' #EXTINF lengths; 0 for no media playlist. */
        public double getDuration() {
            return duration;
        }

        public String getContent() {
            return content;
        }
    }

    public static M3u8Info parse(HttpRequest resource) {
        String content = resource.getPlaylist() == null ? "" : resource.getPlaylist();
        double duration = 0;
        for (String line : content.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    duration += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new M3u8Info(duration, content);
    }
}
