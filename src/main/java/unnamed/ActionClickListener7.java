package unnamed;

import android.view.View;

public final class ActionClickListener7 implements View.OnClickListener {
    public final /* synthetic */ SubscribeManager f$0;

    public /* synthetic */ ActionClickListener7(SubscribeManager subscribeManager) {
        this.f$0 = subscribeManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.hideDialog();
    }
}
