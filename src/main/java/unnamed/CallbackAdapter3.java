/*
 * Adapts one stored object to three unrelated callbacks by casting it to the type each callback
 * expects. An instance must therefore be built with a target that matches the callback it is
 * registered for, or the cast throws ClassCastException. A rate change updates a renderer's
 * timing, a menu click saves a bookmark, and a Gecko value is handed, together with the target, to
 * WebExtensionController.f.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

public final class CallbackAdapter3 implements ActionMenuDialog.MenuItemClickListener, RateMonitor.RateListener, GeckoResult.OnValueMapper {
    public final Object target;

    public CallbackAdapter3(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRateChanged(float f) {
        RendererHost rendererHostVar = (RendererHost) this.target;
        TimingController adjustedRefreshRateStrategy = rendererHostVar.frameHelper.timing;
        // The timing is refreshed only when the speed actually changes, but the current config is
        // reapplied on every call, including when the rate is unchanged.
        if (adjustedRefreshRateStrategy.speed != f) {
            adjustedRefreshRateStrategy.speed = f;
            adjustedRefreshRateStrategy.refresh(false);
        }
        rendererHostVar.applyConfig(rendererHostVar.currentConfig);
    }

    @Override
    public final void onClick2(ActionMenuDialog actionSheetDialog) {
        NewBookmarkBean newBookmarkBean = (NewBookmarkBean) this.target;
        BookmarkStore.insertBookmark(BrowserUtils.stripHtml(newBookmarkBean.getTitle()), "ktllq://bookmarks/" + newBookmarkBean.getId());
        EventDispatcher.getInstance().post(new UpdateGridFirstEvent());
        actionSheetDialog.dismiss();
    }

    @Override
    public final Object onValue(Object obj) {
        return WebExtensionController.f((WebExtensionController) this.target, (GeckoBundle) obj);
    }
}
