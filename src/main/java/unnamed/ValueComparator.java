/*
 * Orders values first by their ValueType, then within the same type by the natural order of
 * Boolean, String, Long or Double.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator<Object> {
      @Override
      @SuppressWarnings("unchecked")
      public int compare(Object left, Object right) {
        ValueType leftType = ValueType.fromValue(left);
        ValueType rightType = ValueType.fromValue(right);
        if (leftType == rightType) {
          // ordinals: 0 boolean, 1 string, 2 long, 3 double
          switch (leftType.ordinal()) {
            case 0:
              return ((Boolean) left).compareTo((Boolean) right);
            case 1:
              return ((String) left).compareTo((String) right);
            case 2:
              return ((Long) left).compareTo((Long) right);
            case 3:
              return ((Double) left).compareTo((Double) right);
            default:
              throw null;
          }
        }
        // Values of different types follow ValueType enum order, so any boolean sorts before any
        // string; e.g. Long 5 against String "a" is positive.
        return leftType.compareTo(rightType);
      }
    }
