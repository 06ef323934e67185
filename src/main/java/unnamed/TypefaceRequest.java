/*
 * Key for a typeface lookup built from font weight, style, synthesis flags and a resource-loader
 * cache key; equals, hashCode and toString read these four fields. The font family passed to the
 * constructor is not stored, and toString prints it as null.
 */
package unnamed;

public final class TypefaceRequest {
    public final TextFontWeight fontWeight;
    public final int fontStyle;
    public final int fontSynthesis;
    public final Object resourceLoaderCacheKey;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TypefaceRequest)) {
            return false;
        } else {
            if (!EqualityUtils.areEqual(this.fontWeight, ((TypefaceRequest)other).fontWeight)) {
                return false;
            } else if (this.fontStyle == ((TypefaceRequest)other).fontStyle && this.fontSynthesis == ((TypefaceRequest)other).fontSynthesis && EqualityUtils.areEqual(this.resourceLoaderCacheKey, ((TypefaceRequest)other).resourceLoaderCacheKey)) {
                if (!EqualityUtils.areEqual(null, null)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        int result = 0;
        // Seeds the hash with fontWeight.weight times 31, folds in style and synthesis through
        // HashCombiner, then adds the cache key's hash, or 0 when the key is null.
        result = (result * 31 + this.fontWeight.weight) * 31;
        result = HashCombiner.combineIntHash(this.fontStyle, result, 31);
        result = HashCombiner.combineIntHash(this.fontSynthesis, result, 31);
        Object cacheKey = this.resourceLoaderCacheKey;
        int cacheKeyHash;
        if (cacheKey != null) {
            cacheKeyHash = cacheKey.hashCode();
        } else {
            cacheKeyHash = 0;
        }

        result = result + cacheKeyHash;
        return result;
    }

    public String toString() {
        // fontStyle 0 prints as Normal and 1 as Italic; any other value prints as Invalid.
        String prefix = "TypefaceRequest(fontFamily=" + (String)null + ", fontWeight=" + this.fontWeight + ", fontStyle="
                + (this.fontStyle == 0 ? "Normal" : this.fontStyle == 1 ? "Italic" : "Invalid") + ", fontSynthesis=";
        String synthesis;
        // Synthesis codes 0, 1, 2 and 65535 print as None, Weight, Style and All; any other code
        // prints as Invalid.
        switch(this.fontSynthesis) {
            case 0:
                synthesis = "None";
                break;
            case 1:
                synthesis = "Weight";
                break;
            case 2:
                synthesis = "Style";
                break;
            case 65535:
                synthesis = "All";
                break;
            default:
                synthesis = "Invalid";
        }

        return prefix + synthesis + ", resourceLoaderCacheKey=" + this.resourceLoaderCacheKey + ')';
    }

    public TypefaceRequest(TextFontFamily fontFamily, TextFontWeight fontWeight, int fontStyle, int fontSynthesis, Object resourceLoaderCacheKey) {
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.resourceLoaderCacheKey = resourceLoaderCacheKey;
    }
}
