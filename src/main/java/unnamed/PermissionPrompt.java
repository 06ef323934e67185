/*
 * Decides whether a page may go fullscreen, based on the stored permission for the current tab's
 * host. It reduces the tab URL to its host and reads the first stored status for it. With allow it
 * enters fullscreen with url at once. With ask it shows a round floating button for six seconds,
 * and PermissionPromptListener handles clicks on it. With any other status it does nothing. The
 * bridge's context must be a BrowserBridge, because the tab lookup casts to it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.events.PowerBean;

public final class PermissionPrompt implements Runnable {
    public final app.jsbridge.JsWebBridge host;
    public final String url;

    public PermissionPrompt(final app.jsbridge.JsWebBridge host, final String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        // sv keeps the bridge because the local host below hides the field of the same name.
        app.jsbridge.JsWebBridge sv = host;
        String host = ((BrowserBridge)sv.context).getCurrentTab().getUrl();
        try {
            // Lookup errors here or in PowerDao are only printed, and nothing is shown.
            host=UrlUtil.getHost2(host);
            PowerBean.Status status = PowerDao.getFirstStatus(host);
            // A null status or any value other than allow or ask skips both branches.
            if (status == PowerBean.Status.allow){
                sv.enterFullscreen(this.url);
            }else if(status == PowerBean.Status.ask){
                CardView v = new CardView(sv.context);
                ImageView im = new ImageView(sv.context);
                im.setImageResource(R.drawable.iv_full);
                im.setScaleType(ImageView.ScaleType.FIT_CENTER);
                im.setBackgroundResource(R.color.colorAccent_b);
                v.addView(im);
                // A transparent card with radius 90 on a 180 x 180 px box, so the card is drawn as
                // a circle.
                v.setCardBackgroundColor(0);
                v.setRadius(90);
                v.setLayoutParams(new ViewGroup.LayoutParams(180,180));

                FloatLayer layer = new FloatLayer(sv.context);
                layer.setContentView(v);
                layer.setSnapEdge(15);
                layer.setOutside(true);
                layer.setOffsetX(1.0f);
                layer.setOffsetY(0.6f);
                layer.resetStartAlpha();
                layer.resetStartScale();
                layer.resetEnterAlpha();
                layer.resetEnterScale();
                layer.setDuration(3000l);
                layer.setEndAlpha(0.6f);
                layer.setEndScale(0.9f);
                layer.setSwipeRatio(0.5f);
                layer.setLeftPaddingDefault();
                layer.setTopPaddingDefault();
                layer.setRightPaddingDefault();
                layer.setBottomPaddingDefault();
                layer.clearLeftMargin();
                layer.setTopMargin(0);
                layer.clearRightMargin();
                layer.clearBottomMargin();
                // The listener receives the reduced host string, so choices that are saved are
                // stored per host.
                layer.addOnFloatClickListener(new PermissionPromptListener(this,host));
                layer.show();
                // After 6 seconds fullscreenActive is cleared, even if the user has already chosen an
                // option.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layer.dismiss(true);
                        sv.fullscreenActive = false;
                    }
                },6*1000);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
