/*
 * Runs one of two background jobs for a vintage details view model. One path runs a
 * similar-vintages job and then counts down the view model's load latch. The other fetches the
 * wine's taste characteristics, drops flavors that have no primary keywords, sorts the flavors and
 * their keywords, and finds the user's own vintage in memory or in the local database. It then
 * fetches that vintage's structure into the request tracker and posts the characteristics to
 * tasteProfile. Both paths block on I/O, so run() belongs on a worker thread.
 */
package app.viewmodel;

import android.util.Log;

import app.database.AppDatabaseHelper;
import app.keywords.KeywordComparators;
import app.misc.SortComparator;
import app.jobs2.SimilarVintagesJob;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

/**
 * taskType 0 looks up similar vintages and releases the load latch. Any other value loads
 * taste characteristics and, where a user vintage id is found, its structure data.
 */
public final class TasteCharacteristicsTask implements Runnable {
    public final int taskType;
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;

    public TasteCharacteristicsTask(VintageDetailsViewModel viewModel, Vintage vintage, int taskType) {
        this.taskType = taskType;
        this.viewModel = viewModel;
        this.vintage = vintage;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final VintageDetailsViewModel viewModel = this.viewModel;
                final Vintage vintage = this.vintage;

                // A null view model, or a null vintage on the next line, throws before the latch
                // can be released.
                Objects.requireNonNull(viewModel);
                final long vintageId = vintage.getId();
                try {
                    // Catching Throwable, not only Exception, keeps any error from the job from
                    // skipping the countdown below.
                    new SimilarVintagesJob(vintageId).execute();
                } catch (Throwable x) {
                    Log.e("VintageDetailsViewModel", "Throwable", x);
                }
                // Released whether the job succeeded or threw, so threads waiting on loadLatch are
                // not left blocked by this task.
                viewModel.loadLatch.countDown();
                break;
            default:
                // Load the taste characteristics of the wine from the backend.
                final VintageDetailsViewModel viewModel2 = this.viewModel;
                final Vintage vintage2 = this.vintage;
                Objects.requireNonNull(viewModel2);
                try {
                    // execute() blocks until the response arrives; an IOException jumps to the
                    // catch below and nothing is posted.
                    final Response result2 = viewModel2.restInterface.getTasteCharacteristics(vintage2.getWine_id()).execute();

                    // An HTTP error status posts nothing, so tasteProfile keeps its previous
                    // value.
                    if (result2.isSuccessful()) {
                        final TasteCharacteristics characteristics = (TasteCharacteristics) result2.body();

                        if (characteristics != null) {
                            List<Flavor> flavor = characteristics.flavor;
                            // With a null or empty flavor list, filtering, sorting and the
                            // user-vintage lookup are skipped, but the characteristics are still
                            // posted.
                            if (flavor != null && !flavor.isEmpty()) {
                                // Remove all the flavors without keywords :)
                                int size = flavor.size();
                                // Removing in place, the loop steps i back and shrinks size so the
                                // element that shifts into slot i is checked as well. With keyword
                                // counts [0, 0, 3], i=0 removes the first entry, i returns to 0,
                                // removes the next, and the flavor with 3 keywords stays. The list
                                // must support remove, because only IOException is caught.
                                for (int i = 0; i < size; i++) {
                                    final Flavor flavor1 = flavor.get(i);
                                    final List<FlavorKeyword> primaryKeywords = flavor1.primary_keywords;
                                    if (primaryKeywords == null || primaryKeywords.isEmpty()) {
                                        flavor.remove(i);
                                        i--;
                                        size--;
                                    }
                                }

                                // Sort the flavors.
                                Collections.sort(flavor, SortComparator.BY_FLAVOR_COUNT);

                                // Then sort the keywords of every flavour.
                                for (Flavor flavor1 : flavor) {
                                    final List<FlavorKeyword> primaryKeywords1 = flavor1.primary_keywords;
                                    if (primaryKeywords1 != null) {
                                        Collections.sort(primaryKeywords1, KeywordComparators.BY_KEYWORD_COUNT);
                                    }
                                }

                                // Do the magic for loading user taste data if it's there!
                                final UserVintage vintageFromMemory = viewModel2.userVintage;

                                Long userVintageId = null;

                                // A user vintage already held by the view model takes priority:
                                // its id and local id are used and the database is not queried.
                                if (vintageFromMemory != null) {
                                    userVintageId = vintageFromMemory.getId();
                                    viewModel2.wineryId = viewModel2.userVintage.getLocal_id();
                                }

                                // The database is queried only when no user vintage is held; a
                                // held one with a null id skips both the query and the structure
                                // fetch.
                                if (viewModel2.userVintage == null && userVintageId == null) {
                                    // First build the query :)
                                    final QueryBuilder builder = AppDatabaseHelper.getUserVintageDao2()
                                            .queryBuilder();
                                    // Matches the current user's rows for this vintage that have a
                                    // non-null id, newest created_at first, so element 0 is the
                                    // latest.
                                    final WhereCondition user = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                                    final WhereCondition[] array = {UserVintageDao.Properties.Vintage_id.eq(vintage2.getId()), UserVintageDao.Properties.Id.isNotNull()};
                                    builder.where(user, array);
                                    builder.orderCustom(UserVintageDao.Properties.Created_at, "DESC");

                                    // Then query the database.
                                    List<UserVintage> userVintageList = builder.list();
                                    // When rows exist, the newest supplies the id and wineryId;
                                    // when there are none, userVintageId stays null and no
                                    // structure is fetched.
                                    if (userVintageList != null && !userVintageList.isEmpty()) {
                                        userVintageId = userVintageList.get(0).getId();
                                        viewModel2.wineryId = userVintageList.get(0).getLocal_id();
                                    }
                                }

                                if (userVintageId != null) {
                                    // Now query for the tasteWidget data
                                    final Response result3 = viewModel2.restInterface.getUserVintageStructure(userVintageId).execute();
                                    if (result3.isSuccessful()) {
                                        // The structure is stored on the request tracker rather
                                        // than posted, and only an HTTP success replaces the
                                        // earlier value.
                                        viewModel2.requestTracker.structure = (TasteCharacteristics.Structure) result3.body();
                                    }
                                }
                            }

                            // Post the result of taste characteristics to the viewmodel.
                            viewModel2.tasteProfile.postValue(characteristics);
                        }
                    }
                } catch (IOException x) {
                    // Nothing special to do here.
                }
                break;
        }
    }
}
