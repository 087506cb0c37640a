/*
 * Iterates a ViewGroup's children by index against the live childCount; remove deletes the last
 * returned child.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val v: ViewGroup) : MutableIterator<View> {
    private var index = 0
    override fun hasNext(): Boolean = index < v.childCount
    override fun next() = v.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    /**
     * Stepping index back keeps the child that slides into the freed slot next.
     */
    override fun remove() = v.removeViewAt(--index)
}
