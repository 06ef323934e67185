/*
 * Builds messages from a %s template without failing on awkward arguments. lenientFormat fills the
 * placeholders in order, and each argument becomes text through lenientToString. That method
 * replaces a throwing toString with a marker and logs a warning.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
  /**
   * Substitutes each {@code %s} in {@code template} with the next argument. Arguments left over are appended,
   * comma-delimited and enclosed in square brackets.
   */
  public static String lenientFormat(String template, Object... args) {
    int argCount = args.length;
    int templateLength = template.length();
    // Reserves the template length plus 16 characters per argument as an estimate of the output
    // size.
    StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
    int tag = 0;
    int i = 0;
    int length;
    // Stops when either the arguments run out or no %s remains. For example, "a %s b %s" with one
    // argument gives "a 1 b %s", keeping the second placeholder as literal text.
    while(true) {
      length = args.length;
      if (tag >= length) {
        break;
      }
      int index = template.indexOf("%s", i);
      if (index == -1) {
        break;
      }
      builder.append(template, i, index);
      builder.append(lenientToString(args[tag]));
      i = index + 2;
      ++tag;
    }
    builder.append(template, i, template.length());
    // Leftover arguments follow the text in brackets, separated by commas. For example, "x %s"
    // with 1, 2 and 3 gives "x 1 [2, 3]".
    if (tag < length) {
      String separator = " [";
      while(tag < args.length) {
        builder.append(separator);
        builder.append(lenientToString(args[tag]));
        ++tag;
        separator = ", ";
      }
      builder.append(']');
    }
    return builder.toString();
  }

  /**
   * Returns {@code value.toString()}, or a description of the object and the thrown exception if
   * {@code toString()} throws.
   */
   public static String lenientToString(Object value) {
      if (value == null) {
         return "null";
      }
      // Only Exception is caught, so an Error thrown by toString still propagates. The fallback
      // text has the form <className@hexIdentityHash threw ExceptionClassName>.
      try {
         return value.toString();
      } catch (Exception e) {
         String className = value.getClass().getName();
         String hash = Integer.toHexString(System.identityHashCode(value));
         int classNameLength = className.length();
         int hashLength = String.valueOf(hash).length();
         String objectToString = StringUtils2.concat(new StringBuilder(classNameLength + 1 + hashLength), className, "@", hash);
         Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
         String exceptionName = e.getClass().getName();
         int capacity = objectToString.length() + 8;
         int exceptionNameLength = exceptionName.length();
         StringBuilder builder = new StringBuilder(capacity + exceptionNameLength + 1);
         TextJoiner.appendAll(builder, "<", objectToString, " threw ", exceptionName);
         return builder.append(">").toString();
      }
   }
}
