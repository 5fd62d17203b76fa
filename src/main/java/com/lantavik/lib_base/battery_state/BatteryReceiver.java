/*
 * Turns battery broadcasts into one-time low-battery notifications, passed to levelListener as a
 * whole percentage. Broadcasts sent while charging or full, broadcasts with other actions, and
 * readings with a missing or zero scale are ignored and leave every flag as it was. The first
 * usable reading reports at most once, for the lowest band it falls in. After that, a band is
 * reported only while its flag is clear, and later higher readings can clear flags again.
 */
package com.lantavik.lib_base.battery_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import app.core.callback.ProgressListener;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * 判断是否是第一次获取电量
     */
    public boolean firstReading = true;

    /**
     * 电量 20% 报警状态.
     */
    public boolean twentyPercentReported = false;

    /**
     * 电量 10% 报警状态
     */
    public boolean tenPercentReported = false;

    // 电量监听器
    public ProgressListener levelListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener attached, every broadcast is dropped and firstReading stays true, so
        // the first reading after a listener is set is still handled as the first.
        if (levelListener != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL) {
                // 当前正在充电或者已充满电
                Log.d("BatteryReceiver", "status == BatteryManager.BATTERY_STATUS_CHARGING"
                        + " || status == BatteryManager.BATTERY_STATUS_FULL");
                // Returning here leaves all flags unchanged, so plugging in does not re-arm a
                // warning.
                return;
            }

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 如果是电量更改
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Missing extras default to -1, and a zero scale is also rejected because the
                // division below would not give a fraction.
                if (level == -1 || scale == -1 || scale == 0) {
                    Log.e("BatteryReceiver", "level == -1 || scale == -1 || scale == 0");
                    return;
                }
                // The float cast keeps the fraction: level 15 with scale 100 gives 0.15 instead of
                // integer 0.
                float percent = level / (float) scale;
                Log.d("BatteryReceiver", "percent: " + percent);
                if (firstReading) {
                    // A single report covers the lowest band reached: 8% sets only the 10% flag
                    // and reports 8, 15% sets only the 20% flag, and anything above 20% reports
                    // nothing.
                    if (percent <= 0.1f) {
                        // 记录低电量已提醒
                        tenPercentReported = true;
                        // The product is truncated: level 17 with scale 200 gives 0.085, which
                        // reports 8.
                        levelListener.onProgress((int) (100 * percent));
                    } else if (percent <= 0.2f) {
                        // 记录电量偏低已提醒
                        twentyPercentReported = true;
                        levelListener.onProgress((int) (100 * percent));
                    }
                    // Cleared even when nothing was reported, so every later reading goes through
                    // the threshold checks below.
                    firstReading = false;
                    return;
                }
                // Any level at or below a threshold counts, so a jump from 11% to 9% or a scale
                // other than 100 still reports; once 20% is reported, lower readings above 10%
                // fall through and clear the 10% flag.
                if (percent <= 0.1f) {
                    // 未提醒则通知并记录
                    if (!tenPercentReported) {
                        tenPercentReported = true;
                        levelListener.onProgress((int) (100 * percent));
                    }
                } else if (percent <= 0.2f && !twentyPercentReported) {
                    // 未提醒则通知并记录
                    if (!twentyPercentReported) {
                        twentyPercentReported = true;
                        levelListener.onProgress((int) (100 * percent));
                    }
                } else if (percent > 0.2f) {
                    // 重置记录
                    twentyPercentReported = false;
                } else if (percent > 0.1f) {
                    tenPercentReported = false;
                }
            }
        }
    }
}
