/*
 * Draws a bottle as stacked colour bands, one per wine type ratio, with the empty bottle drawable
 * painted over them. onMeasure fixes the bounds and keeps the top quarter of the height free for
 * the bottle neck. setWineTypePercentages normalizes the ratios and schedules a redraw. onDraw
 * walks the list top to bottom, each band taking its share of the usable height.
 */
package com.soltator.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.ContextCompat

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.models.WineTypeRatioModel

import app.ui.holders.WineTypeFormatter

class FilledBottleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var emptyBottle: Drawable
    /**
     * Ratios in drawing order; after setWineTypePercentages they sum to 1 unless the list is
     * empty.
     */
    private var wineTypePercentagesList: List<WineTypeRatioModel> = ArrayList()
    private val emptyBottleBounds = Rect()

    /**
     * These four are recomputed by onMeasure or onDraw, never set from outside.
     */
    private var totalUsableHeight = 0f
    private var offsetForBottleTop = 0f
    private var startY: Float = 0f
    private var fillWineHeight: Float = 0f

    private val wineTypeRedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeSparklingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeRosePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeDessertPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeFortifiedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val center = Point()

    /**
     * Fraction of the full height left above the bands, 0.25 meaning the top 25%.
     */
    private var offsetForBottleTopPercentage = 0.25f

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        wineTypeRedPaint.color = ContextCompat.getColor(
            context,
            WineTypeFormatter.getColorResource(WineType.RED)
        )
        wineTypeWhitePaint.color =
            ContextCompat.getColor(
                context,
                WineTypeFormatter.getColorResource(WineType.WHITE)
            )
        wineTypeSparklingPaint.color =
            ContextCompat.getColor(
                context,
                WineTypeFormatter.getColorResource(WineType.SPARKLING)
            )
        wineTypeRosePaint.color =
            ContextCompat.getColor(
                context,
                WineTypeFormatter.getColorResource(WineType.ROSE)
            )
        wineTypeDessertPaint.color =
            ContextCompat.getColor(
                context,
                WineTypeFormatter.getColorResource(WineType.DESSERT)
            )
        wineTypeFortifiedPaint.color =
            ContextCompat.getColor(
                context,
                WineTypeFormatter.getColorResource(WineType.FORTIFIED)
            )

        emptyBottle = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_empty_bottle)
    }

    /**
     * Any wine type without its own paint, such as an unlisted enum value, is drawn in the red
     * colour.
     */
    private fun getPaintForWineType(type: WineType) =
        when (type) {
            WineType.RED -> wineTypeRedPaint
            WineType.WHITE -> wineTypeWhitePaint
            WineType.SPARKLING -> wineTypeSparklingPaint
            WineType.ROSE -> wineTypeRosePaint
            WineType.DESSERT -> wineTypeDessertPaint
            WineType.FORTIFIED -> wineTypeFortifiedPaint
            else -> wineTypeRedPaint
        }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // startY is reset on each draw, so bands never drift across redraws.
        startY = emptyBottleBounds.top + offsetForBottleTop
        // With a height of 400 the offset is 100, leaving 300 pixels; ratios 0.5 and 0.5 then fill
        // 100 to 250 and 250 to 400.
        totalUsableHeight = emptyBottleBounds.bottom - (emptyBottleBounds.top + offsetForBottleTop)
        wineTypePercentagesList.forEach { wineTypePercentage ->
            fillWineHeight = totalUsableHeight * wineTypePercentage.ratio
            canvas.drawRect(
                emptyBottleBounds.left.toFloat(),
                startY,
                emptyBottleBounds.right.toFloat(),
                startY + fillWineHeight,
                getPaintForWineType(wineTypePercentage.wineType)
            )
            // Each band starts where the previous one ended, so the bands exactly fill the usable
            // height.
            startY += fillWineHeight
        }
        // Drawn last so the bottle outline sits on top of the coloured bands.
        emptyBottle.bounds = emptyBottleBounds
        emptyBottle.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Both given sizes are forced to EXACTLY whatever their mode, so measuredWidth and
        // measuredHeight equal width and height.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        center.set(width / 2, measuredHeight / 2)
        // Bounds span the full measured width and height; centring on center.x gives the same left
        // and right edges for even widths.
        emptyBottleBounds.set(
            center.x - measuredWidth / 2,
            0,
            center.x + measuredWidth / 2,
            measuredHeight
        )
        // Bounds start at 0, so bottom equals measuredHeight and the offset is a quarter of the
        // view's height.
        offsetForBottleTop = (emptyBottleBounds.bottom * offsetForBottleTopPercentage)
    }

    /**
     * Ratios may be any scale; 2, 1 and 1 sum to 4 and become 0.5, 0.25 and 0.25.
     */
    fun setWineTypePercentages(wineTypePercentagesMap: List<WineTypeRatioModel>) {
        var ratioSum = 0f
        wineTypePercentagesMap.forEach { ratioSum += it.ratio }
        // Normalize the ratios so they sum up to 1
        if (ratioSum != 1f) {
            val convertedRatiosList = ArrayList<WineTypeRatioModel>()
            wineTypePercentagesMap.forEach { ratio ->
                convertedRatiosList.add(
                    WineTypeRatioModel(ratio.wineType, ratio.ratio / ratioSum, ratio.type)
                )
            }
            wineTypePercentagesList = convertedRatiosList
        } else {
            wineTypePercentagesList = wineTypePercentagesMap
        }
        // postInvalidate may be called off the UI thread and triggers onDraw with the new list.
        postInvalidate()
    }
}
