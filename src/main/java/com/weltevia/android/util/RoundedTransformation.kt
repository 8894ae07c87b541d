/*
 * A Picasso transformation that draws the loaded bitmap through a shader into a same-sized
 * ARGB_8888 bitmap shaped as a rounded rectangle.
 */
package com.weltevia.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation
import com.weltevia.android.R

/**
 * Rounds all four corners of a loaded image by the card radius.
 */
class RoundedTransformation(context: Context) : Transformation {

  private val radius = context.resources.getDimension(R.dimen.card_radius)

  override fun transform(source: Bitmap): Bitmap {
    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    Canvas(output).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
    // Picasso expects the source to be recycled when a new bitmap is returned.
    if (output != source) source.recycle()
    return output
  }

  /**
   * The key includes the radius, so cached images of different radii stay apart.
   */
  override fun key(): String = "rounded(radius=$radius)"
}
