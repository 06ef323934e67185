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
     * Start and end map to left and right, swapped when right-to-left; Integer.MIN_VALUE leaves
     * that side unchanged but is still stored as start or end.
     */
    public final void setRelative(int i, int i2) {
        this.start = i;
        this.end = i2;
        this.hasRelative = true;
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.left = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.right = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.right = i2;
        }
    }
}
