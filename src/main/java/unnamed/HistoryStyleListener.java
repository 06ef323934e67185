/*
 * Plays two roles. As a menu listener, onClick saves the chosen history style and tells the
 * StyleSettleActivity in target. showCastDialog opens a bottom DLNA dialog that lists devices and
 * casts a URL. Before that, a local path is served over a temporary HTTP server on the Wi-Fi
 * address. showCastDialog replaces target with its own context. The dialog's dismissal unregisters
 * the device listener and may stop the server.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import browser.ui.activities.settle.StyleSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.vellanex.hapdlna.CastClickListener;
import com.vellanex.hapdlna.RefreshClickListener;
import com.vellanex.hapdlna.SearchDevicesTask;
import com.vellanex.hapdlna.SelectedDeviceHolder;
import com.vellanex.hapdlna.ConnectCallback;
import com.vellanex.hapdlna.DeviceAdapter;
import com.vellanex.hapdlna.PlayCallback;
import com.vellanex.hapdlna.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.fourthline.cling.model.types.UDAServiceType;

//历史记录样式
public final class HistoryStyleListener implements OnMenuItemClickListener {

    /**
     * Cast to StyleSettleActivity in onClick, and to Context in showCastDialog.
     */
    public Object target;

    public HistoryStyleListener(Object target) {
        this.target = target;
    }

    public void showCastDialog(Context context, String url) {
        HistoryStyleListener target = this;
        target.target = context;
        // A null or empty URL shows a toast and opens no dialog.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText((Context) target.target, "投屏功能暂不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        String finalUrl = url;
        fi.iki.elonen.NanoHTTPD mServer = null;
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            // serve the local file over HTTP on a random port
            int randomInt = new Random().nextInt(21011);
            // randomInt is 0 to 21010, and the remainder by 10387 is 0 to 10386, so the port falls
            // in 10625 to 21011; for example, 15000 gives 4613 and port 15238.
            int port = 10625 + (randomInt % 10387);
            mServer = new LocalFileServer(new File(url), port);
            // A start failure is printed and reported with a toast, and the dialog does not open.
            try {
                mServer.start();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText((Context) target.target, "投屏功能暂不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            finalUrl = "http://" + BrowserUtils.getWifiIpAddress(BaseApplication.getAppContext()) + ":" + port + url.replace("file://", "");
        }
        ActivityLauncher2.openMain((Context) target.target, "");
        Context targetContext = (Context) target.target;
        View customView = LayoutInflater.from(targetContext).inflate(R.layout.activity_dlna, null);
        per.goweii.anylayer.dialog.DialogLayer dialogBuilder = new per.goweii.anylayer.dialog.DialogLayer(targetContext);
        dialogBuilder.setContentView(customView);
        dialogBuilder.setAvoidStatusBar(true);
        // ARGB with an alpha of 0x37 (55 of 255), a dark backdrop about 22% opaque.
        int backgroundColor = Color.parseColor("#370C0C0C");
        dialogBuilder.setBackgroundColorInt(backgroundColor);
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setCancelableOnClickKeyBack(true);
        dialogBuilder.setCancelableOnTouchOutside(true);
        DialogAnimation dialogBackground = new DialogAnimation();
        dialogBuilder.setContentAnimator(dialogBackground);
        dialogBuilder.addOnDismissListener(new CastServiceLayerCallback(targetContext));
        dialogBuilder.show();
        UDAServiceType udaServiceType = DlnaCastManager.AV_TRANSPORT;
        DlnaCastManager manager = DlnaCastManager.Holder.INSTANCE;
        // The cast service is bound before the device listener is registered.
        manager.bindCastService(targetContext);
        // The same list is shared by the adapter, the device listener and the item-click listener.
        ArrayList devices = new ArrayList();
        DeviceAdapter deviceAdapter = new DeviceAdapter(targetContext, devices);
        DeviceListener deviceListener = new DeviceListener(devices, deviceAdapter);
        manager.registerDeviceListener(deviceListener);
        // The listener holds this dialog's list and adapter, so it leaves the manager with the
        // dialog. A local file's server stops with it too, unless a cast was sent from this
        // dialog: the renderer keeps reading the file from that server.
        fi.iki.elonen.NanoHTTPD localServer = mServer;
        // Compared by reference on dismiss to tell whether a new cast session began while the
        // dialog was open.
        CastSession castAtOpen = manager.castSession;
        dialogBuilder.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                manager.unregisterListener(deviceListener);
                if (localServer != null && manager.castSession == castAtOpen) {
                    localServer.stop();
                }
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {
            }
        });
        manager.setCastActions(new ConnectCallback());
        manager.setCastActions(new PlayCallback());
        // The device search starts one second after the dialog is shown.
        new Handler().postDelayed(new SearchDevicesTask(), 1000L);
        TextView tvTitle = (TextView) customView.findViewById(R.id.title);
        ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progressBar);
        ((ImageView) customView.findViewById(R.id.refresh_devices)).setOnClickListener(new RefreshClickListener());
        TextView btnCast = (TextView) customView.findViewById(R.id.btn_cast);
        TextView btnDisconnect = (TextView) customView.findViewById(R.id.btn_disconnect);
        btnDisconnect.setOnClickListener(new DismissClickListener(dialogBuilder));
        // Cleared before the cast button is wired, so a device selected in an earlier dialog is
        // not carried over.
        SelectedDeviceHolder.selectedDevice = null;
        // For a local file, finalUrl is the HTTP address built above, not the path.
        btnCast.setOnClickListener(new CastClickListener(targetContext, finalUrl));
        ListView listView = (ListView) customView.findViewById(R.id.list_of_cast_devices);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new DeviceSelectionListener(devices));
        return;
    }

    @Override
    public void onClick(String text, int which) {
        // which is the index of the chosen menu item, stored as the style number.
        int style = which;
        // The arguments are given as value first, then key.
        MmkvPrefs.putInt(style, "BOOKHISTORYSTYLEv2");
        ((StyleSettleActivity) target).onSetupComplete();
    }

    public HistoryStyleListener() {
    }
}
