package unnamed;

import android.view.View;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.superplay.IptvActivity;

/**
 * IptvActivity's "save the previewed source" click (moved out of ClickDispatcher's action 1).
 */
public final class PreviewSaveClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PreviewSaveClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
                IptvActivity iptvActivity = (IptvActivity)this.target;
                IptvSource source = iptvActivity.previewSource;
                // Saving is offered only while the previewed source is still the current one.
                if (source != null && iptvActivity.currentSource == source) {
                    com.norvanex.moduleplayer.superplay.SourceEditDialog.show(iptvActivity, iptvActivity.getString(R.string.iptv_save_source), iptvActivity.getString(R.string.iptv_save_source_desc), source.name, source.url, (name, url) -> iptvActivity.saveSource(source, name, url));
                }
    }
}
