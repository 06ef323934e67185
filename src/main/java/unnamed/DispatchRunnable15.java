/*
 * Lets one Runnable class carry either of two deferred static calls. The call is chosen by the
 * kind fixed at construction and made only when run executes.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import org.mozilla.gecko.media.GeckoHlsPlayer;

// 功能: 按类型分发执行的Runnable包装器
public final class DispatchRunnable15 implements Runnable {
    // 类型标识：0表示调用CredentialProviderPlayServicesImpl，其他值调用GeckoHlsPlayer
    public final int kind;
    
    // 目标对象：根据kind不同是ResultCallback6或GeckoHlsPlayer
    public final Object target;
    
    /**
     * target must match kind, because run casts it without checking; a mismatch throws
     * ClassCastException when run executes, not here.
     */
    public DispatchRunnable15(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
    
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // 将ResultCallback6交给CredentialProviderPlayServicesImpl处理
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw((ResultCallback6) target);
                break;
            }
            case 1:
            default: {
                // 将target作为GeckoHlsPlayer处理
                GeckoHlsPlayer.K((GeckoHlsPlayer) target);
                break;
            }
        }
    }
}
