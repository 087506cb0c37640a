/*
 * Reads the current battery charge as a percentage from the sticky battery-changed broadcast. It
 * is normally built through its Builder, which requires a context and defaults the constants.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.foreground.ActivityConstants;

import logging.Logger;
import logging.LoggerFactory;

import util.RegexPatterns;

import java.util.Objects;
import java.util.regex.Pattern;

public final class BatteryMonitor {
    public static final Logger LOGGER = LoggerFactory.getLogger(BatteryMonitor.class);
    public final Context context;
    public final IntentFilter batteryFilter;

    public BatteryMonitor(Builder builder) {
        this.context = builder.context;
        // Throws NullPointerException when constants is null; Builder.build always sets it first.
        builder.constants.getClass();
        this.batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    }

    public final int readLevel() {
        // Sticky broadcast: a null receiver only returns the last battery intent
        Intent intent = this.context.registerReceiver(null, this.batteryFilter);
        if (intent == null) {
            // With no sticky intent available, the level reads as 0.
            return 0;
        }
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", -1);
        // Percent is round(level / scale × 100), so level 57 at scale 100 gives 57. A scale of 0
        // becomes -1 to avoid dividing by zero, and a missing scale extra is -1 as well; either
        // makes the result negative, for example -5700.
        int round = Math.round(((float) level / (scale != 0 ? scale : -1)) * 100.0f);
        LOGGER.log(3, "Battery level: {}", new Object[]{round});
        return round;
    }

    public static final class Builder {
        public Context context;
        public ActivityConstants constants;

        public final BatteryMonitor build() {
            Context context = this.context;
            Pattern pattern = RegexPatterns.DEFAULT_PATTERN;
            // A null context throws NullPointerException here, before anything is built.
            Objects.requireNonNull(context);
            if (this.constants == null) {
                this.constants = new ActivityConstants();
            }
            return new BatteryMonitor(this);
        }
    }
}
