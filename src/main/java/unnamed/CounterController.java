/*
 * Adds one to the owner's activeCount on start and subtracts one on stop, with no bounds check, so
 * calls must be paired.
 */
package unnamed;

public final class CounterController implements CounterListener
{
  public final StreamState owner;

  public CounterController(StreamState owner)
  {
    this.owner = owner;
  }

  @Override
  public final void stop()
  {
    owner.activeCount--;
  }

  @Override
  public final void start()
  {
    owner.activeCount++;
  }
}
