/*
 * Click listener that ignores which view was clicked and sends each click to handleClick on the
 * NewV2View it was built with.
 */
package unnamed;

import android.view.View;

import com.example.modulewebExposed.views.NewV2View;

public final class NewV2ClickListener2 implements View.OnClickListener {
    public final NewV2View view;

    public NewV2ClickListener2(NewV2View newV2View) {
        this.view = newV2View;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View clicked) {
        this.view.handleClick();
    }
}
