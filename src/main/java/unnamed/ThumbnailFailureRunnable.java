package unnamed;

/**
 * Runs on the icon view after its stored icon failed to load: shows the plugin placeholder while
 * the view still belongs to the same row.
 */
public final class ThumbnailFailureRunnable implements Runnable {
    public final ThumbnailLoadListener listener;

    public ThumbnailFailureRunnable(ThumbnailLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ThumbnailLoadListener listener = this.listener;
        try {
            Integer tag = (Integer) listener.imageView.iconView.getTag(com.norvanex.modulewebgecko.R.id.tag_dynamic_list_thumb);
            if (tag == listener.tagPosition) {
                listener.imageView.iconView.setImageResource(com.norvanex.modulewebgecko.R.drawable.guide_plug);
            }
        } catch (Exception e) {
        }
    }
}
