/*
 * Reads characters from the input string using state inherited from CharParserBase. Each read
 * advances pos and loads current, or sets the end marker 26 once pos reaches length. readRequired
 * throws ParseException2 at pos - 1 instead.
 */
package unnamed;

/**
 * 以内存中的字符串为输入的字符读取器。
 */
public final class TextCharReader extends CharParserBase {

    public String input;

    public TextCharReader(int flags) {
        super(flags);
    }

    @Override
    public final void readRequired() throws ParseException2 {
        pos++;
        if (pos >= length) {
            current = 26;
            throw new ParseException2(pos - 1, 3, "EOF");
        }
        current = input.charAt(pos);
    }

    @Override
    public final void readNext() {
        pos++;
        if (pos >= length) {
            current = 26;
            return;
        }
        current = input.charAt(pos);
    }

    @Override
    public final void read() {
        pos++;
        if (pos >= length) {
            current = 26;
            return;
        }
        current = input.charAt(pos);
    }

    @Override
    public final void extractTrimmed(int startpos, int endpos) {
        // 剪去内容首尾的空白
        while (startpos < endpos - 1 && Character.isWhitespace(input.charAt(startpos))) {
            startpos++;
        }
        while (endpos - 1 > startpos && Character.isWhitespace(input.charAt(endpos - 1))) {
            endpos--;
        }
        // Trimming keeps at least one character of a non-empty range. The range "   " from 0 to 3
        // shrinks to a single space, while " ab " gives "ab".
        extracted = input.substring(startpos, endpos);
    }
}
