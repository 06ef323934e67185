/*
 * Runnable whose type chooses the action on target. Type 0 notifies a PlayerState's listener
 * unless the state has been released, and any other type calls loadPlaylist on target as an
 * HlsPlaylistTracker.
 */
package unnamed;

public final class DispatchRunnable21 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable21(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = type;
        Object obj = this.target;
        switch (i) {
            case 0:
                PlayerState playerState = (PlayerState) obj;
                if (!playerState.released) {
                    PlayerControl2.Listener listener = playerState.listener;
                    // getClass makes a null listener throw here, before onChanged is called.
                    listener.getClass();
                    listener.onChanged(playerState);
                    break;
                }
                break;
            default:
                ((HlsPlaylistTracker) obj).loadPlaylist();
                break;
        }
    }
}
