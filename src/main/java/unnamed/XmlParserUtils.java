/*
 * Small read-only checks on an XmlPullParser's current event; none of them moves the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析工具
 *
 */
public final class XmlParserUtils {

    /**
     * 如果给定的解析器的当前事件是START_TAG并且名称为name，则返回true。
     */
    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // The event type is checked first, so getName is read only on a start tag; names match
        // case-sensitively.
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    /**
     * 如果给定的解析器的当前事件是END_TAG，名称为name，则返回true。
     */
    public static boolean isEndTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(name);
    }

    /**
     * 返回具有给定名称的属性的值，如果不存在则返回null
     */
    public static String getAttribute(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        // Off a start tag getAttributeCount returns -1, so the loop is skipped and null comes
        // back; otherwise the first attribute with exactly that name wins.
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

}
