/*
 * Forwards each click, whatever view it came from, to the host's handleClick().
 */
package unnamed;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
   public final ClipboardSource host;

   public ClickDelegate(final ClipboardSource host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      this.host.handleClick();
   }
}
