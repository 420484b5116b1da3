/*
 * Gathers a JSON snapshot of app, device and runtime state for crash reports. Values fixed for the
 * process, such as package, model, screen, CPU, OpenGL, total RAM, total disk and root status, are
 * built once by getStaticInfo and cached. collect copies them into a new object and adds live
 * values: memory and disk in use, battery, orientation, connectivity, ringer state, running time
 * and a timestamp. Failures inside getStaticInfo and collect are logged and swallowed, so the
 * result can lack fields but is still returned.
 */
package com.appodeal.ads.services.crash_hunter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.ConnectionData;
import com.appodeal.ads.NetworkState;
import com.appodeal.ads.RestrictedData;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

final class DeviceInfo {

    @Nullable private final String frameworkName;
    @Nullable private final String frameworkVersion;
    @NonNull private final RestrictedData restrictedData;
    /**
     * Set when this object is created, so running_time in collect counts milliseconds since then.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Filled by the first getStaticInfo call, even one that failed part way, and returned
     * unchanged afterwards.
     */
    @Nullable private JSONObject cachedInfo;

    DeviceInfo(ApdServiceInitParams initParams) {
        frameworkName = initParams.getFrameworkName();
        frameworkVersion = initParams.getFrameworkVersion();
        restrictedData = initParams.getRestrictedData();
    }

    /**
     * Older releases expose a single ABI field; from API 21 the first entry of the supported list
     * is used, which is the most preferred ABI.
     */
    private String getCpuAbi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Build.CPU_ABI;
        } else {
            return getCpuAbi21();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getCpuAbi21() {
        return Build.SUPPORTED_ABIS[0];
    }

    /**
     * Reads the first line of /proc/meminfo, keeps the last run of digits on it and divides by
     * 1024, so a line reporting 3915724 kB gives 3823. A line without digits fails to parse the
     * empty string, and any read failure also leaves the result at 0.
     */
    private long getRamTotal() {
        RandomAccessFile file = null;
        long ramValue = 0L;

        try {
            file = new RandomAccessFile("/proc/meminfo", "r");
            String mem = file.readLine();
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(mem);
            String ram = "";

            while (m.find()) {
                ram = m.group(1);
            }

            try {
                ramValue = Long.parseLong(ram) / 1024;
            } catch (Throwable th) {
                Logger.logThrowable(th);
            }

            return ramValue;
        } catch (Throwable t) {
            Logger.logThrowable(t);

            return ramValue;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
    }

    /**
     * Used RAM is the total from getRamTotal minus available bytes divided by 1048576; with 3823
     * total and 1572864000 bytes available this gives 3823 - 1500 = 2323.
     */
    private long getRamCurrent(@NonNull Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return getRamTotal() - (memoryInfo.availMem / 1048576L);
    }

    /**
     * Used space on the system root partition is total bytes minus available blocks times block
     * size, divided by 1048576. With 1000000 blocks of 4096 bytes and 250000 available this is
     * 3072000000 bytes, giving 2929. Below API 18 the int getters are used, with a long cast on
     * the total product.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private long getDiskCurrent() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long blockSize;
        long availableBlocks;
        long total;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = (long) stat.getBlockCount() * stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        } else {
            total = stat.getBlockCountLong() * stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        }

        return (total - availableBlocks * blockSize) / 1048576L;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private long getDiskTotal() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long totalBytes;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBytes = (long) stat.getBlockCount() * stat.getBlockSize();
        } else {
            totalBytes = stat.getBlockCountLong() * stat.getBlockSizeLong();
        }

        return totalBytes / 1048576L;
    }

    /**
     * Any orientation value not listed gives null, and putting null into the JSON leaves the
     * orientation key out.
     */
    @Nullable
    private String getOrientationName(@NonNull Context context) {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "Portrait";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "Landscape";
            case Configuration.ORIENTATION_SQUARE:
                return "Square";
            case Configuration.ORIENTATION_UNDEFINED:
                return "Unknown";
        }

        return null;
    }

    /**
     * Reports rooted as soon as any listed su path exists; an exception during the check is logged
     * and counts as not rooted.
     */
    private static boolean isRooted() {
        try {
            String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su"};

            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return false;
    }

    /**
     * Silent and vibrate ringer modes both count as muted; any other mode counts as not muted.
     */
    private boolean isMuted(@NonNull Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audio.getRingerMode();

        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    @SuppressWarnings("Deprecation")
    private int getOpenGlVersion(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
        int version = 1;

        if (featureInfos != null && featureInfos.length > 0) {
            for (FeatureInfo featureInfo : featureInfos) {
                if (featureInfo.name == null) {
                    if (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
                        version = (featureInfo.reqGlEsVersion & 0xffff0000) >> 16;
                    } else {
                        version = 1;
                    }
                    break;
                }
            }
        }

        return version;
    }

    @SuppressLint("NewApi")
    private static Pair<Integer, Integer> getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        return new Pair<>(point.x, point.y);
    }

    /**
     * Reads the sticky battery broadcast by passing a null receiver; level 45 on scale 100 gives
     * 45.0. A missing broadcast, a missing extra or any failure gives -1.
     */
    private static float getBatteryLevel(Context context) {
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) {
                return -1.0f;
            }
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            float batteryPct = -1.0f;

            if (level != -1 && scale != -1) {
                batteryPct = (float) level / (float) scale * 100.0f;
            }

            return batteryPct;
        } catch (Throwable th) {
            Logger.logThrowable(th);
        }

        return -1.0f;
    }

    /**
     * cachedInfo is assigned in finally, so whatever was put before a failure is kept and returned
     * by every later call.
     */
    private JSONObject getStaticInfo(@NonNull Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        JSONObject deviceJson = new JSONObject();

        try {
            Pair<Integer, Integer> screenSize = getScreenSize(context);

            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();

            // Package info failures are caught here so the remaining fields still get filled.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                deviceJson.put("package_version", packageInfo.versionName);
                deviceJson.put("package_code", packageInfo.versionCode);
            } catch (Throwable th) {
                Logger.logThrowable(th);
            }

            deviceJson.put("sdk", Appodeal.getVersion());
            deviceJson.put("package", packageName);
            deviceJson.put("framework", frameworkName);
            deviceJson.put("plugin_version", frameworkVersion);
            deviceJson.put("idfa", restrictedData.getIfa());
            deviceJson.put("android_level", Build.VERSION.SDK_INT);
            deviceJson.put("model", Build.MODEL);
            deviceJson.put("manufacturer", Build.MANUFACTURER);
            deviceJson.put("device_type", isTablet(context) ? "tablet" : "phone");
            deviceJson.put("platform", Constants.PLATFORM);
            deviceJson.put("os", "Android");
            deviceJson.put("os_version", Build.VERSION.RELEASE);
            deviceJson.put("osv", Build.VERSION.RELEASE);
            deviceJson.put("width", screenSize.first);
            deviceJson.put("height", screenSize.second);
            deviceJson.put("cpu", getCpuAbi());
            deviceJson.put("opengl", getOpenGlVersion(context));
            deviceJson.put("ram_total", getRamTotal());
            deviceJson.put("disk_total", getDiskTotal());
            deviceJson.put("root", isRooted());
        } catch (Throwable t) {
            Logger.logThrowable(t);
        } finally {
            cachedInfo = deviceJson;
        }

        return deviceJson;
    }

    /**
     * Checks if the device is tablet based on diagonal size.
     * Notes: All device with diagonal 6.6" will be considered as tablet.
     *
     * @return {@code true} if this device is tablet else {@code false}.
     */
    private static boolean isTablet(Context context) {
        // Compute screen size
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in inches are pixels over dpi on each axis, and the diagonal follows by
        // Pythagoras: 1080 / 420 and 1920 / 420 give about 2.57 and 4.57, a diagonal near 5.25, so
        // the device counts as a phone.
        float screenWidth = dm.widthPixels / dm.xdpi;
        float screenHeight = dm.heightPixels / dm.ydpi;
        double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        // Tablet devices should have a screen size of at least 6.6 inches
        return size >= 6.6;
    }

    /**
     * Copies the cached static fields into a new object on each call, so live values added
     * afterwards never change the cache.
     */
    JSONObject collect(@NonNull Context context) {
        JSONObject deviceJson = new JSONObject();

        try {
            JSONObject staticInfo = getStaticInfo(context);
            Iterator<String> iterator = staticInfo.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                deviceJson.put(key, staticInfo.get(key));
            }

            // The connection type is added only when connection data is available.
            ConnectionData connectionData = restrictedData.getConnectionData(context);
            if (connectionData != null) {
                deviceJson.put("connection", connectionData.type);
            }
            // A failure in any live value ends the block, so keys after it are missing while
            // earlier ones stay.
            deviceJson.put("ram_current", getRamCurrent(context));
            deviceJson.put("disk_current", getDiskCurrent());
            deviceJson.put("battery", getBatteryLevel(context));
            deviceJson.put("running_time", System.currentTimeMillis() - startTime);
            deviceJson.put("orientation", getOrientationName(context));
            deviceJson.put("online", NetworkState.isConnected(context));
            deviceJson.put("muted", isMuted(context));
            deviceJson.put("timestamp", System.currentTimeMillis());
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }

        return deviceJson;
    }
}
