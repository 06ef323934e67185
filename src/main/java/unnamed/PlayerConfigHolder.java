/*
 * Config entry holding a PlayerConfig and a ready flag; getType always reports 10.
 */
package unnamed;

public final class PlayerConfigHolder extends BaseConfig {
    public PlayerConfig config;
    public boolean ready;

    @Override
    public final int getType() {
        return 10;
    }
}
