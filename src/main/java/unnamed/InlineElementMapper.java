/*
 * Rebuilds one saved annotation range from a list whose slot 0 holds the element kind, slot 1 the
 * payload, slots 2 and 3 the start and end offsets, and slot 4 the tag. Every kind except String
 * turns its payload back into an item with the b function of the matching rf6 saver. String wraps
 * the raw text in l47 instead. Each branch returns an ig.a built from tag, start, end and that
 * item. Every slot must be present and of the expected type, or the call fails before anything is
 * returned.
 */
package unnamed;

import java.util.List;

public final class InlineElementMapper implements kotlin.jvm.functions.Function1 {

    @Override
    public final Object invoke(Object obj) {
        // getClass is used only to fail fast with a NullPointerException on a null argument; the
        // same idiom follows every slot read below.
        obj.getClass();

        List list = (List) obj;

        // A missing list element is not tolerated: a list shorter than five throws
        // IndexOutOfBoundsException from these get calls.
        Object typeValue = list.get(0);
        lg elementType = null;
        if (typeValue != null) {
            elementType = (lg) typeValue;
        }
        elementType.getClass();
        Object startValue = list.get(2);

        Number number = null;
        if (startValue != null) {
            // Offsets must be stored as Integer; a Long or other Number throws ClassCastException
            // at this cast.
            number = (Number) ((Integer) startValue);
        }
        number.getClass();
        int start = number.intValue();

        Object endValue = list.get(3);
        Number endNumber = null;
        if (endValue != null) {
            endNumber = (Number) ((Integer) endValue);
        }
        endNumber.getClass();
        int end = endNumber.intValue();

        Object tagValue = list.get(4);
        String tag = null;
        if (tagValue != null) {
            tag = (String) tagValue;
        }
        tag.getClass();

        switch (elementType) {
            case Clickable:
                Object clickableValue = list.get(1);
                dq1 clickableSaver = rf6.f;
                r54.a clickable = null;
                // When gs3.a reports the payload equal to Boolean.FALSE, the saver is skipped, so
                // the item stays null and the getClass check below throws; the other saver-backed
                // branches repeat this pattern.
                if (!gs3.a(clickableValue, Boolean.FALSE)) {
                    if (clickableValue != null) {
                        clickable = (r54.a) ((kotlin.jvm.functions.Function1) clickableSaver.b).invoke(clickableValue);
                    }
                }
                clickable.getClass();
                return new ig.a<>(tag, start, end, clickable);

            case Link:
                Object linkValue = list.get(1);
                dq1 linkSaver = rf6.e;
                r54.b link = null;
                if (!gs3.a(linkValue, Boolean.FALSE)) {
                    if (linkValue != null) {
                        link = (r54.b) ((kotlin.jvm.functions.Function1) linkSaver.b).invoke(linkValue);
                    }
                }
                link.getClass();
                return new ig.a<>(tag, start, end, link);

            case Url:
                Object urlValue = list.get(1);
                dq1 urlSaver = rf6.d;
                cw7 url = null;
                if (!gs3.a(urlValue, Boolean.FALSE)) {
                    if (urlValue != null) {
                        url = (cw7) ((kotlin.jvm.functions.Function1) urlSaver.b).invoke(urlValue);
                    }
                }
                url.getClass();
                return new ig.a<>(tag, start, end, url);

            case VerbatimTts:
                Object verbatimValue = list.get(1);
                dq1 verbatimSaver = rf6.c;
                iy7 verbatim = null;
                if (!gs3.a(verbatimValue, Boolean.FALSE)) {
                    if (verbatimValue != null) {
                        verbatim = (iy7) ((kotlin.jvm.functions.Function1) verbatimSaver.b).invoke(verbatimValue);
                    }
                }
                verbatim.getClass();
                return new ig.a<>(tag, start, end, verbatim);

            case Span:
                Object spanValue = list.get(1);
                dq1 spanSaver = rf6.h;
                pz6 span = null;
                if (!gs3.a(spanValue, Boolean.FALSE)) {
                    if (spanValue != null) {
                        span = (pz6) ((kotlin.jvm.functions.Function1) spanSaver.b).invoke(spanValue);
                    }
                }
                span.getClass();
                return new ig.a<>(tag, start, end, span);

            // Plain text has no saver: the stored String is used directly and wrapped in l47.
            case String:
                Object stringValue = list.get(1);
                String text = null;
                if (stringValue != null) {
                    text = (String) stringValue;
                }
                text.getClass();
                return new ig.a<>(tag, start, end, new l47(text));

            case Paragraph:
                Object paragraphValue = list.get(1);
                dq1 paragraphSaver = rf6.g;
                aa5 paragraph = null;
                if (!gs3.a(paragraphValue, Boolean.FALSE)) {
                    if (paragraphValue != null) {
                        paragraph = (aa5) ((kotlin.jvm.functions.Function1) paragraphSaver.b).invoke(paragraphValue);
                    }
                }
                paragraph.getClass();
                return new ig.a<>(tag, start, end, paragraph);
        }
        // Reached only when the kind matches none of the cases above; the method then returns null
        // after gj1.c().
        gj1.c();
        return null;
    }
}
