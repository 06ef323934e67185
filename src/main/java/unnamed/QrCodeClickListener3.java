/*
 * Click listener that sends RainHomeView a "URL" event carrying a fixed in-app qrcode address,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

public final class QrCodeClickListener3 implements View.OnClickListener {
    public QrCodeClickListener3() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RainHomeView.onEvent("URL", "ktllq://qrcode");
    }
}
