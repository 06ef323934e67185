/*
 * Reads typed settings from one of two key-value stores. Each result is wrapped in a CustSetting
 * holding the key, the current value and a storage code: 0 for AppPrefs, 1 for MmkvPrefs.
 */
package com.example.moduledatabase.sql.model;

import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;

public class CustSetting {
   public String key;
   public Object value;
   public int storage;

   /**
    * Each row is {key, default text}. The default is parsed to clazz and passed to the store
    * lookup, and results are appended in input order. A row that throws is dropped silently, for
    * example a row with no second element or "abc" for Integer. If clazz is none of the four
    * types, value stays null but the row is still added. With any other storagerClass the row is
    * added with storage 0.
    */
   public static void parseSettings(String[][] settings, ArrayList<CustSetting> parsedSettings,Class<?> clazz,Class<?> storagerClass) {
      for (String[] setting : settings) {
         try {
            CustSetting tempSetting = new CustSetting();
            tempSetting.key = setting[0];
            if (storagerClass==AppPrefs.class) {
               if (clazz == Boolean.class) {
                  tempSetting.value = KeyValueStore.kv.decodeBool(setting[0], TextUtils.equals(setting[1], "0"));
               } else if (clazz == String.class) {
                  tempSetting.value = KeyValueStore.kv.decodeString(setting[0], setting[1]);
               } else if (clazz == Integer.class) {
                  tempSetting.value = KeyValueStore.kv.decodeInt(setting[0], Integer.parseInt(setting[1]));
               } else if (clazz == Long.class) {
                  tempSetting.value = KeyValueStore.kv.decodeLong(setting[0], Long.parseLong(setting[1]));
               }
                tempSetting.storage=0;
               }
            else if (storagerClass == MmkvPrefs.class){
               if (clazz == Boolean.class) {
                  tempSetting.value = MmkvPrefs.getBoolean(setting[0], TextUtils.equals(setting[1], "0"));
               } else if (clazz == String.class) {
                  tempSetting.value = MmkvPrefs.getString(setting[0], setting[1]);
               } else if (clazz == Long.class){
                  // Unlike the String and Boolean lookups, the Long and Integer calls pass the
                  // parsed default before the key.
                  tempSetting.value = MmkvPrefs.getLong(Long.parseLong(setting[1]), setting[0]);
               } else if (clazz == Integer.class){
                  tempSetting.value = MmkvPrefs.getInt(Integer.parseInt(setting[1]), setting[0]);
               }
                tempSetting.storage=1;
            }
            parsedSettings.add(tempSetting);
         } catch (Exception ignored) {

         }
      }
   }
}
