/*
 * Returns the first count characters, capping count at the string's length: count 10 on "abc"
 * gives "abc", and count 2 gives "ab".
 */
package unnamed;

public class StringTruncator extends TextBase {
    public static String truncate(int count, String str) {
        if (count >= 0) {
            int length = str.length();
            if (count > length) {
                count = length;
            }
            String substring = str.substring(0, count);
            return substring;
        }
        // A negative count goes to throwIllegalArgument with the count in the message.
        TranslationMapper.throwIllegalArgument(StringHelper.wrapNumber(count, "Requested character count ", " is less than zero."));
        return null;
    }
}
