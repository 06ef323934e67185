// Stands in for NetworkParserPullword of the word-segmentation library com.baoyz.bigbang (segment), which no
// registry serves. The library asks the Pullword service; this stand-in splits the text on the device as
// NetworkParser does.
package com.baoyz.bigbang.segment;

public class NetworkParserPullword extends SimpleParser {
    @Override
    protected String[] segment(String text) throws Exception {
        return NetworkParser.splitWords(text);
    }
}
