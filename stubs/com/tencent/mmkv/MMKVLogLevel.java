// Stand-in for MMKV's com.tencent.mmkv.MMKVLogLevel (the AAR's native library can't load on the JVM host).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
