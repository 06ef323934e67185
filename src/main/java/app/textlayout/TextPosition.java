package app.textlayout;

/**
 * Holds a selected word, its index and its offset.
 */
public class TextPosition {
    //选中单词的位置
    public int index;
    //单词偏移
    public int offset;
    //选中的单词
    public String text;
}
