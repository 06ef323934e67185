package unnamed;

import android.view.View;

public final class ButtonClickListener2 implements View.OnClickListener {
    public final HomeTopBarView owner;

    public ButtonClickListener2(final HomeTopBarView homeTopBarView) {
        this.owner = homeTopBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every click on the attached view goes to the owner's button handler.
        this.owner.buttons.handleClick();
    }
}
