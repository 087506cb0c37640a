/*
 * NestedScrollView that keeps a tagged descendant pinned to the top of the visible area while its
 * content scrolls. Views whose tag contains "sticky" are collected from added children and again
 * from the first child on every layout. On each scroll, updateStickyView picks the pinned view and
 * its upward offset, and dispatchDraw then paints that view, with an optional shadow below it, at
 * the top. Touches that land on the pinned copy are shifted in dispatchTouchEvent to the view's
 * real position and shifted back in onTouchEvent. The tag suffix "-hastransparancy" hides the
 * in-place view while it is pinned, and "-nonconstant" starts a repeating redraw.
 */
package com.soltator.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import soltator.web.app.common.R
import kotlin.math.min

class StickyNestedScrollView : NestedScrollView {
    var stickyViews: ArrayList<View>? = null
    /**
     * The view currently pinned, or null; it is always one of stickyViews.
     */
    var stickyView: View? = null
    /**
     * Zero or negative: how far the pinned view is pushed above the top by the next sticky view.
     */
    var stickyOffsetY = 0f
    var stickyLeft = 0
    /**
     * True while the current gesture started on the pinned copy and has stayed within it.
     */
    var touchingSticky = false
    private var clipToPadding = false
    /**
     * Once set, onLayout no longer forces clipToPadding to true.
     */
    var clipToPaddingSet = false
    var shadowHeight = 0
    var shadowDrawable: Drawable? = null
    /**
     * True when the scroll view's own onTouchEvent has not yet seen an ACTION_DOWN for the current
     * gesture.
     */
    var needsDownEvent = true

    constructor(context: Context) : this(context, null, android.R.attr.scrollViewStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.scrollViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        setup()
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.StickyNestedScrollView,
            defStyle, 0
        )
        // Shadow height comes from styleable attribute index 1 and defaults to 10dp rounded to
        // pixels; for example, density 2.0 gives 20.5, which truncates to 20 px.
        shadowHeight = a.getDimensionPixelSize(
            1,
            (10 * context.resources.displayMetrics.density + .5f).toInt()
        )
        val shadowResId = a.getResourceId(
            0,
            -1
        )
        // A resource id of -1 means none was given, so shadowDrawable stays null and no shadow is
        // drawn.
        if (shadowResId != -1) {
            shadowDrawable = context.resources.getDrawable(shadowResId)
        }
        a.recycle()
    }

    fun setup() {
        // Every later use of stickyViews asserts non-null, so this list must exist before any
        // addView or layout.
        stickyViews = ArrayList()
    }

    /**
     * Each addView overload collects sticky views from the new child.
     */
    override fun addView(child: View) {
        super.addView(child)
        collectStickyViews(child)
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        collectStickyViews(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        collectStickyViews(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        collectStickyViews(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        collectStickyViews(child)
    }

    override fun setClipToPadding(clipToPadding: Boolean) {
        super.setClipToPadding(clipToPadding)
        this.clipToPadding = clipToPadding
        clipToPaddingSet = true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (stickyView != null) {
            canvas.save()
            // scrollY is the content coordinate of the visible top. For example, with scrollY 500,
            // stickyOffsetY -20 and no padding clip, the copy is drawn at content y 480, 20 px
            // above the visible top.
            canvas.translate(
                (paddingLeft + stickyLeft).toFloat(),
                (scrollY + stickyOffsetY + if (clipToPadding) paddingTop else 0).toFloat()
            )
            // The first clip covers the view plus the shadow and one extra pixel. When padding is
            // clipped, its top is -stickyOffsetY, so any part pushed above the padding stays
            // hidden.
            canvas.clipRect(
                0f,
                (if (clipToPadding) -stickyOffsetY else 0f),
                (width - stickyLeft).toFloat(),
                stickyView!!.height + shadowHeight + 1.toFloat()
            )
            if (shadowDrawable != null) {
                val left = 0
                val top = stickyView!!.height
                val right = stickyView!!.width
                val bottom = stickyView!!.height + shadowHeight
                shadowDrawable?.setBounds(left, top, right, bottom)
            }
            shadowDrawable?.draw(canvas)
            // The narrower clip to the view's own height stops the view from painting over its
            // shadow.
            canvas.clipRect(
                0f,
                (if (clipToPadding) -stickyOffsetY else 0f),
                width.toFloat(),
                stickyView!!.height.toFloat()
            )
            // The in-place view is kept at alpha 0 while pinned, so it is made opaque only for
            // this draw and then hidden again.
            if (getTagText(stickyView).contains("-hastransparancy")) {
                stickyView!!.alpha = 1f
                stickyView!!.draw(canvas)
                stickyView!!.alpha = 0f
            } else {
                stickyView!!.draw(canvas)
            }
            canvas.restore()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchingSticky = true
        }
        if (touchingSticky) {
            // Once a move leaves the pinned area, touchingSticky stays false until the next
            // ACTION_DOWN.
            touchingSticky =
                (stickyView != null && ev.y <= stickyOffsetY + stickyView!!.height && ev.x >= getRelativeLeft(
                    stickyView
                )
                        && ev.x <= getRelativeRight(stickyView))
        } else if (stickyView == null) {
            touchingSticky = false
        }
        if (touchingSticky) {
            // This moves the touch onto the real view inside the content. For example, with a view
            // at relative top 800, scrollY 900 and offset 0, y 30 becomes -70, which the scroll
            // view's own scroll of 900 maps to content y 830, 30 px into the view.
            ev.offsetLocation(
                0f,
                (scrollY + stickyOffsetY - getRelativeTop(stickyView)) * -1
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (touchingSticky) {
            // This reverses the shift from dispatchTouchEvent, so scrolling logic sees the
            // original coordinates.
            ev.offsetLocation(
                0f,
                scrollY + stickyOffsetY - getRelativeTop(stickyView)
            )
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            needsDownEvent = false
        }
        // If a gesture reaches this handler without its ACTION_DOWN (for example, because a child
        // took the down), a down copied from the current event is fed in first so scrolling starts
        // from this point.
        if (needsDownEvent) {
            val down = MotionEvent.obtain(ev)
            down.action = MotionEvent.ACTION_DOWN
            super.onTouchEvent(down)
            down.recycle()
            needsDownEvent = false
        }
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            needsDownEvent = true
        }
        return super.onTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Padding is clipped by default unless setClipToPadding was called explicitly.
        if (!clipToPaddingSet) {
            clipToPadding = true
        }
        if (stickyView != null) {
            releaseStickyView()
        }
        // Sticky views are collected again from the first child, the scrolled content, because
        // layout may have moved, added or removed them.
        stickyViews!!.clear()
        val child = getChildAt(0)
        collectStickyViews(child)
        updateStickyView()
        invalidate()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateStickyView()
    }

    // Picks the sticky view that has scrolled past the top and how far the next one pushes it up.
    fun updateStickyView() {
        var topView: View? = null
        var bottomView: View? = null
        for (v in stickyViews!!) {
            // This is the view's position relative to the visible top; paddingTop is added when
            // padding is not clipped. A value of zero or less means the view has reached or passed
            // the top.
            val topViewTop = (getRelativeTop(v) - scrollY
                    + if (clipToPadding) 0 else paddingTop)
            if (topViewTop <= 0) {
                // Among views that have passed the top, the one closest to it wins, which is the
                // one passed most recently.
                if (topView == null || topViewTop > getRelativeTop(topView) - scrollY + if (clipToPadding) 0 else paddingTop) {
                    topView = v
                }
            } else if (bottomView == null || topViewTop < getRelativeTop(bottomView) - scrollY + if (clipToPadding) 0 else paddingTop) {
                bottomView = v
            }
        }
        if (topView != null) {
            // For example, a pinned view 100 px tall with the next sticky view at 60 px gives an
            // offset of min(0, -40) = -40; with the next view at 150 px the offset is 0.
            stickyOffsetY =
                if (bottomView != null) min(
                    0.0,
                    ((getRelativeTop(bottomView) - scrollY
                            + (if (clipToPadding) 0 else paddingTop)
                            - topView.height).toDouble())
                ).toFloat() else 0f
            // State is swapped only when the pinned view changes, so alpha changes and task
            // posting happen once per change.
            if (topView !== stickyView) {
                if (stickyView != null) {
                    releaseStickyView()
                }
                stickyLeft = getRelativeLeft(topView)
                stickyView = topView
                if (getTagText(stickyView).contains("-hastransparancy")) {
                    stickyView!!.alpha = 0f
                }
                // The tag is cast to String here, and a "-nonconstant" tag starts the repeating
                // redraw task.
                if ((stickyView!!.tag as String).contains("-nonconstant")) {
                    post(stickyRedrawTask)
                }
            }
        } else if (stickyView != null) {
            releaseStickyView()
        }
    }

    fun releaseStickyView() {
        // This restores the in-place view's visibility and stops any repeating redraw.
        if (getTagText(stickyView).contains("-hastransparancy")) {
            stickyView!!.alpha = 1f
        }
        stickyView = null
        removeCallbacks(stickyRedrawTask)
    }

    // Collects the views whose tag contains "sticky", not looking inside such views.
    fun collectStickyViews(v: View) {
        if (v is ViewGroup) {
            val count = v.childCount
            for (i in 0 until count) {
                if (getTagText(v.getChildAt(i)).contains("sticky")) {
                    stickyViews!!.add(v.getChildAt(i))
                } else {
                    if (v.getChildAt(i) is ViewGroup) {
                        collectStickyViews(v.getChildAt(i))
                    }
                }
            }
        } else {
            // A non-ViewGroup passed in directly is tested itself, while a ViewGroup passed in is
            // never tested itself, only its children.
            if (getTagText(v).contains("sticky")) {
                stickyViews!!.add(v)
            }
        }
    }

    // Keeps redrawing a sticky view whose content changes, about once per frame.
    val stickyRedrawTask: Runnable = object : Runnable {
        override fun run() {
            if (stickyView != null) {
                val l = getRelativeLeft(stickyView)
                var parent: View = stickyView as View
                // The top is summed up the parent chain to the content child, which is the same
                // value getRelativeTop gives.
                var t = parent.top
                while (parent.parent != getChildAt(0)) {
                    parent = parent.parent as View
                    t += parent.top
                }
                val r = getRelativeRight(stickyView)
                val b = (stickyView!!.height.toFloat() + stickyOffsetY + scrollY).toInt()
                invalidate(l, t, r, b)
            }
            // The task reposts itself every 16 ms until releaseStickyView removes it.
            postDelayed(this, 16)
        }
    }

    /**
     * This sums left offsets up the parent chain until the parent is the content view, giving a
     * position within the content. For example, left 10 inside a group whose left is 20 gives 30.
     * The view must descend from the first child.
     */
    fun getRelativeLeft(myView: View?): Int {
        if (myView == null) {
            return 0
        }
        if (myView.parent == getChildAt(0)) {
            return myView.left
        } else {
            return myView.left + getRelativeLeft(myView.parent as View)
        }
    }

    fun getRelativeTop(myView: View?): Int {
        if (myView == null) {
            return 0
        }
        if (myView.parent == getChildAt(0)) {
            return myView.top
        } else {
            return myView.top + getRelativeTop(myView.parent as View)
        }
    }

    /**
     * The view's right edge plus its parent's left offset within the content.
     */
    fun getRelativeRight(myView: View?): Int {
        if (myView == null) {
            return 0
        }
        if (myView.parent == getChildAt(0)) {
            return myView.right
        } else {
            return myView.right + getRelativeLeft(myView.parent as View)
        }
    }

    /**
     * Returns the text "null" when the view or its tag is null, so checks for "sticky" and the
     * suffixes are false for such views.
     */
    fun getTagText(target: View?): String {
        return target?.tag.toString()
    }
}
