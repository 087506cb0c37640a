/*
 * Gathers the package name, an app version string, a device model string and the OS release.
 * Builder.build fills in each missing collaborator (a BuildInfoProvider, the PackageInfo and a
 * BatteryMonitor) before the constructor reads them.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.foreground.BuildInfoProvider;

import util.RegexPatterns;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class DeviceInfo {
    public String appVersion;
    public String deviceModel;
    public String osVersion;
    public String packageName;

    public DeviceInfo(Builder builder) {
        BuildInfoProvider tracker = builder.tracker;
        PackageInfo packageInfo = builder.packageInfo;
        // The constructor needs monitor and tracker to be non-null, since these getClass calls
        // throw otherwise; build guarantees both.
        builder.monitor.getClass();
        this.packageName = builder.packageName;
        // Formats versionName followed by versionCode in parentheses, so name 2.1 with code 45
        // gives "2.1 (45)".
        this.appVersion = String.format(Locale.getDefault(), "%s (%d)", packageInfo.versionName, Integer.valueOf(packageInfo.versionCode));
        tracker.getClass();
        // The model string is "android", the manufacturer and the model, separated by spaces.
        this.deviceModel = String.format("%s %s %s", "android", Build.MANUFACTURER, Build.MODEL);
        this.osVersion = Build.VERSION.RELEASE;
    }

    public static final class Builder {
        public Context context;
        public PackageInfo packageInfo;
        public String packageName;
        public BatteryMonitor monitor;
        public BuildInfoProvider tracker;

        public final DeviceInfo build() {
            Context context = this.context;
            Pattern pattern = RegexPatterns.DEFAULT_PATTERN;
            Objects.requireNonNull(context);
            // Always replaces any packageName set beforehand with the context's own package.
            this.packageName = context.getPackageName();
            if (this.tracker == null) {
                this.tracker = new BuildInfoProvider();
            }
            if (this.packageInfo == null) {
                try {
                    // Flags 0 request the basic PackageInfo; an unknown package name is rethrown
                    // unchecked as a RuntimeException.
                    this.packageInfo = this.context.getPackageManager().getPackageInfo(this.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            if (this.monitor == null) {
                BatteryMonitor.Builder monitorBuilder = new BatteryMonitor.Builder();
                monitorBuilder.context = this.context;
                // A default monitor is built from the same context.
                this.monitor = monitorBuilder.build();
            }
            return new DeviceInfo(this);
        }
    }
}
