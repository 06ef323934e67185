/*
 * Turns downloaded TS segments into one output file. When the entity's keyUrl holds a JSON list of
 * TSDecryptEntity, each segment is first decrypted, or copied as is, into a sibling file ending in
 * ".xyz". All segments are then joined, in list order, at the entity's file path through a
 * FileChannel. getTSDecryptEntity maps each segment's position to the key entry that covers it.
 */
package com.arialyy.aria.m3u8;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.ALog;
import com.arialyy.aria.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class M3u8Util {
  private static final String TAG = "M3u8Util";

  /**
   * Returns the last entry whose peerIndex is at or below i, scanning in list order. For peerIndex
   * values 0, 5 and 9 with i = 6, it returns the entry with 5. An i below the first peerIndex
   * still gets the first entry.
   */
  private static TSDecryptEntity getTSDecryptEntity(int i,
      ArrayList<TSDecryptEntity> arrayList) {
    if (arrayList.size() == 0) {
      return null;
    }
    TSDecryptEntity tSDecryptEntity = arrayList.get(0);
    int index = 0;
    while (index < arrayList.size() && i >= arrayList.get(index).peerIndex) {
      tSDecryptEntity = arrayList.get(index);
      index++;
    }
    return tSDecryptEntity;
  }

  /**
   * Returns true once the merge is written, and false on any exception in either phase.
   */
  public static boolean mergeFile2(DownloadEntity downloadEntity,List<String> downloadTSPathList) {
    String mergePath = downloadEntity.getFilePath();
    long startTime = System.currentTimeMillis();
    int i = 0;
    String keyUrl =downloadEntity.getM3U8Entity().getKeyUrl();
    // A null or empty keyUrl makes Gson return null, which skips decryption entirely.
    ArrayList<TSDecryptEntity> myArrayList =new Gson().fromJson(keyUrl,new TypeToken<List<TSDecryptEntity>>() {}.getType());

    // The suffix stays empty unless decryption runs, so the merge then reads the original segment
    // paths.
    String name = "";//合并时读取的ts文件后缀名，解密后为.xyz
    try {
      LinkedList linkedList = new LinkedList();
      if (myArrayList != null) {
        int size = myArrayList.size();
        if (size > 0) {
          DecryptHelper decryptHelper = new DecryptHelper();
          Iterator<String> it = downloadTSPathList.iterator();
          while (it.hasNext()) {
            String next = it.next();
            // i is the segment's position in downloadTSPathList, so the list order must match the
            // peerIndex numbering.
            TSDecryptEntity entity = getTSDecryptEntity(i,myArrayList);
            File file = new File(next);

            FileInputStream fileInputStream = new FileInputStream(file);
            FileOutputStream fileOutputStream = null;
            try {
              int available = fileInputStream.available();
              // The whole segment is held in memory, with its size taken from available().
              byte[] tsBytes = new byte[fileInputStream.available()];
              fileInputStream.read(tsBytes);
              File decryptedFile = new File(next + ".xyz");
              fileOutputStream = new FileOutputStream(decryptedFile);
              if (entity != null) {
                byte[] keyByOath = decryptHelper.getKeyByOath(entity.getKeyPath());
                if (keyByOath != null) {
                  // A null result means a non-AES method, so the original bytes are copied
                  // unchanged.
                  byte[] decryptedBytes = DecryptHelper.decrypt(tsBytes, available, keyByOath, entity.getIv(),entity.getMethod());
                  if (decryptedBytes == null) {
                    fileOutputStream.write(tsBytes, 0, available);
                  } else if (decryptedBytes.length >= 3) {
                    fileOutputStream.write(decryptedBytes);
                  }
                } else {
                  // An unreadable key file falls back to copying the encrypted bytes.
                  fileOutputStream.write(tsBytes, 0, available);
                }
              } else {
                fileOutputStream.write(tsBytes, 0, available);

              }
            } finally {
              // The nested finally still closes the output stream if closing the input throws.
              try {
                fileInputStream.close();
              } finally {
                if (fileOutputStream != null) {
                  fileOutputStream.close();
                }
              }
            }

            ALog.w(TAG, "转码ts::" + next + "::" + (entity != null ? entity.getKeyUrl() : ""));
            i++;
          }
          // The suffix is set only after every segment has passed. A decrypt exception goes to the
          // outer catch and returns false.
          name=".xyz";
        }
      }
      FileChannel fileChannel = null;
      FileOutputStream mergeOutputStream = null;
      try {
        File mergeFile = new File(mergePath);
        // A directory at the target path is deleted so that a file can be created there.
        if (mergeFile.exists() && mergeFile.isDirectory()) {
          ALog.w(TAG, String.format("路径【%s】是文件夹，将删除该文件夹", mergePath));
          FileUtil.deleteDir(mergeFile);
        }
        if (!mergeFile.exists()) {
          FileUtil.createFile(mergeFile);
        }
        // Opening without append truncates any existing merge file.
        mergeOutputStream = new FileOutputStream(mergePath);
        fileChannel = mergeOutputStream.getChannel();

        Iterator<String> it2 = downloadTSPathList.iterator();
        long position = 0;
        while (it2.hasNext()) {
          String next = it2.next();
          ALog.w(TAG, "转码ts 2::" + next);
          File tsFile = new File(next + name);
          // A missing segment is skipped without error, so the merge can succeed with parts
          // absent.
          if (tsFile.exists()) {
            FileInputStream tsInputStream = new FileInputStream(next + name);
            // Each segment is written at an explicit offset that advances by its length: 100 then
            // 200 bytes put the second at offset 100.
            fileChannel.transferFrom(tsInputStream.getChannel(), position, tsFile.length());
            position += tsFile.length();
            tsInputStream.close();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } finally {
        try {
          if (fileChannel != null) {
            fileChannel.close();
          }
          if (mergeOutputStream != null) {
            mergeOutputStream.close();
          }
        } catch (IOException closeException) {
          closeException.printStackTrace();
        }
      }
      ALog.d(TAG, String.format("合并文件耗时：%sms", System.currentTimeMillis() - startTime));
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
