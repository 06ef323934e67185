// Stand-in for GeckoView (the page engine, not rebuilt): GeckoView, the view a session is shown in.
// Pages are not drawn: the view shows the address of the session's current page.
package org.mozilla.geckoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GeckoView extends FrameLayout {
    public static final int BACKEND_SURFACE_VIEW = 1;
    public static final int BACKEND_TEXTURE_VIEW = 2;

    protected GeckoSession mSession;
    private final TextView mAddress;
    private int mBackend = BACKEND_SURFACE_VIEW;
    private int mCoverColor;

    public GeckoView(final Context context) {
        this(context, null);
    }

    public GeckoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mAddress = new TextView(context);
        mAddress.setGravity(Gravity.CENTER);
        addView(mAddress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSession(final GeckoSession session) {
        if (mSession == session) {
            return;
        }
        if (mSession != null && mSession.mView == this) {
            mSession.mView = null;
        }
        mSession = session;
        if (session != null) {
            session.mView = this;
        }
        onLocationChange(session != null ? session.currentUri() : null);
    }

    public GeckoSession getSession() {
        return mSession;
    }

    public GeckoSession releaseSession() {
        final GeckoSession session = mSession;
        setSession(null);
        return session;
    }

    /** The address shown: the session's current page. */
    public CharSequence getShownUri() {
        return mAddress.getText();
    }

    void onLocationChange(final String uri) {
        mAddress.setText(uri != null ? uri : "");
    }

    public void setViewBackend(final int backend) {
        mBackend = backend;
    }

    public void coverUntilFirstPaint(final int color) {
        mCoverColor = color;
        setBackgroundColor(color);
    }

    /** A picture of what the view shows, drawn from the view itself. */
    public GeckoResult<Bitmap> capturePixels() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return GeckoResult.fromException(new IllegalStateException("view has no size"));
        }
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return GeckoResult.fromValue(bitmap);
    }

    /** With no page content, no touch is handled by content. */
    public GeckoResult<PanZoomController.InputResultDetail> onTouchEventForDetailResult(final MotionEvent event) {
        return GeckoResult.fromValue(new PanZoomController.InputResultDetail(
                PanZoomController.INPUT_RESULT_UNHANDLED, PanZoomController.SCROLLABLE_FLAG_NONE,
                PanZoomController.OVERSCROLL_FLAG_NONE));
    }
}
