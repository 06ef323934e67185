/*
 * Stand-in for the txt reader library's reader state (com.bifan.txtreaderlib, not served): the loaded text as
 * paragraphs (each with its line break, so character indexes count over the whole text), the pages the view cut it
 * into, the style and the settings.
 */
package com.bifan.txtreaderlib.main;

import java.util.ArrayList;
import java.util.List;

import model.TextPosition;

public class TxtReaderContext {
    private final TxtConfig txtConfig = new TxtConfig();
    private final ParagraphData paragraphData = new ParagraphData();
    private final PageData pageData = new PageData();
    private final Style style = new Style();

    public TxtConfig getTxtConfig() {
        return txtConfig;
    }

    public ParagraphData getParagraphData() {
        return paragraphData;
    }

    public PageData getPageData() {
        return pageData;
    }

    public Style getStyle() {
        return style;
    }

    /** Drops the loaded text and its pages. */
    public void clear() {
        paragraphData.clear();
        pageData.clear();
    }

    /** The text's colours; name is the chosen theme's, null for colours set directly. */
    public static class Style {
        public String name;
        public int textColor = 0xff333333;
        public int backgroundColor = 0xfff5f0e1;
    }

    public static class ParagraphData {
        private final List<String> paragraphs = new ArrayList<>();
        private final List<Integer> starts = new ArrayList<>();
        private int charNum;

        /** Adds a paragraph (its line break included); returns its index. */
        public int add(String paragraph) {
            starts.add(charNum);
            paragraphs.add(paragraph);
            charNum += paragraph.length();
            return paragraphs.size() - 1;
        }

        public void clear() {
            paragraphs.clear();
            starts.clear();
            charNum = 0;
        }

        /** Characters of the whole text. */
        public int getCharNum() {
            return charNum;
        }

        public int getParagraphNum() {
            return paragraphs.size();
        }

        public String getParagraph(int index) {
            return index >= 0 && index < paragraphs.size() ? paragraphs.get(index) : "";
        }

        /** Index of the paragraph's first character in the whole text. */
        public int getParaStartCharIndex(int index) {
            if (index <= 0 || paragraphs.isEmpty()) {
                return 0;
            }
            return index < starts.size() ? starts.get(index) : charNum;
        }

        /** The paragraph holding the character; -1 when the text has none. */
        public int findParagraphIndexByCharIndex(int charIndex) {
            if (paragraphs.isEmpty()) {
                return -1;
            }
            int low = 0;
            int high = starts.size() - 1;
            while (low < high) {
                int mid = (low + high + 1) >>> 1;
                if (starts.get(mid) <= charIndex) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            return low;
        }
    }

    /** A line of a page: the part [start, end) of a paragraph. */
    public static class Line {
        public final int paragraphIndex;
        public final int start;
        public final int end;
        public final String text;

        public Line(int paragraphIndex, int start, int end, String text) {
            this.paragraphIndex = paragraphIndex;
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    public static class Page {
        private final List<Line> lines = new ArrayList<>();

        public List<Line> getLines() {
            return lines;
        }

        /** The page's first character. */
        public TextPosition getFirstChar() {
            Line line = lines.get(0);
            return new TextPosition(line.paragraphIndex, line.start, line.text.isEmpty() ? '\n' : line.text.charAt(0));
        }
    }

    public static class PageData {
        private final List<Page> pages = new ArrayList<>();
        private int current;

        public List<Page> getPages() {
            return pages;
        }

        public int getPageNum() {
            return pages.size();
        }

        public int getCurrentIndex() {
            return current;
        }

        public void setCurrentIndex(int index) {
            current = Math.max(0, Math.min(index, pages.size() - 1));
        }

        /** The page on screen; null before a text is loaded. */
        public Page getCurrentPage() {
            return pages.isEmpty() ? null : pages.get(current);
        }

        public void clear() {
            pages.clear();
            current = 0;
        }
    }
}
