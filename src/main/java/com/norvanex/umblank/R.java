package com.norvanex.umblank;

public final class R {
    private R() {}
}
