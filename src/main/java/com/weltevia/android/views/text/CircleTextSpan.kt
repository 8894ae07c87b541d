/*
 * Replaces the spanned characters with a badge. getSize reports the circle's diameter as the
 * span's width to layout, and draw paints the circle and the centred text in that same width. Both
 * sizes come from diameter.
 */
package com.weltevia.android.views.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text in [textColor] centred on a filled circle of [backgroundColor], with
 * [padding] pixels between the text and the circle's edge.
 */
class CircleTextSpan(private val backgroundColor: Int,
                     private val textColor: Int,
                     private val padding: Int) : ReplacementSpan() {

  /**
   * The font metrics are left untouched, so the line keeps the font's height.
   */
  override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
      diameter(paint, text, start, end).toInt()

  override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                    top: Int, y: Int, bottom: Int, paint: Paint) {
    val diameter = diameter(paint, text, start, end)
    val centerX = x + diameter / 2
    // The circle is centred on the line box, while the text stays on the line's baseline.
    val centerY = (top + bottom) / 2f
    // The paint is shared with the rest of the line, so its colour is restored at the end.
    val oldColor = paint.color
    paint.color = backgroundColor
    canvas.drawCircle(centerX, centerY, diameter / 2, paint)
    paint.color = textColor
    val textWidth = paint.measureText(text, start, end)
    canvas.drawText(text, start, end, centerX - textWidth / 2, y.toFloat(), paint)
    paint.color = oldColor
  }

  /**
   * The circle is at least the text size wide, so a narrow digit still gets a round badge. For
   * example, text width 8, text size 14 and padding 4 give a diameter of 14 + 8 = 22.
   */
  private fun diameter(paint: Paint, text: CharSequence, start: Int, end: Int): Float =
      maxOf(paint.measureText(text, start, end), paint.textSize) + 2 * padding
}
