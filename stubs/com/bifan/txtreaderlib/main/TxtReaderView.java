/*
 * Stand-in for the txt reader library's reader view (com.bifan.txtreaderlib, not served): takes a text, splits it
 * into paragraphs at line breaks, finds the chapters (lines such as "第一章 ..." or "Chapter 1"), cuts the text into
 * pages that fit the view at the current text size (a chapter starts a page), draws the page on screen and turns
 * pages on taps at the left and right thirds (the middle third goes to the centre listener), volume keys or the
 * calls below. More text can be appended while reading. Page-switch modes are stored; the page switches without an
 * animation.
 */
package com.bifan.txtreaderlib.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import model.ReaderError;
import model.TextPosition;
import reader.CenterClickListener;
import reader.Chapter;
import reader.LoadCallback;
import reader.PageChangeListener;
import reader.PageEdgeListener;
import reader.SliderListener;
import reader.TextSelectListener;

public class TxtReaderView extends View {
    /** Told when a page turn is tried past the last page. */
    public interface PageEndMoveListener {
        void onPageEndMove();
    }

    private static final Pattern CHAPTER = Pattern.compile(
            "^\\s*(第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇]|[Cc]hapter\\s*\\d+).{0,30}$");

    private final TxtReaderContext readerContext = new TxtReaderContext();
    private final List<Chapter> chapters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private CenterClickListener centerClickListener;
    private PageChangeListener pageChangeListener;
    private PageEdgeListener pageEdgeListener;
    private PageEndMoveListener pageEndMoveListener;
    private TextSelectListener textSelectListener;
    private SliderListener sliderListener;
    private String selectedText;

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(readerContext.getTxtConfig().textSize);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onTap(e.getX(), true);
                if (!isCenter(e.getX()) || centerClickListener == null || !centerClickListener.onCenterLongClick(share(e.getX()))) {
                    selectParagraphAt(e.getY());
                }
            }
        });
    }

    public TxtReaderContext getTxtReaderContext() {
        return readerContext;
    }

    /** Shows the text from its start; the callback runs on the main thread. */
    public void loadText(final String text, final LoadCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onLoadStart(null);
                if (text == null || text.trim().isEmpty()) {
                    callback.onLoadError(new ReaderError("empty text"));
                    return;
                }
                readerContext.clear();
                chapters.clear();
                addParagraphs(text);
                paginate(0);
                callback.onSuccess();
                notifyPageChanged();
            }
        });
    }

    /** Adds text after what is loaded; the page on screen stays. */
    public void appendText(final String text, final LoadCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (text == null || text.isEmpty()) {
                    callback.onLoadError(new ReaderError("empty text"));
                    return;
                }
                int first = firstCharIndex();
                addParagraphs(text);
                paginate(first);
                callback.onSuccess();
                notifyPageChanged();
            }
        });
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    /** The chapter of the page on screen; null when the text has no chapter before it. */
    public Chapter getCurrentChapter() {
        TxtReaderContext.Page page = readerContext.getPageData().getCurrentPage();
        return page == null ? null : chapterOfParagraph(page.getFirstChar().paragraphIndex);
    }

    /** The chapter at a reading progress of 0 to 100. */
    public Chapter getChapterFromProgress(int progress) {
        int charIndex = (int) ((long) readerContext.getParagraphData().getCharNum() * progress / 100);
        return chapterOfParagraph(readerContext.getParagraphData().findParagraphIndexByCharIndex(charIndex));
    }

    /** The first two lines of the page on screen. */
    public String getCurrentFirstLines() {
        TxtReaderContext.Page page = readerContext.getPageData().getCurrentPage();
        StringBuilder lines = new StringBuilder();
        if (page != null) {
            for (int i = 0; i < page.getLines().size() && i < 2; i++) {
                lines.append(page.getLines().get(i).text);
            }
        }
        return lines.toString();
    }

    public void turnNextPage() {
        TxtReaderContext.PageData pageData = readerContext.getPageData();
        if (pageData.getCurrentIndex() < pageData.getPageNum() - 1) {
            showPage(pageData.getCurrentIndex() + 1);
        } else {
            if (pageEndMoveListener != null) {
                pageEndMoveListener.onPageEndMove();
            }
            if (pageEdgeListener != null) {
                pageEdgeListener.onNextEdge();
            }
        }
    }

    public void turnPrevPage() {
        TxtReaderContext.PageData pageData = readerContext.getPageData();
        if (pageData.getCurrentIndex() > 0) {
            showPage(pageData.getCurrentIndex() - 1);
        } else if (pageEdgeListener != null) {
            pageEdgeListener.onPreviousEdge();
        }
    }

    public void jumpToPreChapter() {
        Chapter current = getCurrentChapter();
        if (current != null && current.getIndex() > 0) {
            loadFromPosition(chapters.get(current.getIndex() - 1).getStartPosition(), 0);
        }
    }

    public void jumpToNextChapter() {
        Chapter current = getCurrentChapter();
        int next = current == null ? 0 : current.getIndex() + 1;
        if (next < chapters.size()) {
            loadFromPosition(chapters.get(next).getStartPosition(), 0);
        }
    }

    /** Shows the page at a reading progress of 0 to 100. */
    public void loadFromProgress(int progress) {
        showPage(pageOfChar((int) ((long) readerContext.getParagraphData().getCharNum() * progress / 100)));
    }

    /** Shows the page holding the character of the paragraph. */
    public void loadFromPosition(int paragraphIndex, int charIndex) {
        showPage(pageOfChar(readerContext.getParagraphData().getParaStartCharIndex(paragraphIndex) + charIndex));
    }

    /** Shows the page where the paragraph starts (the one being read aloud). */
    public void jumpToParagraph(int paragraphIndex) {
        loadFromPosition(paragraphIndex, 0);
    }

    public void releaseSelectedState() {
        selectedText = null;
        invalidate();
    }

    public int getTextSize() {
        return readerContext.getTxtConfig().textSize;
    }

    public void setTextSize(int size) {
        readerContext.getTxtConfig().textSize = size;
        paint.setTextSize(size);
        paginate(firstCharIndex());
        notifyPageChanged();
    }

    public void setTextBold(boolean bold) {
        readerContext.getTxtConfig().bold = bold;
        paint.setFakeBoldText(bold);
        paginate(firstCharIndex());
    }

    public void setStyle(int textColor, int backgroundColor) {
        readerContext.getStyle().textColor = textColor;
        readerContext.getStyle().backgroundColor = backgroundColor;
        readerContext.getStyle().name = null;
        invalidate();
    }

    public int getBackgroundColor() {
        return readerContext.getStyle().backgroundColor;
    }

    public void setPageSwitchByCover() {
        readerContext.getTxtConfig().pageSwitchMode = TxtConfig.PAGE_SWITCH_MODE_COVER;
    }

    public void setPageSwitchByTranslate() {
        readerContext.getTxtConfig().pageSwitchMode = TxtConfig.PAGE_SWITCH_MODE_TRANSLATE;
    }

    public void setPageSwitchByShear() {
        readerContext.getTxtConfig().pageSwitchMode = TxtConfig.PAGE_SWITCH_MODE_SHEAR;
    }

    public void setOnCenterAreaClickListener(CenterClickListener listener) {
        centerClickListener = listener;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnPageEdgeListener(PageEdgeListener listener) {
        pageEdgeListener = listener;
    }

    public void setOnPageEndMoveListener(PageEndMoveListener listener) {
        pageEndMoveListener = listener;
    }

    public void setOnTextSelectListener(TextSelectListener listener) {
        textSelectListener = listener;
    }

    public void setOnSliderListener(SliderListener listener) {
        sliderListener = listener;
    }

    /** Drops the listeners and the text. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        centerClickListener = null;
        pageChangeListener = null;
        pageEdgeListener = null;
        pageEndMoveListener = null;
        textSelectListener = null;
        sliderListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (readerContext.getParagraphData().getParagraphNum() > 0) {
            paginate(firstCharIndex());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(readerContext.getStyle().backgroundColor);
        TxtReaderContext.Page page = readerContext.getPageData().getCurrentPage();
        if (page == null) {
            return;
        }
        paint.setColor(readerContext.getStyle().textColor);
        float y = padding() - paint.ascent();
        for (TxtReaderContext.Line line : page.getLines()) {
            canvas.drawText(line.text, padding(), y, paint);
            y += lineHeight();
        }
    }

    private void addParagraphs(String text) {
        TxtReaderContext.ParagraphData data = readerContext.getParagraphData();
        for (String line : text.split("\n")) {
            String paragraph = line.replaceAll("\\s+$", "");
            if (paragraph.trim().isEmpty()) {
                continue;
            }
            int index = data.add(paragraph + "\n");
            if (CHAPTER.matcher(paragraph).matches()) {
                chapters.add(new Chapter(chapters.size(), paragraph.trim(), index, data.getParaStartCharIndex(index)));
            }
        }
    }

    /** Cuts the text into pages and shows the one holding the character. */
    private void paginate(int charIndex) {
        TxtReaderContext.ParagraphData data = readerContext.getParagraphData();
        TxtReaderContext.PageData pageData = readerContext.getPageData();
        pageData.clear();
        int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) - 2 * padding();
        int height = (getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels) - 2 * padding();
        int linesPerPage = Math.max(1, (int) (height / lineHeight()));
        TxtReaderContext.Page page = new TxtReaderContext.Page();
        for (int p = 0; p < data.getParagraphNum(); p++) {
            if (!page.getLines().isEmpty() && chapterOfParagraph(p) != null && chapterOfParagraph(p).getStartPosition() == p) {
                // A chapter starts a page.
                pageData.getPages().add(page);
                page = new TxtReaderContext.Page();
            }
            String paragraph = data.getParagraph(p);
            int length = paragraph.length() - 1;
            int start = 0;
            do {
                int count = length == 0 ? 0 : Math.min(length - start,
                        Math.max(1, paint.breakText(paragraph, start, length, true, Math.max(1, width), null)));
                page.getLines().add(new TxtReaderContext.Line(p, start, start + count, paragraph.substring(start, start + count)));
                start += count;
                if (page.getLines().size() >= linesPerPage) {
                    pageData.getPages().add(page);
                    page = new TxtReaderContext.Page();
                }
            } while (start < length);
        }
        if (!page.getLines().isEmpty()) {
            pageData.getPages().add(page);
        }
        pageData.setCurrentIndex(pageOfChar(charIndex));
        invalidate();
    }

    private int pageOfChar(int charIndex) {
        TxtReaderContext.ParagraphData data = readerContext.getParagraphData();
        List<TxtReaderContext.Page> pages = readerContext.getPageData().getPages();
        int found = 0;
        for (int i = 0; i < pages.size(); i++) {
            TextPosition first = pages.get(i).getFirstChar();
            if (data.getParaStartCharIndex(first.paragraphIndex) + first.charIndex <= charIndex) {
                found = i;
            } else {
                break;
            }
        }
        return found;
    }

    private int firstCharIndex() {
        TxtReaderContext.Page page = readerContext.getPageData().getCurrentPage();
        if (page == null) {
            return 0;
        }
        TextPosition first = page.getFirstChar();
        return readerContext.getParagraphData().getParaStartCharIndex(first.paragraphIndex) + first.charIndex;
    }

    private void showPage(int index) {
        readerContext.getPageData().setCurrentIndex(index);
        invalidate();
        notifyPageChanged();
    }

    private void notifyPageChanged() {
        int charNum = readerContext.getParagraphData().getCharNum();
        if (pageChangeListener != null && charNum > 0) {
            pageChangeListener.onPageChanged((float) firstCharIndex() / charNum);
        }
    }

    private Chapter chapterOfParagraph(int paragraphIndex) {
        Chapter found = null;
        for (Chapter chapter : chapters) {
            if (chapter.getStartPosition() <= paragraphIndex) {
                found = chapter;
            } else {
                break;
            }
        }
        return found;
    }

    private void onTap(float x, boolean longPress) {
        if (longPress) {
            return;
        }
        if (isCenter(x)) {
            if (centerClickListener != null) {
                centerClickListener.onCenterClick(share(x));
            }
        } else if (x < getWidth() / 3f) {
            turnPrevPage();
        } else {
            turnNextPage();
        }
    }

    /** A long press outside the centre selects the paragraph under the finger. */
    private void selectParagraphAt(float y) {
        TxtReaderContext.Page page = readerContext.getPageData().getCurrentPage();
        if (page == null) {
            return;
        }
        int line = Math.max(0, Math.min(page.getLines().size() - 1, (int) ((y - padding()) / lineHeight())));
        TxtReaderContext.Line picked = page.getLines().get(line);
        String paragraph = readerContext.getParagraphData().getParagraph(picked.paragraphIndex).trim();
        if (sliderListener != null) {
            sliderListener.onSliderStart();
        }
        selectedText = paragraph;
        if (textSelectListener != null) {
            textSelectListener.onTextSelected(paragraph);
            textSelectListener.onSelectionRange(new TextPosition(picked.paragraphIndex, 0, paragraph.isEmpty() ? '\n' : paragraph.charAt(0)),
                    new TextPosition(picked.paragraphIndex, Math.max(0, paragraph.length() - 1),
                            paragraph.isEmpty() ? '\n' : paragraph.charAt(paragraph.length() - 1)));
        }
        if (sliderListener != null) {
            sliderListener.onSliderEnd(paragraph);
        }
        invalidate();
    }

    private boolean isCenter(float x) {
        return x >= getWidth() / 3f && x <= getWidth() * 2 / 3f;
    }

    private float share(float x) {
        return getWidth() > 0 ? x / getWidth() : 0;
    }

    private int padding() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    private float lineHeight() {
        return Math.max(paint.getFontSpacing(), paint.getTextSize()) * 1.3f;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
