package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import per.goweii.anylayer.FrameLayer;

/**
 * Dialog layer placed next to an anchor view, or next to the fixed point anchorX/anchorY when the
 * holder has no anchor. It is repositioned after layout, after configuration changes and on every
 * scroll.
 */
public final class AnchorDialog extends per.goweii.anylayer.dialog.DialogLayer {

    /**
     * Screen coordinates, read only when C().anchor is null. The point is treated as a zero-sized
     * anchor.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Kept in a field so r() can remove the same instance that O() registered.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public AnchorDialog(Context context) {
        super(context);
    }

    @Override
    public final int A() {
        return 3001;
    }

    @Override
    public final per.goweii.anylayer.dialog.a.k G_2() {
        return C();
    }

    @Override
    public final void O() {
        super.O();
        // clipToPadding is false so content moved into the container's padding is still drawn.
        C().g.setClipChildren(E_2().clipChildren);
        C().f().setClipChildren(E_2().clipChildren);
        C().f().setClipToPadding(false);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) C().g().getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) C().g.getLayoutParams();
        // Only MATCH_PARENT is copied from g() to g. Any other size becomes WRAP_CONTENT, so
        // updatePosition can read the content's natural size.
        if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
            lp2.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp2.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
            lp2.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        C().g.setLayoutParams(lp2);
        // Sizes and screen locations are zero until the first layout pass, so positioning waits
        // for it.
        ViewUtils.runAfterLayout(C().f(), new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
        // Scrolling moves the anchor on screen without a layout pass, so the content follows it
        // here.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updatePosition();
            }
        };
        C().d().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public final void P() {
        super.P();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) C().g().getLayoutParams();
        // -1 is FrameLayout's unspecified gravity, so placement comes only from setX/setY in
        // updatePosition.
        lp.gravity = -1;
        C().g().setLayoutParams(lp);
    }

    @Override
    public final void H(Configuration newConfig) {
        super.H(newConfig);
        // A configuration change such as rotation resizes the container, so the position is
        // recomputed after the new layout.
        ViewUtils.runAfterLayout(C().f, new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }

    @Override
    public final per.goweii.anylayer.dialog.a.h N() {
        return (AnchorStyle) f;
    }

    /**
     * Computes x, y, width and height of content view g inside container f, then optionally moves
     * f as well. The anchor is first converted to root-view coordinates. For example, an anchor at
     * screen (300, 500) with the root at (0, 80) gives (300, 420).
     */
    public final void updatePosition() {
        View anchorView = C().anchor;
        int[] anchorOS = new int[]{0, 0};
        if (anchorView != null) {
            anchorView.getLocationOnScreen(anchorOS);
        } else {
            anchorOS[0] = this.anchorX;
            anchorOS[1] = this.anchorY;
        }
        // Anchor position relative to the root view
        int[] rootOS = new int[2];
        C().d.getLocationOnScreen(rootOS);
        int anchorX = anchorOS[0] - rootOS[0];
        int anchorY = anchorOS[1] - rootOS[1];
        int anchorW;
        int anchorH;
        if (anchorView != null) {
            anchorW = anchorView.getWidth();
            anchorH = anchorView.getHeight();
        } else {
            // A fixed point has no size, so "beside" alignments touch the point itself.
            anchorH = 0;
            anchorW = 0;
        }
        int[] mcLocation = new int[2];
        C().f().getLocationOnScreen(mcLocation);
        int mcOffsetX = mcLocation[0];
        int mcOffsetY = mcLocation[1];
        int mcW = C().f().getWidth();
        int mcH = C().f().getHeight();
        int contentW = C().g.getWidth();
        int contentH = C().g.getHeight();
        final FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) C().g().getLayoutParams();
        final FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) C().g.getLayoutParams();
        float x = 0;
        float y = 0;
        float w = contentW;
        float h = contentH;
        // Horizontal placement and width of the content
        switch (E_2().horizontalAlign.ordinal()) {
            case 0: {
                // Width is made symmetric around the anchor and limited by the nearer edge. With
                // container 0..1000 and an anchor at x 200 of width 100, the spaces are 200 and
                // 700, giving x 0 and w 500, centred on 250.
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    int leftSpace = anchorX - mcOffsetX;
                    int rightSpace = mcOffsetX + mcW - (anchorX + anchorW);
                    if (leftSpace < rightSpace) {
                        x = 0;
                        w = (leftSpace * 2) + anchorW;
                    } else {
                        x = leftSpace - rightSpace;
                        w = (rightSpace * 2) + anchorW;
                    }
                } else {
                    // Centres the content on the anchor. With contentW 300, anchorW 100 and
                    // anchorX 200, x is 100.
                    x = anchorX - (contentW - anchorW) / 2.0F;
                    w = contentW;
                }
                break;
            }
            case 1: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = anchorX - mcOffsetX;
                } else {
                    x = anchorX - contentW;
                    w = contentW;
                }
                break;
            }
            case 2: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = anchorX + anchorW;
                    w = mcOffsetX + mcW - (anchorX + anchorW);
                } else {
                    x = anchorX + anchorW;
                    w = contentW;
                }
                break;
            }
            case 3: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    w = mcW - (anchorX - mcOffsetX);
                    x = anchorX;
                } else {
                    x = anchorX;
                    w = contentW;
                }
                break;
            }
            case 4: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = anchorX - mcOffsetX + anchorW;
                } else {
                    x = anchorX - (contentW - anchorW);
                    w = contentW;
                }
                break;
            }
            case 5: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = contentW;
                } else {
                    // Centred in the container, not on the anchor.
                    x = (mcW - contentW) / 2.0F;
                    w = contentW;
                }
                break;
            }
            case 6: {
                // Cases 6 and 7 put the content just outside the container's left or right edge,
                // ignoring the anchor.
                x = -contentW;
                w = contentW;
                break;
            }
            case 7: {
                x = mcW;
                w = contentW;
                break;
            }
            case 9: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = contentW;
                } else {
                    // Right edge of the content meets the container's right edge.
                    x = mcOffsetX + mcW - contentW;
                    w = contentW;
                }
                break;
            }
            case 8:
            default: {
                x = 0;
                w = contentW;
                break;
            }
        }
        // Vertical placement and height of the content
        switch (E_2().verticalAlign.ordinal()) {
            case 0: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    int topSpace = anchorY - mcOffsetY;
                    int bottomSpace = mcOffsetY + mcH - (anchorY + anchorH);
                    if (topSpace < bottomSpace) {
                        y = 0;
                        h = (topSpace * 2) + anchorH;
                    } else {
                        y = topSpace - bottomSpace;
                        h = (bottomSpace * 2) + anchorH;
                    }
                } else {
                    y = anchorY - (contentH - anchorH) / 2.0F;
                    h = contentH;
                }
                break;
            }
            case 1: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    h = anchorY - mcOffsetY;
                    y = 0;
                    x = 0;
                } else {
                    y = anchorY - contentH;
                    h = contentH;
                }
                break;
            }
            case 2: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    y = anchorY + anchorH;
                    h = mcOffsetY + mcH - (anchorY + anchorH);
                } else {
                    y = anchorY + anchorH;
                    h = contentH;
                }
                break;
            }
            case 3: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    h = mcH - (anchorY - mcOffsetY);
                    y = anchorY;
                } else {
                    y = anchorY;
                    h = contentH;
                }
                break;
            }
            case 4: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    y = 0;
                    h = anchorY - mcOffsetY + anchorH;
                } else {
                    y = anchorY - (contentH - anchorH);
                    h = contentH;
                }
                break;
            }
            case 5: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    y = 0;
                    h = contentH;
                } else {
                    y = 0;
                    h = (mcH - contentH) / 2.0F;
                }
                break;
            }
            case 6: {
                // Cases 6 and 7 put the content just above the container or just below it,
                // ignoring the anchor.
                y = -contentH;
                h = contentH;
                break;
            }
            case 7: {
                y = mcH;
                h = contentH;
                break;
            }
            case 9: {
                if (lp1.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    y = 0;
                    h = contentH;
                } else {
                    y = mcOffsetY + mcH - contentH;
                    h = contentH;
                }
                break;
            }
            case 8:
            default: {
                y = 0;
                h = contentH;
                break;
            }
        }
        // Layout params are written only when the size changed, so repeated scroll callbacks do
        // not request a relayout each time. Float sizes are truncated to int.
        if (contentH != h || contentW != w) {
            lp2.width = (int) w;
            lp2.height = (int) h;
            C().g.setLayoutParams(lp2);
        }

        // Keep the content inside its container
        if (E_2().clampToParent) {
            float maxX = mcW - w;
            if (x < 0) {
                x = 0;
            } else if (x > maxX) {
                x = maxX;
            }
            float maxY = mcH - h;
            if (y < 0) {
                y = 0;
            } else if (y > maxY) {
                y = maxY;
            }
        }
        C().g.setX(x);
        C().g.setY(y);
        // Without followAnchor the container stays at its origin, and only the content is offset.
        if (!E_2().followAnchor) {
            C().f.setX(0);
            C().f.setY(0);
            return;
        }
        // Move the container along with the content
        float cx = 0;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) C().f.getLayoutParams();
        int originalWidth = C().f.getWidth();
        int originalHeight = C().f.getHeight();
        int contentW_ = C().g.getWidth();
        int contentH_ = C().g.getHeight();
        float contentX_ = C().g.getX();
        float contentY_ = C().g.getY();
        float animW = lp.width;
        float animH = lp.height;
        int measureW = C().f().getWidth();
        int measureH = C().f().getHeight();
        float cy = contentY_;
        // For alignments ending at or before the anchor (1, 4, 9), the container's right or bottom
        // edge is aligned with the content's. With width 1000, content x 100 and content width
        // 300, cx is -600. For 2, 3 and 8, the leading edges match.
        if (E_2().direction == AnchorDirection.HORIZONTAL) {
            switch (E_2().horizontalAlign.ordinal()) {
                case 1:
                case 4:
                case 9: {
                    cx = -(originalWidth - (contentX_ + contentW_));
                    break;
                }
                case 2:
                case 3:
                case 8: {
                    cx = contentX_;
                    break;
                }
                default:
                    break;
            }
            cy = 0;
        } else if (E_2().direction == AnchorDirection.VERTICAL) {
            switch (E_2().verticalAlign.ordinal()) {
                case 1:
                case 4:
                case 9: {
                    cy = -(originalHeight - (contentY_ + contentH_));
                    break;
                }
                case 2:
                case 3:
                case 8:
                    break;
                default: {
                    cy = 0;
                    break;
                }
            }
        } else {
            cy = 0;
        }
        if (lp.width != animW || lp.height != animH) {
            lp.width = (int) animW;
            lp.height = (int) animH;
            C().f.setLayoutParams(lp);
        }
        C().f.setX(cx);
        C().f.setY(cy);
    }

    @Override
    public final Animator R(final View target) {
        DecelerateInterpolator interpolator = AnimHelper.decelerateInterpolator();
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{-target.getBottom(), 0});
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final Animator S(final View target) {
        DecelerateInterpolator interpolator = AnimHelper.decelerateInterpolator();
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{target.getTranslationY(), -target.getBottom()});
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final per.goweii.anylayer.dialog.a.g Q_2() {
        return new AnchorConfig();
    }

    @Override
    public final per.goweii.anylayer.dialog.a.h T_2() {
        return new AnchorStyle();
    }

    @Override
    public final per.goweii.anylayer.dialog.a.k U_2() {
        return new AnchorHolder();
    }

    @Override
    public final per.goweii.anylayer.c.p e() {
        return C();
    }

    @Override
    public final per.goweii.anylayer.c.g l() {
        return new AnchorConfig();
    }

    @Override
    public final per.goweii.anylayer.c.j n() {
        return new AnchorStyle();
    }

    @Override
    public final per.goweii.anylayer.c.p p() {
        return new AnchorHolder();
    }

    @Override
    public final void r() {
        C().d().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollListener = null;
        super.r();
    }

    @Override
    public final FrameLayer.a z() {
        return E_2();
    }

    @Override
    public final AnchorHolder C() {
        return (AnchorHolder) getViewHolder();
    }

    @Override
    public final AnchorConfig E_2() {
        return (AnchorConfig) getConfig();
    }

    /**
     * anchor may be null, in which case AnchorDialog's anchorX/anchorY point is used.
     */
    public static final class AnchorHolder extends per.goweii.anylayer.dialog.a.k {
        public View anchor;
    }

    /**
     * Defaults: clipped children, container follows anchor, content clamped, vertical direction,
     * centred below the anchor.
     */
    public static final class AnchorConfig extends per.goweii.anylayer.dialog.a.g {
        public final boolean clipChildren;
        public final boolean followAnchor;
        public final boolean clampToParent;
        public final AnchorDirection direction;
        public HorizontalAlign horizontalAlign;
        public VerticalAlign verticalAlign;

        public AnchorConfig() {
            clipChildren = true;
            followAnchor = true;
            clampToParent = true;
            direction = AnchorDirection.VERTICAL;
            horizontalAlign = HorizontalAlign.CENTER;
            verticalAlign = VerticalAlign.BELOW;
        }
    }

    public static final class AnchorStyle extends per.goweii.anylayer.dialog.a.h {

    }

}
