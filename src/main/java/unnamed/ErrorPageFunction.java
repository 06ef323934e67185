/*
 * Kotlin function that maps an ErrorType argument to the result of ErrorPages.b. Any other
 * argument type fails the cast.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import mozilla.components.browser.errorpages.ErrorPages;
import mozilla.components.browser.errorpages.ErrorType;

public final class ErrorPageFunction implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return ErrorPages.b((ErrorType)p1);
    }
}
