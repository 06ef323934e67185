/*
 * Resolves drawables and tint lists for resource ids. Both are cached per Context in weak maps,
 * and PorterDuff color filters go into a shared static cache. getDrawable is the entry point: on
 * first use it checks vector support, then tries loadFromCache, falls back to Context.getDrawable,
 * and passes the result through tintDrawable, which draws on getTintList and
 * getPorterDuffColorFilter. The id-specific building and tinting only happens while hooks is
 * non-null. The public getDrawable methods and getTintList synchronize on the instance, and the
 * cache maps are also touched inside synchronized(this) blocks.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import androidx.appcompat.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class DrawableManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Lazily created singleton returned by getInstance.
     */
    public static DrawableManager instance;
    /**
     * Set before the vector self-check so that the check's nested getDrawable call skips it. It is
     * reset to false when the check fails, so the next call repeats the check.
     */
    public boolean checkedVectorSupport;
    /**
     * While null, loadFromCache builds no drawables, getTintList asks for nothing new, and
     * tintDrawable skips its id-specific and theme-attribute tinting.
     */
    public vh$a hooks;

    /**
     * Per-Context tint lists keyed by resource id, created when the first tint list is stored. A
     * Context's entry goes once the Context is only weakly reachable.
     */
    public WeakHashMap<Context, uz6<ColorStateList>> colorStateListCache;
    /**
     * Reused for every loadFromCache lookup instead of allocating a new TypedValue each time.
     */
    public TypedValue tempTypedValue;
    /**
     * Built with size 6 and keyed by the int computed in getPorterDuffColorFilter.
     */
    public static final ColorFilterCache COLOR_FILTER_CACHE = new ColorFilterCache(6);
    /**
     * Per-Context map from the long asset key of loadFromCache to weak references of
     * ConstantState, so cached states can be collected and later rebuilt.
     */
    public final WeakHashMap<Context, ya4<WeakReference<Drawable.ConstantState>>> drawableCache = new WeakHashMap<>(0);

    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // Cache key built from the color and the mode
        int hashCode = (31 + color) * 31;
        // The key is (31 + color) * 31 plus the mode's hashCode; for color 0 that is 961 +
        // mode.hashCode(). A miss creates the filter and stores it under the same key.
        PorterDuffColorFilter filter = (PorterDuffColorFilter) COLOR_FILTER_CACHE.a(mode.hashCode() + hashCode);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            COLOR_FILTER_CACHE.b(mode.hashCode() + hashCode, filter);
        }
        return filter;
    }

    /**
     * Returns a fresh drawable from a cached ConstantState or builds one of the few ids handled
     * while hooks is set. For anything else it returns null, so getDrawable falls back to the
     * Context.
     */
    public final Drawable loadFromCache(Context context, int resId) {
        if (this.tempTypedValue == null) {
            this.tempTypedValue = new TypedValue();
        }
        TypedValue tv = this.tempTypedValue;
        // Passing true resolves resource references, so the key names the final value rather than
        // an alias.
        context.getResources().getValue(resId, tv, true);
        // The asset cookie goes in the high 32 bits and data in the low bits; cookie 2 with data 5
        // gives 2·2^32 + 5 = 8589934597.
        long key = (long) tv.assetCookie << 32 | tv.data;
        Drawable drawable = null;
        Drawable dr = null;
        synchronized (this) {
            ya4<WeakReference<Drawable.ConstantState>> cache = drawableCache.get(context);
            if (cache != null) {
                WeakReference<Drawable.ConstantState> wr = (WeakReference<Drawable.ConstantState>) cache.a(key);
                if (wr != null) {
                    Drawable.ConstantState entry = wr.get();
                    if (entry != null) {
                        // newDrawable gives each caller its own drawable built from the shared
                        // state.
                        dr = entry.newDrawable(context.getResources());
                    } else {
                        // The referenced state was collected, so the key is passed to e on the
                        // cache.
                        cache.e(key);
                    }
                }
            }
        }
        if (dr != null) {
            return dr;
        }
        if (this.hooks != null) {
            if (resId == R.drawable.abc_cab_background_top_material) {
                // Layered from two other drawables obtained through getDrawable, so those are
                // loaded and tinted first.
                drawable = new LayerDrawable(new Drawable[]{getDrawable(context, R.drawable.abc_cab_background_internal_bg), getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha)});
            } else if (resId == R.drawable.abc_ratingbar_material) {
                // The three rating bar variants differ only in the star dimension passed to
                // vh$a.c.
                drawable = vh$a.c(this, context, R.dimen.abc_star_big);
            } else if (resId == R.drawable.abc_ratingbar_indicator_material) {
                drawable = vh$a.c(this, context, R.dimen.abc_star_medium);
            } else if (resId == R.drawable.abc_ratingbar_small_material) {
                drawable = vh$a.c(this, context, R.dimen.abc_star_small);
            }
        }
        if (drawable != null) {
            // Copies the resource's changing configurations onto the drawable before its
            // ConstantState is taken for the cache.
            drawable.setChangingConfigurations(tv.changingConfigurations);
            synchronized (this) {
                Drawable.ConstantState cs = drawable.getConstantState();
                // Drawables without a ConstantState are returned but not cached, so they are
                // rebuilt on every call.
                if (cs != null) {
                    ya4<WeakReference<Drawable.ConstantState>> cache = drawableCache.get(context);
                    if (cache == null) {
                        cache = new ya4<>();
                        drawableCache.put(context, cache);
                    }
                    cache.d(key, new WeakReference<>(cs));
                }
            }
        }
        return drawable;
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawable(context, resId, false);
    }

    /**
     * With failIfNotKnown set, tintDrawable returns null when none of its tinting cases matches.
     */
    public final synchronized Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        if (!this.checkedVectorSupport) {
            this.checkedVectorSupport = true;
            Drawable testDrawable = getDrawable(context, androidx.appcompat.resources.R.drawable.abc_vector_test);
            // The class name is compared as a string; a null drawable or anything other than the
            // platform VectorDrawable fails the check.
            if (testDrawable == null || !"android.graphics.drawable.VectorDrawable".equals(testDrawable.getClass().getName())) {
                this.checkedVectorSupport = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }

        Drawable drawable = loadFromCache(context, resId);

        if (drawable == null) {
            // Plain resource load for every id that loadFromCache neither found nor built.
            drawable = context.getDrawable(resId);
        }
        if (drawable != null) {
            // Tint it if needed
            drawable = tintDrawable(context, resId, failIfNotKnown, drawable);
        }
        if (drawable != null) {
            j32.a(drawable);
        }
        return drawable;
    }

    /**
     * Looks in the per-Context cache first and, on a miss, asks hooks.d. Only non-null results are
     * stored, so ids without a tint are queried again on every call.
     */
    public final synchronized ColorStateList getTintList(Context context, int resId) {
        ColorStateList tint = null;
        // Check our weak map first
        uz6<ColorStateList> tints;

        if (colorStateListCache != null && (tints = colorStateListCache.get(context)) != null) {
            tint = tints.c(resId);
        }
        if (tint == null) {

            if (hooks != null) {
                tint = hooks.d(context, resId);
            }
            if (tint != null) {
                if (colorStateListCache == null) {
                    colorStateListCache = new WeakHashMap<>();
                }
                tints = this.colorStateListCache.get(context);
                if (tints == null) {
                    tints = new uz6<ColorStateList>();
                    this.colorStateListCache.put(context, tints);
                }
                tints.a(resId, tint);
            }
        }
        return tint;
    }

    public final Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable) {
        final ColorStateList tintList = getTintList(context, resId);
        if (tintList != null) {
            // First mutate the Drawable, then set the tint list
            Drawable tinted = drawable.mutate();
            tinted.setTintList(tintList);

            // If there is a blending mode specified for the drawable, use it
            if (hooks != null && resId == R.drawable.abc_switch_thumb_material) {
                tinted.setTintMode(PorterDuff.Mode.MULTIPLY);
            }
            return tinted;
        }
        if (hooks != null) {
            if (resId == R.drawable.abc_seekbar_track_material) {
                // The cast assumes the seek bar track is a LayerDrawable. Its background and
                // secondary progress layers use colorControlNormal, its progress layer uses
                // colorControlActivated, and all three use mode vh.b.
                LayerDrawable ld = (LayerDrawable) drawable;
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.background),
                        eh7.c(context, R.attr.colorControlNormal),
                        vh.b);
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.secondaryProgress),
                        eh7.c(context, R.attr.colorControlNormal),
                        vh.b);
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.progress),
                        eh7.c(context, R.attr.colorControlActivated),
                        vh.b);
                // We've handled the drawables above, so return them
                return drawable;
            } else if (resId == R.drawable.abc_ratingbar_material || resId == R.drawable.abc_ratingbar_indicator_material || resId == R.drawable.abc_ratingbar_small_material) {
                LayerDrawable ld = (LayerDrawable) drawable;
                // Unlike the seek bar, the rating bar background takes its color from eh7.b rather
                // than eh7.c.
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.background),
                        eh7.b(context, R.attr.colorControlNormal),
                        vh.b);
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.secondaryProgress),
                        eh7.c(context, R.attr.colorControlActivated),
                        vh.b);
                vh$a.e(
                        ld.findDrawableByLayerId(android.R.id.progress),
                        eh7.c(context, R.attr.colorControlActivated),
                        vh.b);
                // We've handled the drawables above, so return them
                return drawable;
            }
        }
        // Else, we'll try and tint using a theme attr
        boolean colorAttrSet = false;
        if (hooks != null) {
            // The mode defaults to vh.b; only the hooks.d group switches it to MULTIPLY.
            PorterDuff.Mode mode = vh.b;
            int colorAttr = 0;
            int alpha = -1;
            // The checks run in order, so an id found in several hooks groups gets the first
            // match.
            if (vh$a.a(resId, hooks.a)) {
                colorAttr = R.attr.colorControlNormal;
                colorAttrSet = true;
            } else if (vh$a.a(resId, hooks.c)) {
                colorAttr = R.attr.colorControlActivated;
                colorAttrSet = true;
            } else if (vh$a.a(resId, hooks.d)) {
                colorAttr = android.R.attr.colorBackground;
                colorAttrSet = true;
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
                colorAttr = android.R.attr.colorForeground;
                colorAttrSet = true;
                // round(0.16 × 255) = round(40.8) = 41, so the divider draws at about 16% opacity.
                alpha = Math.round(0.16f * 255);
            } else if (resId == R.drawable.abc_dialog_material_background) {
                colorAttr = android.R.attr.colorBackground;
                colorAttrSet = true;
            }
            if (colorAttrSet) {
                // Mutated first so the color filter and alpha stay on this drawable alone.
                Drawable mutated = drawable.mutate();
                int color = eh7.c(context, colorAttr);
                PorterDuffColorFilter colorFilter;
                synchronized (vh.class) {
                    colorFilter = getPorterDuffColorFilter(color, mode);
                }
                mutated.setColorFilter(colorFilter);
                if (alpha != -1) {
                    mutated.setAlpha(alpha);
                }
            }
        }
        // Reached only by ids that neither the tint-list nor the layered cases returned for. With
        // failIfNotKnown, an id without a theme attribute yields null even though a drawable was
        // loaded.
        if (!colorAttrSet && failIfNotKnown) {
            // The drawable was not tinted, so there is nothing to return
            return null;
        }
        return drawable;
    }

    /**
     * Names the ub4 cache type used by COLOR_FILTER_CACHE; the constructor only passes maxSize on
     * to ub4.
     */
    public static final class ColorFilterCache extends ub4<Integer, PorterDuffColorFilter> {

        public ColorFilterCache(int maxSize) {
            super(maxSize);
        }
    }
}
