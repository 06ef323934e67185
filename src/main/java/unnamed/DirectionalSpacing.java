/*
 * Holds spacing in both start/end and left/right form, and setRelative maps start and end onto
 * left and right according to isRtl.
 */
package unnamed;

public final class DirectionalSpacing {
    public int start;
    public int end;
    public boolean hasRelative;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean isRtl;

    /**
     * Integer.MIN_VALUE marks an unset side and leaves that physical side as it was; e.g. with
     * isRtl true, setRelative(4, MIN_VALUE) sets right to 4 and keeps left. isRtl must be set
     * before the call, because changing it later does not remap.
     */
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.hasRelative = true;
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }
}
