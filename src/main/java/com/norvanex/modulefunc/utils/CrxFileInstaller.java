package com.norvanex.modulefunc.utils;

/** Install steps for a crx file; the callback gets the directory the crx was unpacked into. */
public final class CrxFileInstaller {

    public interface InstallCallback {
        void onComplete(String destDir);
    }
}
