/*
 * ResultProvider whose invoke picks one of two static calls by the index given at construction: 0
 * calls NotificationsDelegate.h, and any other value calls WorkersLiveDataObserver.a.
 */
package unnamed;

import mozilla.components.service.fxa.sync.WorkersLiveDataObserver;
import mozilla.components.support.base.android.NotificationsDelegate;

public final class DelegatingSupplier2 implements ResultProvider {
   public final int index;

   public DelegatingSupplier2(int value) {
      this.index = value;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.index) {
      case 0:
         result = NotificationsDelegate.h();
         break;
      default:
         result = WorkersLiveDataObserver.a();
      }

      return result;
   }
}
