/*
 * Screen for viewing and overriding tweak values kept in TweaksOverrideStore. When opened with a
 * URI, it writes every query parameter into the store as an override and restarts the app from
 * SplashActivity without showing any UI. Otherwise it lists keys in two tabs: feature flags whose
 * source is FIREBASE, and remote config keys. A search box filters the current tab's adapter
 * through applyFilter, and a menu item wipes every stored override.
 */
package com.soltator.activities

import app.ui.adapters.OverrideTweaksAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityOverrideTweaksBinding
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.misc.FeatureFlag
import app.misc.TrackingBackend
import app.misc.TweaksOverrideStore
import viewutils.ViewFinder as ViewLookup
import app.misc.FirebaseHelper
import soltator.web.app.R

@AndroidEntryPoint
class OverrideTweaksActivity : Hilt_OverrideTweaksActivity() {

    private lateinit var binding: ActivityOverrideTweaksBinding
    @Inject
    lateinit var tweaksUseCase: TweaksOverrideStore
    @Inject
    lateinit var remoteConfig: FirebaseHelper

    lateinit var overrideTweaksAdapter: OverrideTweaksAdapter
    /**
     * Last search text, kept so that a newly selected tab applies the same filter.
     */
    private var filterQuery:String? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.data != null) {
            // Each key reloads the stored map, sets one entry and saves it again, so for
            // "?a=1&b=2" two saves run and the last one holds both a and b.
            intent.data?.queryParameterNames?.forEach { key ->
                val value = intent.data?.getQueryParameter(key)
                val storedValues = tweaksUseCase.getOverrides()
                storedValues[key] = value
                tweaksUseCase.saveOverrides(storedValues)
            }
            // Clearing the task and starting SplashActivity in a new one drops the current
            // activity stack; the return skips UI setup, so binding is never assigned on this
            // path.
            val i = Intent(this, SplashActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            supportFinishAfterTransition()
            return
        }
        // Bind the layout's child views by hand; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_override_tweaks, null, false)
        val recyclerView = ViewLookup.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val tabLayout = ViewLookup.findChildViewById(view, R.id.tab_layout) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
        val root = view as ConstraintLayout
        binding = ActivityOverrideTweaksBinding(root, recyclerView, tabLayout)
        setContentView(root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Holds the enum names of FeatureFlag entries whose source is TrackingBackend.FIREBASE.
        val crashlyticsFlags = ArrayList<String>()
        FeatureFlag.values().forEach {
            if (TrackingBackend.FIREBASE == it.source) crashlyticsFlags.add(it.name)
        }

        // If remoteKeys is null, this list stays empty and the second tab shows no keys.
        val remoteKeysList = ArrayList<String>()
        if (remoteConfig.remoteKeys != null) {
            val remoteKeys = remoteConfig.remoteKeys
            remoteKeysList.addAll(remoteKeys!!)
        }
        // Every selection builds a fresh adapter: the flag list with true at DEFAULT_POSITION, the
        // remote keys with false on any other tab. The saved query is then reapplied to it.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                overrideTweaksAdapter = if (tab.position == DEFAULT_POSITION) {
                    OverrideTweaksAdapter(crashlyticsFlags, tweaksUseCase, true)
                } else {
                    OverrideTweaksAdapter(remoteKeysList, tweaksUseCase, false)
                }
                binding.recyclerView.adapter = overrideTweaksAdapter
                applyFilter(this@OverrideTweaksActivity, filterQuery)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting keeps the current adapter and its filter.
            override fun onTabReselected(p0: TabLayout.Tab?) {}

        })

        // The flag adapter is set directly because the tab listener does not fire for the tab that
        // is already selected.
        overrideTweaksAdapter = OverrideTweaksAdapter(crashlyticsFlags, tweaksUseCase, true)
        binding.recyclerView.adapter = overrideTweaksAdapter
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.override_tweaks_menu, menu)
        // Clears the overrides for both tabs at once; returning true marks the click as handled.
        menu.findItem(R.id.action_reset_all).setOnMenuItemClickListener {
            val storedValues = tweaksUseCase.getOverrides()
            storedValues.clear()
            tweaksUseCase.saveOverrides(storedValues)
            true
        }
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = "Filter key"
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Every keystroke stores the text and filters the current adapter right away.
            override fun onQueryTextChange(query: String?): Boolean {
                filterQuery = query
                applyFilter(this@OverrideTweaksActivity, filterQuery)
                return false
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Tab index that shows the feature flag list.
         */
        const val DEFAULT_POSITION = 0
        /**
         * Builds a new KeyFilter over the activity's current adapter on each call; a null or empty
         * query becomes "", so clearing the search box passes "" to the filter.
         */
        fun applyFilter(activity: OverrideTweaksActivity, str: String?) {
            val filter = OverrideTweaksAdapter.KeyFilter(activity.overrideTweaksAdapter)
            filter.filter(if (TextUtils.isEmpty(str)) "" else str)
        }
    }
}
