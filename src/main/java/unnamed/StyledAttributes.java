/*
 * Pairs a TypedArray from obtainStyledAttributes with its Context and resolves drawables, color
 * state lists and fonts from it. Drawable and color getters try the attribute's resource id
 * through helper loaders first and, except getCachedDrawable, fall back to the TypedArray's own
 * value. getFont resolves a font file through a shared typeface cache and reports outcomes to an
 * optional callback. Callers create it with obtain, read attributes, then call recycle.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StyledAttributes {
    public final Context context;
    /**
     * Created on the first font lookup and reused by later getFont calls.
     */
    public TypedValue cachedTypedValue;
    public final TypedArray typedArray;

    public StyledAttributes(Context context, TypedArray array) {
        this.context = context;
        this.typedArray = array;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // defStyleRes is passed as 0, so only defStyleAttr supplies default styling.
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    public final Drawable getDrawable(int index) {
        int resourceId;
        // A missing value or a zero resource id, as for an inline color, falls back to the
        // TypedArray's own drawable; otherwise ci.a loads it by id.
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0) {
            return this.typedArray.getDrawable(index);
        }
        return ci.a(this.context, resourceId);
    }

    public final Drawable getCachedDrawable(int index) {
        int resourceId;
        // Unlike getDrawable there is no fallback: no resource id means null.
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0) {
            return null;
        }
        vh drawableManager = vh.a();
        Context ctx = this.context;
        Drawable drawable;
        // The lookup holds the lock of the object from vh.a(), so concurrent calls through it are
        // serialized.
        synchronized (drawableManager) {
            drawable = drawableManager.a.d(ctx, resourceId, true);
        }
        return drawable;
    }

    public final ColorStateList getColorStateList(int index) {
        int resourceId;
        if (this.typedArray.hasValue(index) && (resourceId = this.typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList c = i11.b(this.context, resourceId);
            // A null result from i11.b, like a missing id, falls through to the TypedArray's own
            // list.
            if (c != null) {
                return c;
            }
        }
        return this.typedArray.getColorStateList(index);
    }

    public final Typeface getFont(int index, int style, fi$a fontCallback) {
        j56.c baseCallback = fontCallback;
        j56.c postCallback = baseCallback;
        // A zero id or a restricted context returns null without touching the callback.
        int resourceId = this.typedArray.getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId != 0) {
            if (this.cachedTypedValue == null) {
                this.cachedTypedValue = new TypedValue();
            }
            TypedValue value = this.cachedTypedValue;
            ThreadLocal<TypedValue> sharedValues = j56.a;
            Context ctx = this.context;
            if (!ctx.isRestricted()) {
                Resources resources = ctx.getResources();
                // resolveRefs is true so references are followed to the final value; a value with
                // no string, such as a color, throws NotFoundException.
                resources.getValue(resourceId, value, true);
                CharSequence string = value.string;
                if (string == null) {
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                            + Integer.toHexString(resourceId) + ") is not a Font: " + value);
                }
                String file = string.toString();
                // Paths outside res/ report -3 and leave typeface null, which throws below when no
                // callback was given.
                if (!file.startsWith("res/")) {
                    if (fontCallback != null) {
                        fontCallback.a(-3);
                    }
                } else {
                    int assetCookie = value.assetCookie;
                    ub4<String, Typeface> cache = hs7.b;
                    // On a cache hit the callback is still posted to the main looper, so it runs
                    // on the main thread rather than within this call.
                    Typeface cached = cache.a(hs7.b(resources, resourceId, file, assetCookie, style));
                    if (cached != null) {
                        if (fontCallback != null) {
                            new Handler(Looper.getMainLooper()).post(() -> postCallback.c(cached));
                        }
                        typeface = cached;
                    } else {
                        try {
                            if (file.toLowerCase().endsWith(".xml")) {
                                oo2.a familyResult = oo2.a(resources.getXml(resourceId), resources);
                                if (familyResult == null) {
                                    if (fontCallback != null) {
                                        fontCallback.a(-3);
                                    }
                                } else {
                                    typeface = hs7.a(ctx, familyResult, resources, resourceId, file, value.assetCookie, style, fontCallback, true);
                                }
                            } else {
                                int fileCookie = value.assetCookie;
                                Typeface loaded = hs7.a.d(ctx, resources, resourceId, file);
                                if (loaded != null) {
                                    // Only successful loads are cached, so a failed file is
                                    // attempted again on later calls.
                                    cache.b(hs7.b(resources, resourceId, file, fileCookie, style), loaded);
                                }
                                if (fontCallback != null) {
                                    if (loaded != null) {
                                        // Success is delivered through the main looper, while
                                        // failure calls a(-3) directly on the calling thread.
                                        new Handler(Looper.getMainLooper()).post(() -> postCallback.c(loaded));
                                    } else {
                                        fontCallback.a(-3);
                                    }
                                }
                                typeface = loaded;
                            }
                        } catch (XmlPullParserException | IOException e) {
                            if (fontCallback != null) {
                                fontCallback.a(-3);
                            }
                        }
                    }
                }
                if (typeface == null && fontCallback == null) {
                    throw new Resources.NotFoundException("Font resource ID #0x" + Integer.toHexString(resourceId)
                            + " could not be retrieved.");
                }
                return typeface;
            }
        }
        return null;
    }

    public final void recycle() {
        // After this the TypedArray is returned to the system and must not be read, so no getter
        // here may be called again.
        this.typedArray.recycle();
    }
}
