/*
 * Blurs bitmaps with the RenderScript intrinsic blur, keeping one RenderScript context and one
 * blur script for the helper's lifetime. Each blur call frees leftover allocations, copies the
 * bitmap into a new input allocation, runs the script into an output allocation of the same type,
 * copies the result into a new bitmap and frees both allocations in a finally block.
 */
package unnamed;


import com.google.common.base.Preconditions;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSInvalidStateException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurHelper {
    public static BlurHelper instance;
    public final ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation = null;
    public final RenderScript renderScript;
    public Allocation outputAllocation = null;

    public BlurHelper(Context context) {
        if (context == null) {
            Preconditions.checkNotNull(context, "");
            throw null;
        }
        RenderScript rs = RenderScript.create(context.getApplicationContext());
        this.renderScript = rs;
        // U8_4 is four unsigned 8-bit channels per pixel, which is the element the script works
        // on.
        this.blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    }

    public final Bitmap blur(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            // A null bitmap is rejected by the precondition check.
            Preconditions.checkNotNull(bitmap, "待模糊Bitmap不能为空");
            return null;
        }
        ScriptIntrinsicBlur scriptIntrinsicBlur = this.blurScript;
        // Example clamps: -3 becomes 0, 40 becomes 25 and 10 stays 10.
        float clampedRadius = radius < 0.0f ? 0.0f : Math.min(25.0f, radius);
        // Frees any allocations left from an earlier call before the fields are overwritten.
        releaseAllocations();
        this.inputAllocation = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        RenderScript renderScript = this.renderScript;
        // The output shares the input's type, so its width, height and element match the source.
        this.outputAllocation = Allocation.createTyped(renderScript, this.inputAllocation.getType());
        try {
            scriptIntrinsicBlur.setRadius(clampedRadius);
            scriptIntrinsicBlur.setInput(this.inputAllocation);
            scriptIntrinsicBlur.forEach(this.outputAllocation);
            // The result goes into a new bitmap with the source's width, height and config, and
            // the input bitmap is not written.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            this.outputAllocation.copyTo(createBitmap);
            return createBitmap;
        } finally {
            // Runs whether the blur succeeds or throws, so both allocations are released after
            // every call.
            releaseAllocations();
        }
    }

    /**
     * An RSInvalidStateException from destroy is swallowed, and the field then keeps its
     * reference, so the next call tries to free it again.
     */
    public final void releaseAllocations() {
        Allocation allocation = this.inputAllocation;
        if (allocation != null) {
            try {
                allocation.destroy();
                this.inputAllocation = null;
            } catch (RSInvalidStateException unused) {
            }
        }
        Allocation allocation2 = this.outputAllocation;
        if (allocation2 != null) {
            try {
                allocation2.destroy();
                this.outputAllocation = null;
            } catch (RSInvalidStateException unused2) {
            }
        }
    }
}
