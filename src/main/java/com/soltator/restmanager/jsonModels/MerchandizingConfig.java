/*
 * Serializable targeting config for a merchandising campaign, holding a campaign id, a tweak key
 * and value, a placement location, a split-test range, states and a validity window. Location and
 * Validity keep typed values in private fields that are set through string setters. setSection
 * maps its text to a Section, and the two date setters parse timestamps with the shared UTC
 * simpleDateFormat. A failed conversion never throws: a date becomes null and is logged, while
 * section keeps its previous value.
 */
package com.soltator.restmanager.jsonModels;

import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class MerchandizingConfig
implements Serializable {
    public static final String DATE_FORMAT_UTCZ = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * A single static formatter is shared by every Validity instance.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
    static {
        // The trailing 'Z' in the pattern is matched as a literal character, so no zone is read
        // from the text; setting UTC here makes parsed times count as UTC.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private static final String TAG = "MerchandizingConfig";
    @SerializedName("campaign_id")
    public String campaignId;
    @SerializedName("firebase_tweak")
    public FirebaseTweak firebaseTweak;
    @SerializedName("location")
    public Location location;
    @SerializedName("split_test")
    public SplitTest splitTest;
    @SerializedName("states")
    public List<String> states;
    @SerializedName("validity")
    public Validity validity;

    public MerchandizingConfig() {
    }

    public MerchandizingConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    public static class FirebaseTweak
    implements Serializable {
        @SerializedName("key")
        public String key;
        /**
         * Declared as Object, so a value of any type can be held.
         */
        @SerializedName("valid_value")
        public Object valid_value;
    }

    public static enum Section {
        TOP,
        ABOVE_SUPERCARDS,
        IN_SUPERCARDS,
        BELOW_SUPERCARDS;

    }

    public static class Location
    implements Serializable {
        /**
         * index is an int and reads 0 when absent.
         */
        @SerializedName("index")
        public int index;
        @SerializedName("page")
        public String page;
        private Section section;

        @SerializedName("section")
        public Section getSection() {
            return this.section;
        }

        @SerializedName("section")
        public void setSection(String section) {
            // Upper-cases with Locale.ENGLISH, so "in_supercards" maps to IN_SUPERCARDS. Unknown
            // or null text is swallowed, and section keeps its previous value, which is null on a
            // fresh Location.
            try {
                this.section = Section.valueOf((String)section.toUpperCase(Locale.ENGLISH));
            }
            catch (Exception exception) {
                return;
            }
        }
    }

    public static class SplitTest
    implements Serializable {
        @SerializedName("key")
        public String key;
        @SerializedName("max")
        public int max;
        @SerializedName("min")
        public int min;
    }

    public static class Validity
    implements Serializable {
        private Date validFrom;
        private Date validUntil;

        @SerializedName("valid_from")
        public Date getValidFrom() {
            return this.validFrom;
        }

        @SerializedName("valid_until")
        public Date getValidUntil() {
            return this.validUntil;
        }

        @SerializedName("valid_from")
        public void setValidFrom(String validFrom) {
            // Unparseable or null text sets validFrom to null and logs the exception under TAG; no
            // exception leaves the method.
            try {
                this.validFrom = simpleDateFormat.parse(validFrom);
                return;
            }
            catch (Exception exception) {
                this.validFrom = null;
                Log.e((String)TAG, (String)"Exception", (Throwable)exception);
                return;
            }
        }

        @SerializedName("valid_until")
        public void setValidUntil(String validUntil) {
            // Failure is handled the same way as in setValidFrom: validUntil becomes null and the
            // exception is logged.
            try {
                this.validUntil = simpleDateFormat.parse(validUntil);
                return;
            }
            catch (Exception exception) {
                this.validUntil = null;
                Log.e((String)TAG, (String)"Exception", (Throwable)exception);
                return;
            }
        }
    }

}
