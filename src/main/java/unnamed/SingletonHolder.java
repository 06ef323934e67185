/*
 * Declares a static slot for a shared instance of itself, initially null.
 */
package unnamed;

public final class SingletonHolder {

    public static SingletonHolder instance;

}
