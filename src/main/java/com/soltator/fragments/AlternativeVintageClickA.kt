/*
 * Click handler that reports an item click to the adapter's listener, passing the vintage and its
 * position; nothing happens if that listener is null.
 */
package com.soltator.fragments

import android.view.View
import com.soltator.restmanager.vivinomodels.MatchedVintage
import kotlin.jvm.internal.Lambda

class AlternativeVintageClickA(
    private val host: ShopAlternativeBottomSheetFragment.VintageAdapter,
    private val vintage: MatchedVintage,
    private val position: Int
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        host.listener?.onItemClicked(vintage, position)
    }
}
