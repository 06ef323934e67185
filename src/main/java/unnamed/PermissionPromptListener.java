/*
 * Handles a click on the floating fullscreen button by showing a bottom menu of four resource
 * strings in a fixed order. Picking any item first dismisses the floating layer. Items 0 and 2
 * enter fullscreen with the prompt's url; items 1 and 3 clear the bridge's fullscreentActive flag.
 * Items 2 and 3 also save a PowerDao record for the host with the tab title, using 0 or 1 as the
 * first argument, and toast a matching message. Closing the menu always clears fullscreenActive.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modulewebExposed.R;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;

public final class PermissionPromptListener implements per.goweii.anylayer.Layer.OnClickListener {
    public final PermissionPrompt host;
    /**
     * Host string received from the prompt; it is the key for the records saved in cases 2 and 3.
     */
    public final String hh;

    public PermissionPromptListener(final PermissionPrompt prompt, final String s) {
        host = prompt;
        hh = s;
    }

    @Override
    public final void onClick(per.goweii.anylayer.Layer layer, View v) {
        // The order of these titles must match the switch indices below.
        String[] titles = new String[]{this.host.host.context.getString(R.string.agreethis), this.host.host.context.getString(R.string.denythis), this.host.host.context.getString(R.string.foreveragree), this.host.host.context.getString(R.string.forverdeny)};
        app.jsbridge.JsWebBridge handler = this.host.host;

        // The bridge's context must be an AppCompatActivity for this cast.
        BottomMenu.show((AppCompatActivity)handler.context, titles, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                String host = hh;
                PermissionPrompt vvm = PermissionPromptListener.this.host;
                // The floating layer is dismissed before the chosen action runs.
                layer.dismiss(true);
                String title;
                switch(index) {
                    case 0:
                        vvm.host.enterFullscreen(vvm.url);
                        break;
                    case 1:
                        vvm.host.fullscreenActive = false;
                        break;
                    case 2:
                        vvm.host.enterFullscreen(vvm.url);
                        // The tab title is read after fullscreen is entered and is stored with the
                        // record.
                        title = ((BrowserBridge)vvm.host.context).getCurrentTab().getTitle();

                        try {
                            PowerDao.saveRecord(0,host,title,"FIR");
                            ToastUtils.showShortToast(vvm.host.context,vvm.host.context.getResources().getString(R.string.white_full));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        vvm.host.fullscreenActive = false;
                        title =  ((BrowserBridge)vvm.host.context).getCurrentTab().getTitle();
                        try {
                            // Same call as case 2, but with 1 as the first argument; a save error
                            // is printed and the toast is skipped.
                            PowerDao.saveRecord(1,host,title,"FIR");
                            ToastUtils.showShortToast(vvm.host.context,vvm.host.context.getResources().getString(R.string.black_full));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal clears fullscreenActive.
                host.host.fullscreenActive = false;
            }
        }).setTitle(this.host.host.context.getResources().getString(R.string.web_req_full));
    }
}
