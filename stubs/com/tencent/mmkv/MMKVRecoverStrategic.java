// Stand-in for MMKV's com.tencent.mmkv.MMKVRecoverStrategic (the AAR's native library can't load on the JVM host).
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
