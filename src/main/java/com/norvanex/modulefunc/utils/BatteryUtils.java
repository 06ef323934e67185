/*
 * Reads battery state from the system. getBatteryLevel turns the sticky battery-changed broadcast
 * into a percentage and uses -1 for any failure; isBatteryBelow and isLowBattery build on that
 * value, and isPowerSaveMode asks the power service directly.
 */
package com.norvanex.modulefunc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 电池工具类
 * 提供获取设备电池电量和判断低电量状态的功能
 */
public class BatteryUtils {
    
    /**
     * 获取当前电池电量百分比
     * @param context Context
     * @return 电池电量百分比 (0-100)，如果获取失败返回 -1
     */
    public static int getBatteryLevel(Context context) {
        if (context == null) {
            return -1;
        }
        
        try {
            // A null receiver does not listen for updates; the call returns the last sticky
            // broadcast for this filter, or null if there is none.
            Intent batteryIntent = context.registerReceiver(null, 
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            
            if (batteryIntent == null) {
                return -1;
            }
            
            int level = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            
            if (level == -1 || scale == -1) {
                return -1;
            }
            
            // 计算电量百分比
            int batteryPct = (int) ((level / (float) scale) * 100);
            return batteryPct;
            
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    /**
     * 判断当前是否处于低电量状态
     * @param context Context
     * @param threshold 低电量阈值（百分比，0-100）
     * @return true 如果电池电量低于阈值，否则返回 false
     */
    public static boolean isBatteryBelow(Context context, int threshold) {
        int currentLevel = getBatteryLevel(context);
        
        // A failed read reports "not below", so callers cannot tell an unknown level from a normal
        // one.
        if (currentLevel == -1) {
            // 如果无法获取电池电量，返回 false
            return false;
        }
        
        // The comparison is strict, so with the default 20 a level of exactly 20 is not low but 19
        // is.
        return currentLevel < threshold;
    }
    
    /**
     * 判断当前是否处于低电量状态（使用默认阈值 20%）
     * @param context Context
     * @return true 如果电池电量低于 20%，否则返回 false
     */
    public static boolean isLowBattery(Context context) {
        return isBatteryBelow(context, 20);
    }

    /**
     * Returns false for a null context, a missing power service or any exception, so false also
     * covers "unknown".
     */
    public static boolean isPowerSaveMode(Context context) {
        if (context == null) {
            return false;
        }
        try {
            android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isPowerSaveMode();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
