/*
 * Passes 2 and block to es7.c, then invokes block with composer and 1.
 */
package unnamed;

public final class InvokeHelperKt {
    public static final void invokeBlock(ju2 composer, zs2 block) {
        es7.c(2, block);
        block.invoke(composer, 1);
    }
}
