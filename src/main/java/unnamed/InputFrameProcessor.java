package unnamed;

public interface InputFrameProcessor {
  /**
   * Declares no callbacks. Frame results go to the FrameProcessedListener set below.
   */
  interface Listener {

  }

  /** Holds a single placeholder element. */
  com.google.common.collect.o<Object> PLACEHOLDER_LIST =
      com.google.common.collect.o.of(new Object() {});

  /**
   * Sets the listener to receive processed frames.
   */
  void setOnInputFrameProcessedListener(FrameProcessedListener listener);

}
