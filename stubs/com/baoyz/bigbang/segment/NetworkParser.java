// Stands in for NetworkParser of the word-segmentation library com.baoyz.bigbang (segment), which no registry
// serves. The library asks a segmentation server (dictHost); this stand-in splits the text on the device with
// the platform's dictionary word breaker (android.icu BreakIterator), so no server is needed.
package com.baoyz.bigbang.segment;

import android.icu.text.BreakIterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkParser extends SimpleParser {
    public final String dictHost;

    public NetworkParser(String dictHost) {
        this.dictHost = dictHost;
    }

    @Override
    protected String[] segment(String text) throws Exception {
        return splitWords(text);
    }

    /** Words and other runs of letters, digits or ideographs; spaces and punctuation are left out. */
    static String[] splitWords(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("no text");
        }
        BreakIterator it = BreakIterator.getWordInstance(Locale.CHINESE);
        it.setText(text);
        ArrayList<String> words = new ArrayList<>();
        int start = it.first();
        for (int end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
            if (it.getRuleStatus() != BreakIterator.WORD_NONE) {
                words.add(text.substring(start, end));
            }
        }
        return words.toArray(new String[0]);
    }
}
