package unnamed;

public final class ProcessKillRunnable implements Runnable
{
	public final OnceTaskScheduler host; // Stores the captured 'this' instance

	public ProcessKillRunnable(final OnceTaskScheduler host) {
		this.host = host;
	}

	@Override
	public final void run()
	{
		// The process is ended only when the background check yields true; unboxing a null result throws.
		if ((Boolean) host.clock.get())
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			// Exits the VM in case the process is still running after killProcess.
			System.exit(0);
		}
	}
}
