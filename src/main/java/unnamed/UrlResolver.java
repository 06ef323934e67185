/*
 * Maps a string to a LogHandler through a single resolve method.
 */
package unnamed;

public interface UrlResolver {
    LogHandler resolve(String str);
}
