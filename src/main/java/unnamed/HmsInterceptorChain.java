package unnamed;

import java.io.IOException;

// The Huawei HMS network interceptor lambda that was merged into StringUtils2 (the app's string helpers); moved here.
public final class HmsInterceptorChain implements com.huawei.hms.network.embedded.q6 {
   @Override
   public com.huawei.hms.network.embedded.t7 b(com.huawei.hms.network.embedded.x7 first,
         com.huawei.hms.network.embedded.v7 second) throws IOException {
      return com.huawei.hms.network.embedded.q6.a(first, second);
   }
}
