/*
 * Fragment that hosts a bubble game and logs an easter egg analytics event each time its view is
 * created. onCreateView inflates the layout, binds the game view, retry button and score text, and
 * connects the retry button to a game reset. The game's status listener shows or hides the retry
 * button. If any of the three views is missing from the layout, view creation fails with a
 * NullPointerException that names the missing id.
 */
package com.soltator.fragments

import app.analytics.event.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import binding.UserListFragment
import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import soltator.web.app.R

class BubbleGameFragment : Fragment() {

    lateinit var binding: UserListFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bubble_game, container, false)
        // Binds the layout's views; the id of the first missing one is reported.
        var missingId = R.id.game
        val game = ViewBindings.findChildViewById<BubblesGameTextureView>(view, R.id.game)
        if (game != null) {
            missingId = R.id.retry
            val retry = ViewBindings.findChildViewById<KenBurnsButton>(view, R.id.retry)
            if (retry != null) {
                missingId = R.id.score
                val score = ViewBindings.findChildViewById<TextView>(view, R.id.score)
                if (score != null) {
                    // Only reached when all three views exist; the root is cast to
                    // ConstraintLayout, so a layout with a different root type throws
                    // ClassCastException here.
                    binding = UserListFragment(view as ConstraintLayout, game, retry, score)

                    binding.retry.setOnClickListener {
                        binding.game.reset()
                    }

                    // The boolean status decides whether retry is shown: true makes the button
                    // visible, and false sets it to GONE so it also takes no layout space.
                    binding.game.addGameStatusListener {
                        binding.retry.visibility = if (it) View.VISIBLE else View.GONE
                    }
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the event is logged again whenever the view is
        // recreated.
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
