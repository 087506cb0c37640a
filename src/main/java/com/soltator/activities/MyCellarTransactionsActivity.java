/*
 * Lets the user add a vintage to their cellar, record bottles drunk from it, or edit or delete an
 * existing cellar entry, updating local counts and queuing the server change. onCreate loads the
 * vintage, an optional user vintage and an optional entry from intent extras, and init snapshots
 * the added, consumed and available totals that the menu handler checks before saving. Quantity,
 * date, note and delete dialogs report back through the listener methods, which update the fields
 * and labels. saveCellarRecord and onQuestionAnswered write the entry, cellar history and user
 * vintage counts locally, post EventBus events, enqueue a background worker and finish with
 * RESULT_OK.
 */
package com.soltator.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeQuantityDialogFragment;
import com.soltator.dialogfragments.MyCellarNoteDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.views.AppLocaleDatePickerDialog;
import com.soltator.views.ViewUtils;
import com.soltator.workers.AddCellarRecordWorker;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteCellarRecordWorker;
import com.soltator.workers.EditCellarRecordWorker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.checkout.state.IdRangePair;
import app.checkout.state.UserVintageListHolder;
import app.checkout.state.WineIdHolder;
import app.jobs2.VintageSelectedEvent;
import listeners.NoteChangedListener;
import app.locale.LocaleProvider;
import app.misc.FacebookPermissions;
import app.ui.adapters.CellarHistoryAdapter;
import app.storage.ServiceLocator;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
 * Activity used to add a wine to your cellar, modify the number of bottles, recorded date and comment
 * for an item in your cellar or record that some bottles have been consumed from your cellar.
 */
public class MyCellarTransactionsActivity extends BaseFragmentActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        NoteChangedListener,
        ChangeQuantityDialogFragment.Listener,
        QuestionDialogFragment.Listener {

    /**
     * Entry being edited, loaded in init from the "history_cellar" extra; null means a new entry
     * is being created, which decides the delete button, the title and whether saving inserts or
     * updates.
     */
    public UserCellar userCellar;
    /**
     * The "from" extra; "drink_wine" selects the consume rules and "add_wine" the add rules,
     * compared without regard to case.
     */
    public String source;
    /**
     * Bottles chosen for the entry, set from the existing entry, defaulted to 1 for a new one, or
     * set by the quantity dialog through setBottleCount.
     */
    public int bottleCount;
    public Vintage vintage;
    public TextView bottlesTextView;
    public TextView noteTextView;
    public Button deleteButton;
    public MenuItem drinkMenuItem;
    public TextView dateTextView;
    /**
     * Date picked in the date dialog; stays null until onDateSet runs, and saveCellarRecord writes
     * it over the entry's creation date only when set.
     */
    public Date createdDate;
    /**
     * Backs the date label and seeds the date picker; onCreate sets it in both branches, so the
     * date click handler can read it.
     */
    public Calendar calendar;
    /**
     * Upper limit passed to the quantity dialog; onCreate raises it to the entry's count when that
     * is over 100, so an entry of 150 bottles opens with a limit of 150.
     */
    public int maxBottles = 100;

    @Override
    public void finish() {
        // Calls super first and then overrides the transition, so every exit path that goes
        // through finish, including back and home, uses the slide-out-to-bottom animation.
        super.finish();
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    // Called when the user confirms deleting the cellar entry that is being edited.
    @Override
    public void onQuestionAnswered(int requestCode) {
        // Both controls are disabled before the checks so a second tap cannot start another
        // deletion; the refusal path turns them back on.
        drinkMenuItem.setEnabled(false);
        deleteButton.setEnabled(false);
        userCellar.getCount();

        // In the case where we are adding to our cellar check so that it is possible
        // to remove the entry. If more bottles have been consumed than would remain added
        // without this entry, then we can't delete the entry.
        if(CellarHistoryType.add.equals(userCellar.getType())) {
            // Uses the totals snapshotted in init, not the history reloaded below.
            if((cellarAdded - userCellar.getCount()) < cellarConsumed) {
                // The refusal message and the re-enabling are posted to the main looper's handler,
                // so they run on the UI thread after this callback returns.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FacebookPermissions.showMessage(MyCellarTransactionsActivity.this,
                                getString(R.string.my_cellar),
                                getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                        deleteButton.setEnabled(true);
                        drinkMenuItem.setEnabled(true);
                    }
                });
                return;
            }
        }

        // Remove the entry.
        long vintage = userCellar.getLocal_cellar_id();
        // The server id is read before delete() so it can still go into the worker payload; a null
        // id is sent as -1.
        Long cellarId = userCellar.getId();
        // We update the cellar history for local changes.
        CellarHistory cellarHistory = AppDatabaseHelper.getCellarHistoryDao().load(userCellar.getLocal_cellar_id());
        if(cellarHistory != null) {
            int cellarAdded = cellarHistory.getAdded();
            int cellarConsumed = cellarHistory.getConsumed();
            int cellarAvailable = cellarHistory.getAvailable();
            int countAfterDeletion = userCellar.getCount();
            // Deleting reverses the entry's effect: a consume entry of 2 on totals of 5 consumed
            // and 7 available leaves 3 consumed and 9 available, while an add entry of 4 on 10
            // added and 7 available leaves 6 added and 3 available.
            if(CellarHistoryType.consume.equals(userCellar.getType())) {
                cellarHistory.setConsumed(cellarConsumed - countAfterDeletion);
                cellarHistory.setAvailable(cellarAvailable + countAfterDeletion);
            } else {
                if(!CellarHistoryType.add.equals(userCellar.getType())) {
                    throw new IllegalArgumentException("need cellar history type");
                }
                cellarHistory.setAdded(cellarAdded - countAfterDeletion);
                cellarHistory.setAvailable(cellarAvailable - countAfterDeletion);
            }
            // Update count on your own vintage.
            if(cellarAvailable >= 0) {
                QueryBuilder builder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                builder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintage)});
                List<UserVintage> userVintages = (List<UserVintage>) builder.list();
                // Every user vintage row for this vintage gets the new available total, and the
                // list is posted so subscribers can refresh.
                for(UserVintage userVintage : userVintages) {
                    userVintage.setCellar_count(cellarHistory.getAvailable());
                    userVintage.update();
                }
                EventBus.getDefault().post(new UserVintageListHolder(userVintages));
            }
            // The history is saved before the entry row is deleted.
            cellarHistory.update();
        }
        userCellar.delete();

        // We update the server.
        HashMap<String, Object> payloadMap = new HashMap<>();
        payloadMap.put("vintage id", vintage);
        payloadMap.put("server id", cellarId != null ? cellarId.longValue() : -1L);
        Data data = new Data(payloadMap);
        Data.toByteArrayInternal(data);
        // The unique work name joins the vintage and server ids, so with REPLACE a second deletion
        // for the same pair replaces work still pending under that name.
        String id = "DeleteCellarRecordWorker" +
                "vintageId" + vintage +
                "serverId" + cellarId;
        ConnectedWorker.enqueueWork(id, data, DeleteCellarRecordWorker.class, ExistingWorkPolicy.REPLACE);
        Intent intent = new Intent();
        // The result carries "reset" and the local user vintage id so the caller can reload the
        // wine.
        intent.putExtra("reset", true);
        intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onJsonResult(JSONObject payload, boolean success) {
    }

    @Override
    public void onQuestionCancelled() {
        //Do nothing.
    }

    /**
     * Totals copied from the cellar history in init and used by the save and delete checks; when
     * no history row exists only cellarAvailable is set and the other two stay 0.
     */
    public int cellarAdded;
    public int cellarConsumed;
    public int cellarAvailable;
    public CellarHistory cellarHistory;
    public UserVintage userVintage;
    /**
     * Local id of the user vintage from the "LOCAL_USER_VINTAGE_ID" extra; null when the extra is
     * absent.
     */
    public Long localUserVintageId;
    /**
     * Label id from the "local_label_id" extra; 0 means none was given, and saveCellarRecord then
     * looks up the vintage's label scan instead.
     */
    public long localLabelId;

    /**
     * Must run after vintage is loaded, as onCreate does, because the history lookup reads
     * vintage.getId().
     */
    public void init() {
        // A missing "history_cellar" extra makes the load use -1, which is how a new, unsaved
        // entry is represented.
        long userCellarId = getIntent().getLongExtra("history_cellar", -1);
        userCellar = AppDatabaseHelper.getUserCellarDao().load(userCellarId);
        cellarHistory = AppDatabaseHelper.getCellarHistoryDao().load(vintage.getId());
        if(cellarHistory!=null){
            cellarAdded = cellarHistory.getAdded();
            cellarConsumed = cellarHistory.getConsumed();
            // A negative available count is shown and checked as 0, so the drink rules never see
            // fewer than zero bottles.
            if(cellarHistory.getAvailable()<0){
                cellarAvailable = 0;
            }else{
                cellarAvailable = cellarHistory.getAvailable();
            }
        }else if(userVintage!=null){
            cellarAvailable = userVintage.getCellar_count();

        }else if(vintage!=null){
            QueryBuilder qb = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                    new WhereCondition[]{a4.a_2.g(vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Cellar_count.notEq(0)});
            qb.limit(1);
            UserVintage userVintage = (UserVintage) qb.unique();
            if(userVintage!=null){
                cellarAvailable = userVintage.getCellar_count();
            }else{
                cellarAvailable = 0;
            }
        }
    }

    @Override
    public void setBottleCount(int bottleCount) {
        this.bottleCount = bottleCount;
        bottlesTextView.setText(this.bottleCount + "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before any return, so even the early-finish path has a layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_my_collection);

        source = getIntent().getStringExtra("from");
        // Defaults to 0 when the extra is missing; the vintage load result is checked below and
        // the screen closes when it is null.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
            userVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        }

        vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
        if(vintage == null) {
            Log.w("MyCellarTransactionsActivity", "no vintage");
            // Returning here skips init and the view setup, which is why onResume checks vintage
            // before touching the list.
            supportFinishAfterTransition();
            return;
        }
        if(getIntent().hasExtra("local_label_id")) {
            localLabelId = getIntent().getLongExtra("local_label_id", 0);
        }

        // Runs before the views are bound, since the branch below needs userCellar that init
        // loads.
        init();

        bottlesTextView = findViewById(R.id.bottles_values_textview);
        dateTextView = findViewById(R.id.date_value_textview);
        noteTextView = findViewById(R.id.note_value_textview);
        deleteButton = findViewById(R.id.delete_entry_textview);

        bottlesTextView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        noteTextView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // An existing entry fills the form from its saved count, comment and date; a new entry
        // starts at one bottle on today's date with the delete button hidden.
        if (userCellar != null) {
            deleteButton.setVisibility(View.VISIBLE);
            bottleCount = userCellar.getCount();
            if(bottleCount > 100){
                maxBottles = bottleCount;
            }
            bottlesTextView.setText(userCellar.getCount() + "");
            noteTextView.setText(userCellar.getComment());
            calendar = Calendar.getInstance(LocaleProvider.getInstance().getLocale());
            calendar.setTime(userCellar.getCreated_at());
            dateTextView.setText(FacebookPermissions.dateFormat.format(calendar.getTime()));
        } else {
            deleteButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bottlesTextView.getText().toString())) {
                bottlesTextView.setText("1");
                bottleCount = 1;
            }
            calendar = Calendar.getInstance(LocaleProvider.getInstance().getLocale());
            String dateFormatted = FacebookPermissions.dateFormat.format(calendar.getTimeInMillis());
            dateTextView.setText(dateFormatted);
        }

        // The title follows the mode: Edit for an existing entry, otherwise Drink wine or Add to
        // cellar by source.
        if (userCellar == null) {
            if ("drink_wine".equalsIgnoreCase(source)) {
                getSupportActionBar().setTitle(R.string.drink_wine);
            } else {
                getSupportActionBar().setTitle(R.string.add_to_cellar);
            }
        } else {
            getSupportActionBar().setTitle(R.string.edit);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is renamed Add whenever the source is not "drink_wine", and Done when drinking
        // is being edited; a new drink keeps the inflated title.
        getMenuInflater().inflate(R.menu.my_cellar_transactions, menu);
        drinkMenuItem = menu.findItem(R.id.action_drink);
        if (!"drink_wine".equalsIgnoreCase(source)) {
            drinkMenuItem.setTitle(R.string.add);
        } else if (userCellar != null) {
            drinkMenuItem.setTitle(R.string.done);
        }

        // Enables the item only when both the bottle and date labels have text;
        // updateSaveButtonState then applies the same rule.
        if (bottlesTextView != null && dateTextView != null) {
            String bottlesString = bottlesTextView.getText().toString();
            String dateString = dateTextView.getText().toString();
            if (drinkMenuItem != null) {
                if (!TextUtils.isEmpty(bottlesString) && !TextUtils.isEmpty(dateString)) {
                    drinkMenuItem.setEnabled(true);
                } else {
                    drinkMenuItem.setEnabled(false);
                }
            }
        }
        updateSaveButtonState();
        return true;
    }

    /**
     * Shared by the menu, note, date and save paths; it needs drinkMenuItem, so it only works
     * after onCreateOptionsMenu has run.
     */
    public void updateSaveButtonState() {
        String bottlesStr = bottlesTextView.getText().toString();
        String dateStr = dateTextView.getText().toString();

        boolean anyEmpty = TextUtils.isEmpty(bottlesStr) || TextUtils.isEmpty(dateStr);
        drinkMenuItem.setEnabled(!anyEmpty);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_drink:
            case R.id.action_add:
                // Disable this item before continuing to allow this screen to handle showing dialogs
                // and to avoid accidental double clicks.
                item.setEnabled(false);

                // Consume from cellar.
                if ("drink_wine".equalsIgnoreCase(source)) {
                    // Only let the user drink bottles that are available in their cellar.
                    if(userCellar != null && CellarHistoryType.consume.equals(userCellar.getType())){
                        // We need to add the count from the previously consumed element.
                        if(cellarAvailable > 0 && cellarAvailable >= bottleCount - userCellar.getCount()){
                            bottlesTextView.setText(String.valueOf(bottleCount));
                            updateSaveButtonState();
                            saveCellarRecord(CellarHistoryType.consume, bottleCount);
                        }else if(cellarAvailable == 0 && bottleCount <= userCellar.getCount()){
                            // This will enable elements with zero left in the cellar, to be
                            // edited, as long as the max bottles consumed, isn't more than what
                            // was originally consumed.
                            bottlesTextView.setText(String.valueOf(bottleCount));
                            updateSaveButtonState();
                            saveCellarRecord(CellarHistoryType.consume, bottleCount);
                        }else{
                            // Every refusal re-enables the menu item so the user can change the
                            // count and try again.
                            FacebookPermissions.showMessage(this, getString(R.string.my_cellar),
                                    getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                            drinkMenuItem.setEnabled(true);
                        }
                    }else{
                        // A new drink may take at most what is available: with 4 available, 4
                        // bottles pass and 5 are refused.
                        if(cellarAvailable > 0 && cellarAvailable >= bottleCount){
                            bottlesTextView.setText(String.valueOf(bottleCount));
                            updateSaveButtonState();
                            saveCellarRecord(CellarHistoryType.consume, bottleCount);
                        }else{
                            FacebookPermissions.showMessage(this, getString(R.string.my_cellar),
                                    getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                            drinkMenuItem.setEnabled(true);
                        }
                    }
                } else if ("add_wine".equalsIgnoreCase(source)) {

                    // Only an edited add entry is checked; a new add entry is saved with any
                    // count.
                    if(userCellar != null && CellarHistoryType.add.equals(userCellar.getType())) {
                        if(bottleCount == 0) {
                            // Setting an add entry to 0 is refused when maximum < consumed, as
                            // deleting it would be. For example, 10 added, an entry of 4 and 7
                            // consumed gives a maximum of 6, which is refused.
                            int maximum = cellarAdded - userCellar.getCount();

                            if(maximum < cellarConsumed) {
                                FacebookPermissions.showMessage(this, getString(R.string.my_cellar),
                                        getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                                deleteButton.setEnabled(true);
                                drinkMenuItem.setEnabled(true);
                                return true;
                            }
                        } else if(bottleCount < cellarConsumed  && cellarAvailable - (userCellar.getCount() - bottleCount) < 0 && userCellar.getCount() != bottleCount) {
                            FacebookPermissions.showMessage(this, getString(R.string.my_cellar),
                                    getString(R.string.you_cant_have_negative_number_in_cellar));
                            deleteButton.setEnabled(true);
                            drinkMenuItem.setEnabled(true);
                            return true;
                        }
                    }
                    // Reached by a new add, by an edited add that passed the checks, and by an
                    // edited add set to 0 whose maximum is not below the consumed total.
                    saveCellarRecord(CellarHistoryType.add, bottleCount);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the entry, creates the user vintage if there is none, and on an edit also updates the
     * cellar history and user vintage counts; then queues the server work and finishes.
     */
    public void saveCellarRecord(CellarHistoryType cellarHistoryType, int bottleCount) {
        boolean justCreated = false;
        boolean update = false;
        //Create a cellar.
        int previousCount = 0;
        if (userCellar == null) {
            // A new entry is keyed to the vintage id and inserted before its fields are filled, so
            // the update below writes to a row that already exists.
            userCellar = new UserCellar();
            userCellar.setLocal_cellar_id(vintage.getId());
            userCellar.setType(cellarHistoryType);
            userCellar.setCreated_at(new Date());
            AppDatabaseHelper.getUserCellarDao().insert(userCellar);
        }else{
            // The old count is kept so the history can be adjusted by the difference rather than
            // the full new count.
            previousCount = userCellar.getCount();
            update = true;
        }
        if (createdDate != null) {
            userCellar.setCreated_at(createdDate);
        }

        userCellar.setComment(noteTextView.getText().toString());
        userCellar.setCount(bottleCount);
        userCellar.update();

        //set the changes on UserVintage
        if (userVintage == null) {
            // A new user vintage starts with the available count from init and copies the wishlist
            // date from any existing row of the current user for this vintage.
            justCreated = true;
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setCellar_count(cellarAvailable);
            if(vintage != null){
                userVintage.setVintage_id(vintage.getId());

                QueryBuilder qb = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{a4.a_2.g(vintage, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                long isWishlisted = qb.count();
                if (isWishlisted > 0) {
                    qb.limit(1);
                    userVintage.setWishlisted_at(((UserVintage) qb.unique()).getWishlisted_at());
                }

                // Looks for the current user's rows for this vintage with a positive cellar count;
                // when one is found, its count replaces the one set from init.
                QueryBuilder qb2 = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                qb2.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{a4.a_2.g(vintage, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Cellar_count.gt(0)});
                UserVintage userVintage = (UserVintage) android.support.v4.media.a_2.h(qb2, " DESC",
                        new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                if(userVintage != null){
                    this.userVintage.setCellar_count(userVintage.getCellar_count());
                }
            }
            // With no label id from the intent, the label scan found for the vintage supplies it.
            if(localLabelId==0){
                LabelScan labelScan = ServiceLocator.findLabelScan(vintage);
                userVintage.setLocal_label_id(labelScan.getLocal_id());
            }else {
                userVintage.setLocal_label_id(localLabelId);
            }
            AppDatabaseHelper.getUserVintageDao().insertOrReplace(userVintage);
        }

        //if its created, but no vintage set, its comming from a labelscan
        if(justCreated && userVintage.getVintage_id()==null && userVintage.getLabelScan()!=null){
            jobManager.addJobInBackground(new VintageSelectedEvent(userVintage, Boolean.TRUE, Boolean.TRUE));
        }

        if(update){
            // Only edits change the history here; a new entry goes straight to
            // AddCellarRecordWorker and the history is left untouched in this method.
            Long vintageId = userVintage.getVintage_id();

            Long cellarId = userCellar.getId();
            Date created = userCellar.getCreated_at();
            String comment = userCellar.getComment();
            CellarHistoryType type = userCellar.getType();
            int count = userCellar.getCount();
            long userVintageId = userVintage.getLocal_id();
            // We update the cellar history immediately.
            CellarHistory cellarHistory = AppDatabaseHelper.getCellarHistoryDao().load(vintageId);
            int cellarAdded = cellarHistory.getAdded();
            int cellarConsumed = cellarHistory.getConsumed();
            int cellarAvailable = cellarHistory.getAvailable();

            // Adjusts by the change in count: a consume entry raised from 2 to 5 adds 3 to
            // consumed and takes 3 from available; an add entry raised from 4 to 6 adds 2 to both
            // added and available.
            if (CellarHistoryType.consume.equals(type)) {
                cellarHistory.setConsumed(cellarConsumed - previousCount + count);
                cellarHistory.setAvailable(cellarAvailable + previousCount - count);
            } else if (CellarHistoryType.add.equals(type)) {
                cellarHistory.setAdded(cellarAdded - previousCount + count);
                cellarHistory.setAvailable(cellarAvailable - previousCount + count);
            }

            //Update count on your own vintage.
            if(cellarAvailable >= 0){
                QueryBuilder qb = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
                List<UserVintage> userVintages = (List<UserVintage>) qb.list();
                for(UserVintage userVintage : userVintages){
                    userVintage.setCellar_count(cellarHistory.getAvailable());
                    userVintage.update();
                }
            }

            // Save cellar history.
            AppDatabaseHelper.getCellarHistoryDao().insertOrReplace(cellarHistory);
            // Reloads the user vintage from the database before its id is posted to subscribers.
            userVintage.refresh();
            EventBus.getDefault().post(new IdRangePair(vintageId, userVintage.getLocal_id()));
            EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));

            HashMap<String, Object> payloadMap = new HashMap<>();
            // Put serialized date and copy it from byte[] to Byte[].
            byte[] bytes = ConnectedWorker.serialize(created);
            Byte[] dateBytes = new Byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                dateBytes[i] = bytes[i];
            }
            payloadMap.put("date", dateBytes);
            payloadMap.put("local_user_vintage_id", userVintageId);
            payloadMap.put("vintage_id", vintageId.longValue());
            payloadMap.put("cellar_id", cellarId != null ? cellarId.longValue() : -1L);
            payloadMap.put("count", count);
            payloadMap.put("comment", comment);

            Data data = new Data(payloadMap);
            Data.toByteArrayInternal(data);

            // The work name uses the local user vintage id, so all edits for the same wine share
            // one name.
            String uniqueId = "queue_cellar" + userVintageId;
            ConnectedWorker.enqueueAppend(
                    uniqueId,
                    data,
                    EditCellarRecordWorker.class);

        } else {
            // Save cellar record.
            AddCellarRecordWorker.enqueueCellarRecord(userCellar, userVintage, false);
        }

        Intent intent = new Intent();
        // Only a user vintage created in this call is announced and returned to the caller by its
        // local id.
        if(justCreated){
            EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));

            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        intent.putExtra("reset", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottles_values_textview) {
            // Both sources open the same quantity dialog, limited by maxBottles.
            if ("drink_wine".equalsIgnoreCase(source)) {
                showChangeQuantityDialog();
            } else {
                showChangeQuantityDialog();
            }

        } else if (id == R.id.date_value_textview) {

            // The picker opens on the date in calendar: the entry's date, today, or the last date
            // chosen.
            AppLocaleDatePickerDialog dialog = new AppLocaleDatePickerDialog(this, R.style.DatePickerDialogStyle, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();

        } else if (id == R.id.note_value_textview) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Any note dialog already shown is removed in the same transaction that adds the new
            // one, so only one is on screen.
            Fragment myCellarNoteDialogFragment = getSupportFragmentManager().findFragmentByTag("MyCellarNoteDialogFragment");
            if (myCellarNoteDialogFragment != null) {
                ft.remove(myCellarNoteDialogFragment);
            }

            ft.addToBackStack(null);

            String note = noteTextView.getText().toString();

            MyCellarNoteDialogFragment myDialogFragment = new MyCellarNoteDialogFragment();
            Bundle args = new Bundle();
            // The current label text is passed in, so the dialog starts from the note being
            // edited; the result arrives in onNoteChanged.
            args.putString("arg_note", note);
            myDialogFragment.setArguments(args);
            myDialogFragment.show(ft, "MyCellarNoteDialogFragment");
        } else if (id == R.id.delete_entry_textview) {
            // Initialize a QuestionDialogFragment that allows the user to remove an entry from his cellar.
            QuestionDialogFragment.newInstance(
                    getString(R.string.delete_this_entry),
                    getString(R.string.removeFromMyCellar),
                    getString(android.R.string.yes),
                    getString(R.string.cancel)
                    ,0);

            // Handle all the Fragment Transaction issues that could arise.
            FragmentManager fm = getSupportFragmentManager();
            // As with the note dialog, an earlier delete dialog is removed before the new one is
            // shown under the same tag; a yes answer reaches onQuestionAnswered with request code
            // 0.
            FragmentTransaction ft = fm.beginTransaction();

            Fragment questionFragment = getSupportFragmentManager().findFragmentByTag("DeleteThisEntryDialog");
            if (questionFragment != null) {
                ft.remove(questionFragment);
            }

            ft.addToBackStack(null);
            QuestionDialogFragment.newInstance(
                            getString(R.string.delete_this_entry),
                            getString(R.string.removeFromMyCellar),
                            getString(android.R.string.yes),
                            getString(R.string.cancel),
                            0)
                    .show(ft, "DeleteThisEntryDialog");
        }
    }

    /**
     * Replaces any open quantity dialog with a new one limited to maxBottles; the chosen count
     * comes back through setBottleCount.
     */
    public void showChangeQuantityDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment changeQuantityDialogFragment = getSupportFragmentManager().findFragmentByTag("ChangeQuantityDialogFragment");

        if (changeQuantityDialogFragment != null) {
            ft.remove(changeQuantityDialogFragment);
        }

        ft.addToBackStack(null);

        ChangeQuantityDialogFragment quantityDialogFragment = new ChangeQuantityDialogFragment();
        Bundle args = new Bundle();
        args.putInt("max_bottles", maxBottles);
        quantityDialogFragment.setArguments(args);
        quantityDialogFragment.show(ft, "ChangeQuantityDialogFragment");
    }

    @Override
    public void onNoteChanged(String text) {
        // Called by the note dialog with the edited text; saveCellarRecord reads the note from
        // this label.
        noteTextView.setText(text);
        updateSaveButtonState();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Starts from the current time and sets only the day, month and year, so the time of day
        // of the picked date is the time it was picked.
        calendar = Calendar.getInstance(LocaleProvider.getInstance().getLocale());
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);

        String dateFormatted = FacebookPermissions.dateFormat.format(calendar.getTimeInMillis());
        dateTextView.setText(dateFormatted);
        // Kept for saveCellarRecord; the label shows the same date formatted.
        createdDate = calendar.getTime();
        updateSaveButtonState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a vintage the screen is already closing (see onCreate).
        if (vintage == null) {
            return;
        }
        // The vintage's cellar entries, newest first, read again as an edited entry returns: a
        // tap opens the entry for editing, an add as an add and a drink as a drink.
        List<UserCellar> history = AppDatabaseHelper.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintage.getId()))
                .orderDesc(UserCellarDao.Properties.Created_at).list();
        ListView historyList = findViewById(R.id.cellar_history_list);
        historyList.setAdapter(new CellarHistoryAdapter(this, history));
        historyList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(getIntent()).putExtra("history_cellar", history.get(position).getId())
                        .putExtra("from", CellarHistoryType.consume.equals(history.get(position).getType()) ? "drink_wine" : "add_wine")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Accepts a note returned under request code 1 with the "note" extra and applies it like
        // onNoteChanged.
        if (requestCode == 1 && data != null && resultCode == RESULT_OK) {

            String comment = data.getStringExtra("note");
            noteTextView.setText(comment);
            updateSaveButtonState();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through finish so the back key uses the same exit animation as the other paths.
        finish();
    }
}
