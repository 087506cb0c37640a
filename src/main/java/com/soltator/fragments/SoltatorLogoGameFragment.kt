/*
 * Fragment that hosts a logo game steered by the device's gravity sensor. onCreate looks up the
 * sensor service and the default gravity sensor. onCreateView binds the game view, gravity toggle
 * and retry button, applies an optional frame rate from the "FPS" argument, and connects retry and
 * the toggle to the game. Readings are received only between onResume and onPause, and each one is
 * passed to the game as gravity. Each view creation also logs an analytics event.
 */
package com.soltator.fragments

import app.analytics.event.Analytics
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import bindings.SearchCategoryBinding
import com.soltator.views.KenBurnsButton
import com.soltator.views.SoltatorLogoTextureView
import soltator.web.app.R

class SoltatorLogoGameFragment : Fragment(), SensorEventListener {
    lateinit var binding: SearchCategoryBinding
    private var sensorManager: SensorManager? = null
    /**
     * Set once in onCreate; this is null when getDefaultSensor finds no gravity sensor on the
     * device.
     */
    private var gravitySensor: Sensor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager =
            requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        gravitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_soltator_logo_game, container, false)
        // Binds the layout's views; the id of the first missing one is reported.
        var missingId = R.id.game
        val game = ViewBindings.findChildViewById<SoltatorLogoTextureView>(view, R.id.game)
        if (game != null) {
            missingId = R.id.gravity
            val gravity = ViewBindings.findChildViewById<ToggleButton>(view, R.id.gravity)
            if (gravity != null) {
                missingId = R.id.retry
                val retry = ViewBindings.findChildViewById<KenBurnsButton>(view, R.id.retry)
                if (retry != null) {
                    binding = SearchCategoryBinding(view as ConstraintLayout, game, gravity, retry)

                    // Without arguments, the game's frame rate is left unchanged. If there are
                    // arguments but no "FPS" key, getInt returns 0 and that 0 is still passed to
                    // setFrameRate.
                    arguments?.getInt("FPS")?.let {
                        binding.game.setFrameRate(it)
                    }
                    binding.retry.setOnClickListener { binding.game.reset() }

                    // The toggle only switches gravity control inside the game. Sensor readings
                    // keep reaching setGravity while the fragment is resumed, whatever the
                    // toggle's state.
                    binding.gravity.setOnCheckedChangeListener { _, isChecked ->
                        binding.game.enableGravityControl(isChecked)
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
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "soltator logo")
    }

    override fun onResume() {
        super.onResume()
        // Registration here is paired with the unregister in onPause, so readings arrive only
        // while the fragment is resumed and always after onCreateView has set binding.
        sensorManager?.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // values[0] and values[1] are gravity along the device's x and y axes. X is negated and y
        // is passed unchanged, so a reading of (3, 9) becomes setGravity(-3, 9).
        binding.game.setGravity(-event.values[0], event.values[1])
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        //No op.
    }

    companion object {

    }
}
