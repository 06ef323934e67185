/*
 * Interface extending Titled that declares a getTitle method returning a String.
 */
package unnamed;

public interface TitledItem extends Titled{
    String getTitle();
}
