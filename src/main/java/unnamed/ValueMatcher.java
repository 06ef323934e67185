/*
 * Adapts Glide's RequestListener to two predicates. A failed load returns matches on the
 * exception, and a ready resource returns accepts on it, so a true result tells Glide the event
 * was handled.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

//值匹配器
public interface ValueMatcher<R> extends RequestListener<R> {
    // 检查给定对象是否被接受
    boolean accepts(Object attachment);

    boolean matches(GlideException topLevel);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return matches(e);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return accepts(resource);
    }

}
