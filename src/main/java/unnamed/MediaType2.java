/*
 * An immutable media type made of a type, a subtype and parameters, with a parser for
 * semicolon-separated text and a formatter back to text. A null type or subtype becomes "*", and
 * parameters are held read-only in a map whose keys sort and match without regard to case. equals
 * and hashCode both ignore case in type and subtype, and parameter names match through that map,
 * so differently cased spellings can compare equal.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class MediaType2 {
   public final String type;
   public final String subtype;
   public final Map<String, String> parameters;

   public MediaType2() {
      this("*", "*");
   }

   public MediaType2(String type, String subtype) {
      this(type, subtype, Collections.emptyMap());
   }

   /**
    * Entries are copied into the sorted map one by one. Two names that differ only in case
    * collapse into one entry, which keeps the first spelling and the later value.
    */
   public MediaType2(String type, String subtype, Map<String, String> parameters) {
      if (type == null) {
         type = "*";
      }

      this.type = type;
      if (subtype == null) {
         subtype = "*";
      }

      this.subtype = subtype;
      if (parameters == null) {
         this.parameters = Collections.emptyMap();
      } else {
         TreeMap sorted = new TreeMap(new CaseInsensitiveComparator());

         for (Map.Entry<String, String> entry : parameters.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue());
         }

         this.parameters = Collections.unmodifiableMap(sorted);
      }
   }

   // Parses text such as "type/subtype; name=value; other=\"quoted;value\"".
   public static MediaType2 parse(String value) throws IllegalArgumentException {
      if (value != null) {
         String type = null;
         // Everything after the first semicolon is parameter text. The part before it must hold
         // the type and the subtype.
         int separator = value.indexOf(";");
         String params;
         if (separator > -1) {
            params = value.substring(separator + 1).trim();
            value = value.substring(0, separator);
         } else {
            params = null;
         }

         // split drops trailing empty pieces. So "text/" gives one part and fails, "/html" gives
         // an empty type, and "a/b/c" fails with three parts.
         String[] parts = value.split("/");
         String subtype;
         if (parts.length < 2 && value.equals("*")) {
            subtype = "*";
            type = "*";
         } else if (parts.length == 2) {
            type = parts[0].trim();
            subtype = parts[1].trim();
         } else {
            // fail is called for malformed text, and null is returned if that call returns.
            WebPushErrorConsumer.fail("Error parsing string: " + value);
            return null;
         }

         // An absent or blank parameter section yields an empty parameter map.
         if (params == null || params.length() <= 0) {
            return new MediaType2(type, subtype);
         } else {
            HashMap<String, String> map = new HashMap<>();

            int end;
            // Each pass reads one name and its value. start then moves to where the value scan
            // stopped, just past the ending semicolon or at the end of the text.
            for (int start = 0; start < params.length(); start = end) {
               end = params.indexOf(61, start);
               int semicolon = params.indexOf(59, start);
               // The name ends at whichever of '=' and ';' comes first. With neither present, the
               // rest of the text is the name.
               if (end == -1 && semicolon == -1) {
                  end = params.length();
               } else if (end == -1 || semicolon != -1 && end >= semicolon) {
                  end = semicolon;
               }

               String key = params.substring(start, end).trim();
               // Only '=' is skipped here. A ';' is left in place so the value loop stores an
               // empty value and steps past it; for example, "a;b=1" gives a → "" and b → "1".
               if (end < params.length() && params.charAt(end) == '=') {
                  end++;
               }

               // In the value scan, a double quote toggles quoting and is dropped, and a semicolon
               // outside quotes ends the value. A backslash makes a following quote or backslash
               // literal.
               boolean quoted = false;
               boolean escaped = false;
               StringBuilder builder = new StringBuilder(params.length() - end);

               // Example: "name=value; other=\"quoted;value\"" yields name → value and other →
               // quoted;value, because the inner semicolon falls inside quotes.
               while (true) {
                  if (end >= params.length()) {
                     // Reaching the end of the text stores the value, even while a quote is still
                     // open.
                     map.put(key, builder.toString().trim());
                     break;
                  }

                  char current = params.charAt(end);
                  if (current == '"') {
                     if (escaped) {
                        builder.append(current);
                        escaped = false;
                     } else {
                        quoted = !quoted;
                     }
                  } else if (current == ';') {
                     if (!quoted) {
                        // Values are trimmed. A later duplicate name replaces an earlier one in
                        // this map.
                        map.put(key, builder.toString().trim());
                        ++end;
                        break;
                     }

                     builder.append(current);
                  } else if (current != '\\') {
                     builder.append(current);
                  } else if (escaped) {
                     builder.append(current);
                     escaped = false;
                  } else {
                     escaped = true;
                  }

                  ++end;
               }
            }

            return new MediaType2(type, subtype, map);
         }
      } else {
         WebPushErrorConsumer.fail("String value is null");
         return null;
      }
   }

   /**
    * Parameters are compared with Map.equals, so values must match exactly while names follow the
    * map's case-insensitive lookup. Type and subtype are compared ignoring case.
    */
   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (this != other) {
         if (other == null || this.getClass() != other.getClass()) {
            return false;
         }

         MediaType2 that = (MediaType2)other;
         Map otherParameters = that.parameters;
         Map ownParameters = this.parameters;
         if (ownParameters != null) {
            if (!ownParameters.equals(otherParameters)) {
               return false;
            }
         } else if (otherParameters != null) {
            return false;
         }

         if (!this.subtype.equalsIgnoreCase(that.subtype)) {
            return false;
         }

         if (!this.type.equalsIgnoreCase(that.type)) {
            equal = false;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Lower-casing type, subtype and parameter names keeps the hash in line with the
      // case-insensitive equals.
      int typeHash = this.type.toLowerCase().hashCode();
      int subtypeHash = this.subtype.toLowerCase().hashCode();
      Map params = this.parameters;
      int paramsHash;
      if (params != null) {
         paramsHash = 0;
         for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Each entry adds the hash of its lowered name XOR the hash of its value. Because the
            // terms are summed, the total does not depend on entry order.
            paramsHash += (key == null ? 0 : ((String) key).toLowerCase().hashCode())
                  ^ (value == null ? 0 : value.hashCode());
         }
      } else {
         paramsHash = 0;
      }

      return (typeHash * 31 + subtypeHash) * 31 + paramsHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      StringBuilder name = new StringBuilder();
      name.append(this.type);
      name.append("/");
      name.append(this.subtype);
      builder.append(name.toString());
      Map<String, String> params = this.parameters;
      // Parameters print in sorted name order, each as ;name="value". For example, text/html with
      // charset utf-8 prints text/html;charset="utf-8".
      if (params != null || params.size() > 0) {
         for (String key : params.keySet()) {
            builder.append(";").append(key).append("=\"");
            builder.append(params.get(key));
            builder.append("\"");
         }
      }

      return builder.toString();
   }
}
