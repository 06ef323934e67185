/*
 * Places a dialog layer's content next to an anchor view, or next to a fixed screen point when
 * there is no anchor view. onInitContainer makes the content wrapper follow the content's size
 * mode. It then schedules updatePosition after layout and registers a scroll listener that reruns
 * it. onConfigurationChanged schedules it again, and onDetach removes the listener. updatePosition
 * turns the anchor into parent coordinates and takes the wrapper's x and width from the horizontal
 * alignment ordinal, and its y and height from the vertical one. It then clamps the wrapper inside
 * the container and moves the background with the content. The alignment setters only write the
 * config, and the new values are read the next time updatePosition runs.
 */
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

public final class AnchorDialog extends per.goweii.anylayer.dialog.DialogLayer {

    /**
     * Screen coordinates, read only when getViewHolder().anchor is null. The point is treated as a zero-sized
     * anchor.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Kept in a field so onDetach() can remove the same instance that onInitContainer() registered.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Leaves the holder's anchor null, so updatePosition treats anchorX and anchorY as a
     * zero-sized anchor instead of measuring a view.
     */
    public AnchorDialog(Context context) {
        super(context);
    }

    /** A popup next to the anchor view. */
    public AnchorDialog(View anchor) {
        // Takes the context from the anchor, so anchor must not be null; the stored view is
        // measured again on every updatePosition call.
        this(anchor.getContext());
        getViewHolder().anchor = anchor;
    }

    public AnchorDialog horizontalAlign(HorizontalAlign align) {
        getConfig().horizontalAlign = align;
        return this;
    }

    public AnchorDialog verticalAlign(VerticalAlign align) {
        getConfig().verticalAlign = align;
        return this;
    }

    @Override
    public final int getLevel() {
        return 3001;
    }

    /**
     * The order matters: super builds the container views this method configures, and the
     * wrapper's params must be set before the deferred updatePosition reads the wrapper's size.
     */
    @Override
    public final void onInitContainer() {
        super.onInitContainer();
        getViewHolder().getContentWrapper().setClipChildren(getConfig().clipChildren);
        getViewHolder().getContainer().setClipChildren(getConfig().clipChildren);
        // Lets children draw into the container's padding area.
        getViewHolder().getContainer().setClipToPadding(false);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) getViewHolder().getContent().getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) getViewHolder().getContentWrapper().getLayoutParams();
        // Mirrors the content's size mode on the wrapper per axis, MATCH_PARENT only if the
        // content uses it and WRAP_CONTENT otherwise, so a 200 px wide content gives a wrapping
        // wrapper whose measured width updatePosition reads as contentW.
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
        getViewHolder().getContentWrapper().setLayoutParams(lp2);
        // updatePosition reads widths and screen locations, so the first placement is handed to
        // runAfterLayout on the container instead of being run here.
        ViewUtils.runAfterLayout(getViewHolder().getContainer(), new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
        // A scroll anywhere in the parent's view tree can move the anchor on screen, so each one
        // reruns updatePosition and the content keeps following an anchor inside scrolling
        // content.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updatePosition();
            }
        };
        getViewHolder().getParent().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public final void onInitContent() {
        super.onInitContent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getViewHolder().getContent().getLayoutParams();
        lp.gravity = -1;
        getViewHolder().getContent().setLayoutParams(lp);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtils.runAfterLayout(getViewHolder().getBackground(), new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }

    @Override
    public final AnchorStyle getListenerHolder() {
        return (AnchorStyle) super.getListenerHolder();
    }

    /**
     * Computes the wrapper's place in container coordinates from the anchor rectangle. Every size
     * comes from getWidth and getHeight, so the container and wrapper must already be laid out. A
     * size changed here goes through new layout params and shows in getWidth only after the next
     * layout.
     */
    public final void updatePosition() {
        View anchorView = getViewHolder().anchor;
        int[] anchorOS = new int[]{0, 0};
        if (anchorView != null) {
            anchorView.getLocationOnScreen(anchorOS);
        } else {
            anchorOS[0] = this.anchorX;
            anchorOS[1] = this.anchorY;
        }
        // Anchor position relative to the root view
        int[] rootOS = new int[2];
        getViewHolder().getParent().getLocationOnScreen(rootOS);
        // Example: an anchor at screen (300, 500) with the parent at (0, 80) gives anchorX 300 and
        // anchorY 420.
        int anchorX = anchorOS[0] - rootOS[0];
        int anchorY = anchorOS[1] - rootOS[1];
        int anchorW;
        int anchorH;
        if (anchorView != null) {
            anchorW = anchorView.getWidth();
            anchorH = anchorView.getHeight();
        } else {
            anchorH = 0;
            anchorW = 0;
        }
        // The container's screen location is kept as mcOffsetX and mcOffsetY for the free-space
        // calculations below.
        int[] mcLocation = new int[2];
        getViewHolder().getContainer().getLocationOnScreen(mcLocation);
        int mcOffsetX = mcLocation[0];
        int mcOffsetY = mcLocation[1];
        int mcW = getViewHolder().getContainer().getWidth();
        int mcH = getViewHolder().getContainer().getHeight();
        int contentW = getViewHolder().getContentWrapper().getWidth();
        int contentH = getViewHolder().getContentWrapper().getHeight();
        final FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) getViewHolder().getContent().getLayoutParams();
        final FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) getViewHolder().getContentWrapper().getLayoutParams();
        // x, y, w and h start from the wrapper's current size; each case sets them, and w or h
        // differ from it only in MATCH_PARENT branches of ordinals 0 to 4.
        float x = 0;
        float y = 0;
        float w = contentW;
        float h = contentH;
        // Horizontal placement and width of the content
        switch (getConfig().horizontalAlign.ordinal()) {
            // Centers on the anchor. With MATCH_PARENT the wrapper is made symmetric about the
            // anchor using the smaller free side: leftSpace 100, rightSpace 300 and anchorW 50
            // give x 0 and w 250, centered at 125 like the anchor. Otherwise contentW 100 and an
            // anchor at 200 with width 40 give x 170.
            case 0: {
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
                    x = anchorX - (contentW - anchorW) / 2.0F;
                    w = contentW;
                }
                break;
            }
            // Ends the content at the anchor's left edge; MATCH_PARENT fills from the container's
            // left up to the anchor.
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
            // Starts the content at the anchor's right edge; MATCH_PARENT stretches it to the
            // container's right end.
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
            // Lines up the content's left edge with the anchor's; MATCH_PARENT extends it to the
            // container's right end.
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
            // Lines up the content's right edge with the anchor's right edge; MATCH_PARENT fills
            // from the container's left up to there.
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
            // Centers the content in the container without regard to the anchor: contentW 100 in a
            // 500 wide container gives x 200.
            case 5: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = contentW;
                } else {
                    x = (mcW - contentW) / 2.0F;
                    w = contentW;
                }
                break;
            }
            // Puts the content fully past the container's left edge, and case 7 fully past its
            // right edge. clampToParent is final and always true in AnchorConfig, so the clamp
            // below pulls these back to 0 or mcW - w.
            case 6: {
                x = -contentW;
                w = contentW;
                break;
            }
            case 7: {
                x = mcW;
                w = contentW;
                break;
            }
            // Puts the content's right edge at the container's right edge plus its screen offset
            // mcOffsetX.
            case 9: {
                if (lp1.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    x = 0;
                    w = contentW;
                } else {
                    x = mcOffsetX + mcW - contentW;
                    w = contentW;
                }
                break;
            }
            // Ordinal 8 and any ordinal not listed pin the content to x 0 at its current width.
            case 8:
            default: {
                x = 0;
                w = contentW;
                break;
            }
        }
        // Vertical placement and height of the content
        switch (getConfig().verticalAlign.ordinal()) {
            // Applies the horizontal rules to y and height. 0 centers on the anchor, 1 ends above
            // it and 2 starts below it. 3 and 4 align the top or bottom edges, and 5 centers in
            // the container. 6 and 7 go past the top or bottom, 9 meets the container's bottom
            // plus mcOffsetY, and other ordinals pin to 0.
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
                    y = (mcH - contentH) / 2.0F;
                    h = contentH;
                }
                break;
            }
            case 6: {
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
        // Writes params only when a MATCH_PARENT branch changed the size; the float sizes are
        // truncated to int.
        if (contentH != h || contentW != w) {
            lp2.width = (int) w;
            lp2.height = (int) h;
            getViewHolder().getContentWrapper().setLayoutParams(lp2);
        }

        // Keep the content inside its container
        if (getConfig().clampToParent) {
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
        // setX and setY move the wrapper by translation and leave the position in its layout
        // params untouched.
        getViewHolder().getContentWrapper().setX(x);
        getViewHolder().getContentWrapper().setY(y);
        // followAnchor is final and set true by AnchorConfig, so as configured this early return
        // is not taken.
        if (!getConfig().followAnchor) {
            getViewHolder().getBackground().setX(0);
            getViewHolder().getBackground().setY(0);
            return;
        }
        // Move the container along with the content
        float cx = 0;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getViewHolder().getBackground().getLayoutParams();
        int originalWidth = getViewHolder().getBackground().getWidth();
        int originalHeight = getViewHolder().getBackground().getHeight();
        // Read after setX and setY, so contentX_ and contentY_ are the new position, while the
        // width and height are still the last laid-out size.
        int contentW_ = getViewHolder().getContentWrapper().getWidth();
        int contentH_ = getViewHolder().getContentWrapper().getHeight();
        float contentX_ = getViewHolder().getContentWrapper().getX();
        float contentY_ = getViewHolder().getContentWrapper().getY();
        float animW = lp.width;
        float animH = lp.height;
        int measureW = getViewHolder().getContainer().getWidth();
        int measureH = getViewHolder().getContainer().getHeight();
        float cy = contentY_;
        // HORIZONTAL shifts the background sideways and keeps y at 0. Ordinals 1, 4 and 9 align
        // its right edge with the content's right edge: a background 1080 wide and content at x
        // 200 with width 300 give cx -580. Ordinals 2, 3 and 8 align left edges with cx =
        // contentX_, and others leave cx at 0.
        if (getConfig().direction == AnchorDirection.HORIZONTAL) {
            switch (getConfig().horizontalAlign.ordinal()) {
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
        } else if (getConfig().direction == AnchorDirection.VERTICAL) {
            switch (getConfig().verticalAlign.ordinal()) {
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
            getViewHolder().getBackground().setLayoutParams(lp);
        }
        getViewHolder().getBackground().setX(cx);
        getViewHolder().getBackground().setY(cy);
    }

    @Override
    public final Animator onCreateDefContentInAnimator(final View target) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{-target.getBottom(), 0});
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final Animator onCreateDefContentOutAnimator(final View target) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{target.getTranslationY(), -target.getBottom()});
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final AnchorConfig onCreateConfig() {
        return new AnchorConfig();
    }

    @Override
    public final AnchorStyle onCreateListenerHolder() {
        return new AnchorStyle();
    }

    @Override
    public final AnchorHolder onCreateViewHolder() {
        return new AnchorHolder();
    }

    @Override
    public final void onDetach() {
        getViewHolder().getParent().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollListener = null;
        super.onDetach();
    }

    @Override
    public final AnchorHolder getViewHolder() {
        return (AnchorHolder) super.getViewHolder();
    }

    @Override
    public final AnchorConfig getConfig() {
        return (AnchorConfig) super.getConfig();
    }

    /**
     * A null anchor makes updatePosition use the dialog's anchorX and anchorY fields instead.
     */
    public static final class AnchorHolder extends per.goweii.anylayer.dialog.DialogLayer.ViewHolder {
        public View anchor;
    }

    /**
     * After construction only the two alignments can change; the three flags and the direction are
     * final.
     */
    public static final class AnchorConfig extends per.goweii.anylayer.dialog.DialogLayer.Config {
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

    public static final class AnchorStyle extends per.goweii.anylayer.dialog.DialogLayer.ListenerHolder {

    }

}
