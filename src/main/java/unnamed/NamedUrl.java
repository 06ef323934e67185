/*
 * Value type that pairs a label from NamedValue with a title and a URL; equals and hashCode both
 * cover all three, and the title may be null.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends NamedValue {
  public final String url;
  public final String title;

  public NamedUrl(final String label, final String title, final String url) {
    super(label);
    this.title = title;
    this.url = url;
  }

  @Override public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || NamedUrl.class != o.getClass()) {
      return false;
    }

    final var obj = (NamedUrl) o;
    // label and url are called directly, so null there throws NullPointerException; the title is
    // compared null-safely.
    return label.equals(obj.label) && Objects.equals(title, obj.title) && url.equals(obj.url);
  }

  @Override public int hashCode() {
    int i = ValueMapper.combineHash(527, 31, label);
    // A null title adds 0, matching equals, which treats two null titles as equal.
    int j = title != null ? title.hashCode() : 0;
    i = 31 * (i + j);
    return i + url.hashCode();
  }

  @Override public String toString() {
    // The title is left out of the string.
    return label + ": url=" + url;
  }
}
