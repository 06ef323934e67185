/*
 * Returns the stack frames of whoever called into ServiceHolder2. It captures the current trace,
 * moves past the run of ServiceHolder2 frames, and copies frames from the first frame after that
 * run. The copy is capped at maxDepth, or takes all remaining frames when maxDepth is -1. An
 * invalid maxDepth goes to Requirements.fail and yields null.
 */
package unnamed;


import com.google.android.exoplayer2.scheduler.Requirements;
public final class CallerStackTraceProvider implements StackTraceProvider {

        @Override
        public StackTraceElement[] getStackTrace2(int maxDepth) {
            boolean valid = true;
            // Only -1 (no limit) or a positive depth is accepted; 0 and every other negative are
            // rejected.
            if (maxDepth != -1 && maxDepth <= 0) {
                valid = false;
            }
            if (!valid) {
                Requirements.fail("maxDepth must be > 0 or -1");
                return null;
            } else {
                StackTraceElement[] localFrameTrace = (new Throwable()).getStackTrace();
                String encloserName = ServiceHolder2.class.getName();
                // Once set, inEncloser is never cleared, so the scan stops at the first
                // non-ServiceHolder2 frame that follows any ServiceHolder2 frame.
                boolean inEncloser = false;
                int start = -1;

                // first frame after the enclosing class's frames, skipping the first three
                for(int index = 3, length = localFrameTrace.length; index < length; ++index) {
                    StackTraceElement element = localFrameTrace[index];
                    String className = element.getClassName();
                    if (className.equals(encloserName)) {
                        inEncloser = true;
                    } else if (inEncloser) {
                        start = index;
                        break;
                    }
                }

                // No frame follows a ServiceHolder2 frame, so an empty array is returned rather
                // than null.
                if (start == -1) {
                    StackTraceElement[] localClassTrace = new StackTraceElement[0];
                    return localClassTrace;
                } else {
                    int available = localFrameTrace.length - start;
                    // For example, 10 frames from start and maxDepth 4 copies 4; maxDepth 20 or -1
                    // copies all 10.
                    int depth = maxDepth > 0 && maxDepth < available ? maxDepth : available;
                    StackTraceElement[] localClassTrace = new StackTraceElement[depth];
                    System.arraycopy(localFrameTrace, start, localClassTrace, 0, depth);
                    return localClassTrace;
                }
            }
        }
    }
