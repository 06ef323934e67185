package com.norvanex.modulefunc.utils;

import android.content.Context;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import unnamed.CrxInstaller;

/** Unpacks a crx file off the main thread and hands the unpacked directory to the callback. */
public class CrxUnpacker {

    public void unpack(Context context, File crxFile, CrxFileInstaller.InstallCallback callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                File dir = CrxInstaller.extractCrx(crxFile.getAbsolutePath());
                callback.onComplete(dir.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
