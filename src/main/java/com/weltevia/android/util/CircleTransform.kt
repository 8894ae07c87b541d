/*
 * Picasso transformation that crops a bitmap to a centred square and paints it into a circle. When
 * borderSize is positive, it adds a stroked border.
 */
package com.weltevia.android.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransform(
    private val borderSize: Float = 0f,
    private val borderColor: Int = Color.BLACK
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // For a 200x120 source, size is 120 and the crop starts at x=(200-120)/2=40, y=0.
        val size = Math.min(source.width, source.height)
        val squaredBitmap = Bitmap.createBitmap(
            source, (source.width - size) / 2,
            (source.height - size) / 2, size, size
        )
        // createBitmap can return the source itself when no crop is needed, so the source is
        // recycled only when a new bitmap was made.
        if (squaredBitmap != source) {
            source.recycle()
        }
        val bitmap = Bitmap.createBitmap(size, size, source.config)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val radius = size.toFloat() / 2
        canvas.drawCircle(radius, radius, radius, paint)
        if (borderSize > 0) {
            val borderPaint = Paint().apply {
                color = borderColor
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = borderSize
            }
            // A stroke is centred on its path, so the radius shrinks by half the border width.
            // This keeps the whole border inside the bitmap.
            canvas.drawCircle(
                radius,
                radius,
                radius - borderSize / 2,
                borderPaint
            )
        }
        squaredBitmap.recycle()
        return bitmap
    }

    /**
     * Picasso's cache key, distinct for each border size and colour.
     */
    override fun key(): String = "circle(borderSize=$borderSize, borderColor=$borderColor)"
}
