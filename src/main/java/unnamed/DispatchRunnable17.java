/*
 * Runs one of three actions on the stored object, chosen by tag: 0 checks an elapsed timer, 1
 * releases a pending refresh, and any other tag reports a long press on a RainHomeView.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

public final class DispatchRunnable17 implements Runnable {
   public final int tag;
   public final Object _this;

   public DispatchRunnable17(Object obj, int i) {
      tag = i;
      _this = obj;
   }

   @Override
   public final void run() {
      int tag = this.tag;
      Object obj = this._this;
      switch(tag) {
      case 0:
         ElapsedTimer timer = (ElapsedTimer)obj;
         // At 300000 ms or more, flags the outer owner to refresh and resets the count to 0.
         if(timer.elapsedMillis >= 300000L) {
            timer.listener.getOuter().shouldRefresh = true;
            timer.elapsedMillis = 0L;
         }

         return;
      case 1:
         PendingRefresh instance = (PendingRefresh)obj;
         instance.released = true;
         instance.release();
         return;
      default:
         RainHomeView.invokeLongPressDetected((RainHomeView)obj);
      }
   }
}
