/*
 * Player controls: data source, prepare, seek, start, stop, a state callback and a session
 * factory.
 */
package unnamed;

public interface MediaPlayerControl {
    void onPlayStateChanged(int state);

    DrawTask.DrawState createSession(AbstractValueReader reader);

    void setDataSource(BaseSprite sprite);

    void prepare();

    void seek(long position);

    void start();

    void stop();
}
