package com.arialyy.aria.m3u8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.M3U8Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** m3u8 download: the AES-128 segments of a finished HLS download are decrypted and merged in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3u8MergeTest {
    @Test
    public void mergeDecryptsKeyedSegmentsIntoOneFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Aria.init(app);
        File dir = new File(app.getCacheDir(), "hls");
        dir.mkdirs();
        byte[] key = "0123456789abcdef".getBytes();
        byte[] plain0 = "segment zero payload".getBytes();
        byte[] plain1 = "segment one payload!".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        File seg0 = write(new File(dir, "0.ts"), cipher.doFinal(plain0));
        File seg1 = write(new File(dir, "1.ts"), cipher.doFinal(plain1));
        File keyFile = write(new File(dir, "key.key"), key);

        // What the download recorded: the target file and, in keyUrl, the key runs of the playlist.
        String target = new File(dir, "movie.ts").getPath();
        M3U8Entity m3u8 = new M3U8Entity();
        m3u8.setFilePath(target);
        m3u8.setKeyUrl("[{\"peerIndex\":0,\"keyPath\":\"" + keyFile.getPath()
                + "\",\"method\":\"AES-128\",\"iv\":\"0x00000000000000000000000000000000\"}]");
        m3u8.save();
        DownloadEntity entity = new DownloadEntity();
        entity.setFilePath(target);

        assertTrue(M3u8Util.mergeFile2(entity, Arrays.asList(seg0.getPath(), seg1.getPath())));
        byte[] merged = Files.readAllBytes(new File(entity.getFilePath()).toPath());
        byte[] expected = new byte[plain0.length + plain1.length];
        System.arraycopy(plain0, 0, expected, 0, plain0.length);
        System.arraycopy(plain1, 0, expected, plain0.length, plain1.length);
        assertArrayEquals(expected, merged);
    }

    @Test
    public void mergeDecryptsWithABinaryKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Aria.init(app);
        File dir = new File(app.getCacheDir(), "hls-binary-key");
        dir.mkdirs();
        // A key is 16 random bytes; these are not 16 characters as text.
        byte[] key = "0123456789abcd\u00e9".getBytes("UTF-8");
        byte[] plain = "segment payload".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        File seg = write(new File(dir, "0.ts"), cipher.doFinal(plain));
        File keyFile = write(new File(dir, "key.key"), key);

        String target = new File(dir, "movie.ts").getPath();
        M3U8Entity m3u8 = new M3U8Entity();
        m3u8.setFilePath(target);
        m3u8.setKeyUrl("[{\"peerIndex\":0,\"keyPath\":\"" + keyFile.getPath()
                + "\",\"method\":\"AES-128\",\"iv\":\"0x00000000000000000000000000000000\"}]");
        m3u8.save();
        DownloadEntity entity = new DownloadEntity();
        entity.setFilePath(target);

        assertTrue(M3u8Util.mergeFile2(entity, Arrays.asList(seg.getPath())));
        assertArrayEquals(plain, Files.readAllBytes(new File(entity.getFilePath()).toPath()));
    }

    @Test
    public void aSegmentTheKeyDoesNotDecryptFailsTheMerge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Aria.init(app);
        File dir = new File(app.getCacheDir(), "hls-wrong-key");
        dir.mkdirs();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"),
                new IvParameterSpec(new byte[16]));
        File seg = write(new File(dir, "0.ts"), cipher.doFinal("segment payload".getBytes()));
        // The key the playlist names is not the one the segment was encrypted with.
        File keyFile = write(new File(dir, "key.key"), "fedcba9876543210".getBytes());

        String target = new File(dir, "movie.ts").getPath();
        M3U8Entity m3u8 = new M3U8Entity();
        m3u8.setFilePath(target);
        m3u8.setKeyUrl("[{\"peerIndex\":0,\"keyPath\":\"" + keyFile.getPath()
                + "\",\"method\":\"AES-128\",\"iv\":\"0x00000000000000000000000000000000\"}]");
        m3u8.save();
        DownloadEntity entity = new DownloadEntity();
        entity.setFilePath(target);

        assertFalse(M3u8Util.mergeFile2(entity, Arrays.asList(seg.getPath())));
    }

    private static File write(File file, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
