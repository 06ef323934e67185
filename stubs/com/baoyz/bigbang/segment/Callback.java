// Stands in for Callback of the word-segmentation library com.baoyz.bigbang (segment), which no registry serves:
// the result of one segmentation.
package com.baoyz.bigbang.segment;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
