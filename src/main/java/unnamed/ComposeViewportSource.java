/*
 * Answers viewport queries by reading the owner on each call, so layout direction, root viewport
 * height, density and font scale follow the owner's current state.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * implementation of {@link ViewportSize.Source} backed by a {@link ComposeOwner}
 */

public final class ComposeViewportSource extends ViewportSize.Source {
    public final ComposeOwner owner;

    public ComposeViewportSource(ComposeOwner owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public LayoutDirection getLayoutDirection() {
        return owner.getComposeLayoutDirection();
    }

    @Override
    public int getRootHeight() {
        ViewportState root = owner.getRoot();
        return root.rootNode.viewport.height;
    }

    @Override
    public float getDensity() {
        // Density and font scale are both read from the owner's getDensity() result each time and
        // are not cached.
        return owner.getDensity().getDensity();
    }

    @Override
    public float getFontScale() {
        return owner.getDensity().getFontScale();
    }
}
