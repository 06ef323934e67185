/*
 * A one-way gate: threads wait in block or blockTimeout until another thread calls open, which
 * sets the flag and wakes every waiter with notifyAll. No method here closes the gate again, so
 * once it is open, waits return at once.
 */
package unnamed;

public final class ConditionVariable
{
	public final Clock2 clock;
	public boolean open;

	public ConditionVariable(Clock2 clock)
	{
		this.clock = clock;
	}

	public ConditionVariable()
	{
		this(Clock2.SYSTEM_CLOCK);
	}

	public final synchronized void block()
	{
		boolean interrupted = false;
		while (!this.open)
		{
			try
			{
				this.clock.getClass();
				wait();
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
		}
		// An interrupt does not end the wait; it is noted and the thread's interrupt flag is set
		// again afterwards so callers can still see it.
		if (interrupted) Thread.currentThread().interrupt();
	}

	public final synchronized boolean blockTimeout(long timeoutMs)
	{
		// A zero or negative timeout only reports the current state without waiting.
		if (timeoutMs <= 0L) return this.open;
		long now = this.clock.elapsedRealtime();
		long end = now + timeoutMs;
		// Overflow of the deadline: wait without a timeout
		if (end < now)
		{
			block();
			return this.open;
		}
		boolean interrupted = false;
		while (!this.open && now < end)
		{
			try
			{
				this.clock.getClass();
				wait(end - now);
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
			// wait can return early or spuriously, so the time left is recomputed from the clock
			// on each pass and the loop stops at the deadline.
			now = this.clock.elapsedRealtime();
		}
		if (interrupted) Thread.currentThread().interrupt();
		return this.open;
	}

	public final synchronized void open()
	{
		if (this.open) return;
		this.open = true;
		notifyAll();
	}
}
