/*
 * Combines several PlayerControl children into one, pairing each child with a list of integer
 * indices. Positions and durations are merged by taking the minimum over the children that report
 * a value. Children that report Long.MIN_VALUE are ignored, and Long.MIN_VALUE is also the
 * combined result when no child reports anything. Input is forwarded in rounds to the children
 * whose value has been reached, and the rounds stop once one of them makes no progress. The
 * position of children tagged with 1, 2 or 4 is remembered and is preferred once those children
 * stop reporting.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class CompositeLoader implements PlayerControl {
    /**
     * One wrapper per child, in constructor order, which is the order handleInput, isLoading and
     * seekTo visit them.
     */
    public final ImmutableList<ChildLoader> loaders;
    /**
     * Starts at the sentinel -9223372036854775807 (Long.MIN_VALUE + 1), which getCurrentPosition
     * treats as nothing recorded. Within this class it is written only from a tagged child's
     * reading, and seekTo leaves it unchanged.
     */
    public long pendingPositionUs;

    /**
     * Pairs one child with an immutable copy of its index list and forwards every PlayerControl
     * call to that child unchanged.
     */
    public static final class ChildLoader implements PlayerControl {
        public final PlayerControl loader;
        public final ImmutableList<Integer> streamIndices;

        public ChildLoader(PlayerControl playerControl, List<Integer> list) {
            this.loader = playerControl;
            // Copied so that later changes to the caller's list do not reach the indices;
            // ImmutableList.copyOf rejects null elements.
            this.streamIndices = ImmutableList.copyOf(list);
        }

        @Override
        public final long getCurrentPosition() {
            return this.loader.getCurrentPosition();
        }

        @Override
        public final long getDuration() {
            return this.loader.getDuration();
        }

        @Override
        public final boolean handleInput(PlaybackInput playbackInput) {
            return this.loader.handleInput(playbackInput);
        }

        @Override
        public final boolean isLoading() {
            return this.loader.isLoading();
        }

        @Override
        public final void seekTo(long j) {
            this.loader.seekTo(j);
        }
    }

    public CompositeLoader(ImmutableList<PlayerControl> immutableList, List<List<Integer>> list) {
        ImmutableList.Builder<ChildLoader> builder = ImmutableList.builder();
        // The two lists are matched by position, so a length mismatch fails checkArgument with
        // IllegalArgumentException.
        Assertions.checkArgument(immutableList.size() == list.size());
        for (int i = 0; i < immutableList.size(); i++) {
            builder.add(new ChildLoader(immutableList.get(i), list.get(i)));
        }
        this.loaders = builder.build();
        this.pendingPositionUs = -9223372036854775807L;
    }

    @Override
    public final long getCurrentPosition() {
        // j is the minimum over all reporting children and j2 the minimum over children whose
        // indices contain 1, 2 or 4. Long.MAX_VALUE means no such child reported.
        long j = Long.MAX_VALUE;
        long j2 = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            ChildLoader childLoader = this.loaders.get(i);
            long currentPosition = childLoader.getCurrentPosition();
            ImmutableList<Integer> immutableList = childLoader.streamIndices;
            if ((immutableList.contains(1) || immutableList.contains(2) || immutableList.contains(4)) && currentPosition != Long.MIN_VALUE) {
                j2 = Math.min(j2, currentPosition);
            }
            if (currentPosition != Long.MIN_VALUE) {
                j = Math.min(j, currentPosition);
            }
        }
        // Example: child A tagged {1} at 500 and child B tagged {3} at 200 give 500, which is
        // stored. If A later reports Long.MIN_VALUE while B is at 800, the stored 500 is returned,
        // not 800.
        if (j2 != Long.MAX_VALUE) {
            this.pendingPositionUs = j2;
            return j2;
        } else if (j != Long.MAX_VALUE) {
            long j3 = this.pendingPositionUs;
            return j3 != -9223372036854775807L ? j3 : j;
        } else {
            return Long.MIN_VALUE;
        }
    }

    @Override
    public final long getDuration() {
        long j = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            long duration = this.loaders.get(i).getDuration();
            if (duration != Long.MIN_VALUE) {
                j = Math.min(j, duration);
            }
        }
        // Every child reporting Long.MIN_VALUE, or having no children at all, maps back to
        // Long.MIN_VALUE instead of Long.MAX_VALUE.
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override
    public final boolean handleInput(PlaybackInput playbackInput) {
        boolean z;
        long duration;
        boolean z2 = false;
        // Each round recomputes the minimum, because children that took input in the last round
        // may now report new values.
        do {
            z = false;
            long duration2 = getDuration();
            if (duration2 == Long.MIN_VALUE) {
                break;
            }
            for (int i = 0; i < this.loaders.size(); i++) {
                PlayerControl playerControl = this.loaders.get(i).loader;
                long duration3 = playerControl.getDuration();
                // Here duration is a 0/1 flag: it is 1 when the child's value is known and not
                // beyond the input's positionUs.
                if (duration3 != Long.MIN_VALUE && duration3 <= playbackInput.positionUs) {
                    duration = 1;
                } else {
                    duration = 0;
                }
                // A child gets the input if it holds the current minimum or has already been
                // reached. Example: with minimum 100, positionUs 150 and children at 100, 120 and
                // 300, the first two are called and the third is not.
                if (duration3 == duration2 || duration != 0) {
                    z |= playerControl.handleInput(playbackInput);
                }
            }
            z2 |= z;
        } while (z);
        return z2;
    }

    @Override
    public final boolean isLoading() {
        // Returns true at the first loading child; later children are not queried.
        for (int i = 0; i < this.loaders.size(); i++) {
            if (this.loaders.get(i).loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void seekTo(long j) {
        for (int i = 0; i < this.loaders.size(); i++) {
            this.loaders.get(i).loader.seekTo(j);
        }
    }
}
