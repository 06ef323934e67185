/*
 * Value types for text link annotations: a clickable variant keyed by a tag and a URL variant,
 * each carrying an optional Quadruple style. Both compare by their string and style, hash
 * consistently with that, and print only the string.
 */
package unnamed;

public abstract class LinkAnnotation {
    public static final class ClickableLinkAnnotation extends LinkAnnotation {
        public final String tag;
        /**
         * May be null; equals and hashCode both handle a null style.
         */
        public final Quadruple style;


        public ClickableLinkAnnotation(String tag, Quadruple style) {
            super();
            this.tag = tag;
            this.style = style;
        }


        @Override
        public final boolean equals(Object other) {
            // The classes must match exactly, so a UrlLinkAnnotation with the same text never
            // equals a ClickableLinkAnnotation.
            if (this == other) {
                return true;
            } else if (!(other instanceof ClickableLinkAnnotation)) {
                return false;
            } else {
                ClickableLinkAnnotation annotation = (ClickableLinkAnnotation) other;
                if (!Objects2.areEqual(this.tag, annotation.tag)) {
                    return false;
                } else {
                    return Objects2.areEqual(this.style, annotation.style);
                }
            }
        }


        @Override
        public final int hashCode() {
            // A null tag throws here, while a null style counts as 0. With a tag hash of 1 and no
            // style: (1*31 + 0) * 31 = 961.
            int result = this.tag.hashCode() * 31;
            Quadruple style = this.style;
            return (result + (style != null ? style.hashCode() : 0)) * 31;
        }


        @Override
        public final String toString() {
            // Style is left out of the text, so annotations that differ only in style print the
            // same.
            return UrlUtil.appendAndClose(new StringBuilder("LinkAnnotation.Clickable(tag="), this.tag, ')');
        }
    }


    public static final class UrlLinkAnnotation extends LinkAnnotation {
        public final String url;
        public final Quadruple style;


        public UrlLinkAnnotation(String url, Quadruple style) {
            super();
            this.url = url;
            this.style = style;
        }


        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UrlLinkAnnotation)) {
                return false;
            } else {
                UrlLinkAnnotation annotation = (UrlLinkAnnotation) other;
                if (!Objects2.areEqual(this.url, annotation.url)) {
                    return false;
                } else {
                    return Objects2.areEqual(this.style, annotation.style);
                }
            }
        }


        @Override
        public final int hashCode() {
            // Same formula as the clickable variant, so a URL and a tag with equal text and style
            // hash alike even though they are never equal.
            int result = this.url.hashCode() * 31;
            Quadruple style = this.style;
            return (result + (style != null ? style.hashCode() : 0)) * 31;
        }


        @Override
        public final String toString() {
            // Only the URL is shown; the style is omitted.
            return UrlUtil.appendAndClose(new StringBuilder("LinkAnnotation.Url(url="), this.url, ')');
        }
    }
}
