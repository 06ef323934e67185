package app.web;

import com.baoyz.bigbang.segment.NetworkParser;
import com.baoyz.bigbang.segment.NetworkParserPullword;
import com.baoyz.bigbang.segment.SimpleParser;

public class SegmentParsers {

    private static SimpleParser networkParser;
    private static SimpleParser pullwordParser;

    /**
     * Returns null until initNetworkParser has been called.
     */
    public static SimpleParser getNetworkParser() {
        return networkParser;
    }

    /**
     * The first host wins. Later calls with a different dictHost return the existing parser
     * unchanged.
     */
    public static SimpleParser initNetworkParser(String dictHost) {
        if (networkParser == null) {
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
