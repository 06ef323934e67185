/*
 * Keeps two lazily created, shared word-segmentation parsers: a network parser bound to a
 * dictionary host and a pullword parser.
 */
package app.web;

import android.text.TextUtils;

import com.baoyz.bigbang.segment.NetworkParser;
import com.baoyz.bigbang.segment.NetworkParserPullword;
import com.baoyz.bigbang.segment.SimpleParser;

public class SegmentParsers {

    private static SimpleParser networkParser;
    private static SimpleParser pullwordParser;

    /**
     * Null until initNetworkParser has run.
     */
    public static SimpleParser getNetworkParser() {
        return networkParser;
    }

    /**
     * A later call with a different dictHost replaces the parser with one for that host.
     */
    public static SimpleParser initNetworkParser(String dictHost) {
        // The cast holds because only initNetworkParser assigns this field, always with a
        // NetworkParser. TextUtils.equals treats two nulls as equal.
        if (networkParser == null || !TextUtils.equals(((NetworkParser) networkParser).dictHost, dictHost)) {
            networkParser = new NetworkParser(dictHost);
        }
        return networkParser;
    }

    public static SimpleParser getPullwordParser() {
        if (pullwordParser == null) {
            pullwordParser = new NetworkParserPullword();
        }
        return pullwordParser;
    }
}
