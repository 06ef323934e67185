/*
 * Function object whose behavior depends on kind. Kind 0 tests whether a Character is 'T' or 't'.
 * Any other kind rebuilds a TextStyleHolder from a saved list of at least 14 slots, turning each
 * slot back into a value through a reader or restore function from SaveableTypes. Color, font
 * size, slot 7 and background are required. The other slots become null when they hold null or
 * Boolean.FALSE.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class TextStyleListMapper implements Function1 {
    /**
     * Fixed at construction and read on every call to pick the branch.
     */
    public final int kind;

    public TextStyleListMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final boolean result = true;
        switch (kind) {
            // Returns Boolean true only for 'T' or 't'; a non-Character argument throws
            // ClassCastException.
            case 0: {
                final char c = (Character) o;
                return c != 'T' && c != 't' ? false : result;
            }
            default: {
                // A null argument throws NullPointerException here before any slot is read.
                o.getClass();
                final List list = (List) o;
                final Object colorItem = list.get(0);
                final int hash = ColorValue.hash;
                final Cipher2 baseSaver = SaveableTypes.baseSaver;
                final Boolean notSaved = Boolean.FALSE;
                kotlin.jvm.internal.Intrinsics.areEqual(colorItem, notSaved);
                final Function1 colorReader = SaveableTypes.ColorRestorer.reader;
                ColorValue color;
                // Only null maps to null; any other item, Boolean.FALSE included, goes to the
                // color reader, and a null color then fails at getClass.
                if (colorItem != null) {
                    color = (ColorValue) colorReader.invoke(colorItem);
                } else {
                    color = null;
                }
                color.getClass();
                final long colorBits = color.value;
                // Slot 1 follows the same rule as slot 0, using the text-unit reader.
                final Object fontSizeItem = list.get(1);
                final TextUnitType[] fallbacks = TextUnitHolder.fallbacks;
                final Function1<Object, Object> textUnitReader = SaveableTypes.textUnitSaver.reader;
                kotlin.jvm.internal.Intrinsics.areEqual(fontSizeItem, notSaved);
                TextUnitHolder fontSize;
                if (fontSizeItem != null) {
                    fontSize = (TextUnitHolder) textUnitReader.invoke(fontSizeItem);
                } else {
                    fontSize = null;
                }
                fontSize.getClass();
                final long fontSizeBits = fontSize.value;
                final Object familyItem = list.get(2);
                final FontFamilyHolder empty = FontFamilyHolder.EMPTY;
                final Cipher2 familySaver = SaveableTypes.familyCipher;
                // For optional slots, null or Boolean.FALSE restores as null; any other value goes
                // through the saver's restore function.
                final FontFamilyHolder family = kotlin.jvm.internal.Intrinsics.areEqual(familyItem, notSaved) || familyItem == null ? null : (FontFamilyHolder) ((Function1) familySaver.restore).invoke(familyItem);
                final Object weightItem = list.get(3);
                final Cipher2 weightSaver = SaveableTypes.weightCipher;
                final FontWeightHolder weight = kotlin.jvm.internal.Intrinsics.areEqual(weightItem, notSaved) || weightItem == null ? null : (FontWeightHolder) ((Function1) weightSaver.restore).invoke(weightItem);
                final Object styleItem = list.get(4);
                final Cipher2 styleSaver = SaveableTypes.styleCipher;
                final FontStyle style = kotlin.jvm.internal.Intrinsics.areEqual(styleItem, notSaved) || styleItem == null ? null : (FontStyle) ((Function1) styleSaver.restore).invoke(styleItem);
                // Slot 6 must be a String or null; any other type throws ClassCastException.
                final Object tagItem = list.get(6);
                final String tag = tagItem != null ? (String) tagItem : null;
                // Slot 7 is required and uses the same text-unit reader as slot 1.
                final Object spacingItem = list.get(7);
                kotlin.jvm.internal.Intrinsics.areEqual(spacingItem, notSaved);
                TextUnitHolder spacing;
                if (spacingItem != null) {
                    spacing = (TextUnitHolder) textUnitReader.invoke(spacingItem);
                } else {
                    spacing = null;
                }
                spacing.getClass();
                final long spacingBits = spacing.value;
                final Object shadowItem = list.get(8);
                final Cipher2 shadowSaver = SaveableTypes.shadowCipher;
                final ShadowHolder shadow = kotlin.jvm.internal.Intrinsics.areEqual(shadowItem, notSaved) || shadowItem == null ? null : (ShadowHolder) ((Function1) shadowSaver.restore).invoke(shadowItem);
                final Object decorationItem = list.get(9);
                final Cipher2 decorationSaver = SaveableTypes.decorationCipher;
                final DecorationHolder decoration = kotlin.jvm.internal.Intrinsics.areEqual(decorationItem, notSaved) || decorationItem == null ? null : (DecorationHolder) ((Function1) decorationSaver.restore).invoke(decorationItem);
                final Object alignItem = list.get(10);
                final NoneHolder none = NoneHolder.NONE;
                final Cipher2 alignSaver = SaveableTypes.alignCipher;
                final NoneHolder align = kotlin.jvm.internal.Intrinsics.areEqual(alignItem, notSaved) || alignItem == null ? null : (NoneHolder) ((Function1) alignSaver.restore).invoke(alignItem);
                // Slot 11 is required and uses the same color reader as slot 0.
                final Object backgroundItem = list.get(11);
                kotlin.jvm.internal.Intrinsics.areEqual(backgroundItem, notSaved);
                ColorValue background;
                if (backgroundItem != null) {
                    background = (ColorValue) colorReader.invoke(backgroundItem);
                } else {
                    background = null;
                }
                background.getClass();
                final long backgroundBits = background.value;
                final Object lineItem = list.get(12);
                final Cipher2 lineSaver = SaveableTypes.lineCipher;
                final LineHolder line = kotlin.jvm.internal.Intrinsics.areEqual(lineItem, notSaved) || lineItem == null ? null : (LineHolder) ((Function1) lineSaver.restore).invoke(lineItem);
                // Slot 13 is the highest index read, so a list shorter than 14 throws
                // IndexOutOfBoundsException.
                final Object tileItem = list.get(13);
                final int tileMode = TileModeHolder.tileMode;
                final Cipher2 tileSaver = SaveableTypes.tileCipher;
                final TileModeHolder tile = kotlin.jvm.internal.Intrinsics.areEqual(tileItem, notSaved) || tileItem == null ? null : (TileModeHolder) ((Function1) tileSaver.restore).invoke(tileItem);
                // a colour value of 16L falls back to the default span
                final ColorSpan span = colorBits != 16L ? new ColorStyle(colorBits) : ColorSpan.Unset.INSTANCE;
                // Slot 5 is never read; the constructor gets null in that position and in the last
                // one.
                return new TextStyleHolder(span, fontSizeBits, family, weight, style, null, tag, spacingBits, shadow, decoration, align, backgroundBits, line, tile, null);
            }
        }
    }
}
