// Stands in for HandlerCallback of the word-segmentation library com.baoyz.bigbang (segment), which no registry
// serves: a callback for screens, whose failure carries no exception (the parser reports on the main thread).
package com.baoyz.bigbang.segment;

public abstract class HandlerCallback<T> implements Callback<T> {
    public abstract void onFailure();

    @Override
    public final void onFailure(Exception e) {
        onFailure();
    }
}
