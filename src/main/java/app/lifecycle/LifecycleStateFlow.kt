package app.lifecycle

import com.tinder.scarlet.Lifecycle

/**
 * A lifecycle that hands its subscribers to a flowable of [Lifecycle.State].
 */
internal class LifecycleStateFlow(
    private val flowable: nr.a_2<Lifecycle.State>,
    // The scheduler is not used here.
    scheduler: nr.f_2,
) : Lifecycle, u00.a_2<Lifecycle.State> {

    /**
     * Every subscriber is handed straight to the flowable, with no scheduling or buffering here.
     */
    override fun a(observer: u00.b_2<in Lifecycle.State>) = flowable.a(observer)
}
