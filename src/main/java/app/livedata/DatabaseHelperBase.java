package app.livedata;

import android.content.Context;

import com.soltator.database.R;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.databasemanager.vivinomodels.Volume;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import app.database.AppDatabaseHelper;

/**
 * The caches that read single entities from the local database, and the open helper that the
 * database helper builds on.
 */
public class DatabaseHelperBase {
    public static final LabelScanCache labelScanCache = new LabelScanCache(id -> AppDatabaseHelper.getLabelScanDao().load(id));

    /**
     * Opens the database of the greenDAO schema: creates all tables on first use, with the flavour
     * keywords that reviews are read for, and hands upgrades on as the callers' Database type.
     */
    public abstract static class LabelConstants extends DatabaseOpenHelper {
        private final Context appContext;

        public LabelConstants(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
            this.appContext = context;
        }

        @Override
        public void onCreate(Database db) {
            DaoMaster.createAllTables(db, false);
            new DaoMaster(db).newSession().getDetectionRuleDao().insertInTx(readDetectionRules());
            // the bottle sizes that prices and the quantity picker name by id
            new DaoMaster(db).newSession().getVolumeDao().insertInTx(new Volume(1L, "Bottle (0.75 l)", "0.75 l"),
                    new Volume(2L, "Magnum (1.5 l)", "1.5 l"), new Volume(3L, "Half bottle (0.375 l)", "0.375 l"));
        }

        /** The flavour keywords, one "alias,group" line each. */
        private List<DetectionRule> readDetectionRules() {
            List<DetectionRule> rules = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    appContext.getResources().openRawResource(R.raw.flavor_keywords), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.split(",");
                    DetectionRule rule = new DetectionRule();
                    rule.setAlias(parts[0]);
                    rule.setFlavor_group(FlavorGroup.valueOf(parts[1]));
                    rules.add(rule);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return rules;
        }
    }
}
