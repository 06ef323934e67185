/*
 * A Kotlin one-argument function object usable wherever a Function1 is expected; input that is not
 * a Throwable fails with ClassCastException.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;
import kotlin.jvm.functions.Function1;

// 功能: 将Throwable交给WebExtensionRuntime转换
public final class ThrowableMapper implements Function1 {
    // 将输入的Throwable参数交给WebExtensionRuntime.p并返回其结果
    @Override
    public final Object invoke(Object obj) {
        return WebExtensionRuntime.p((Throwable) obj);
    }
}
