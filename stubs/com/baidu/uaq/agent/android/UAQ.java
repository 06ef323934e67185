// Stand-in for Baidu UAQ analytics agent (com.baidu.uaq.agent.android, not served): plain stand-in; no data is
// collected or sent, so every collection switch is off.
package com.baidu.uaq.agent.android;

public class UAQ {
    private static final UAQ INSTANCE = new UAQ();
    private final Config config = new Config();

    public static UAQ getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public boolean isCollectAgentHealth() {
            return false;
        }

        public boolean isEnableStatsEngine() {
            return false;
        }
    }
}
