/*
 * Lazily creates one shared instance; the synchronized getter keeps concurrent first calls from
 * creating two.
 */
package unnamed;

public final class SingletonHolder2 extends Navigator {
    public static SingletonHolder2 instance;

    public static synchronized SingletonHolder2 getInstance() {
        if (instance == null)
            instance = new SingletonHolder2();
        return instance;
    }
}
