package com.weltevia.android.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the corners on one side of an image by [radius] pixels, inset by [margin] pixels, for the
 * header image of a modal.
 */
class RoundedTransformationTopModal(private val radius: Int,
                                    private val margin: Int,
                                    private val cornerType: CornerType) : Transformation {

  enum class CornerType { ALL, TOP, BOTTOM }

  override fun transform(source: Bitmap): Bitmap {
    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    val canvas = Canvas(output)
    val left = margin.toFloat()
    val top = margin.toFloat()
    val right = (source.width - margin).toFloat()
    val bottom = (source.height - margin).toFloat()
    val r = radius.toFloat()
    canvas.drawRoundRect(RectF(left, top, right, bottom), r, r, paint)
    // Square off the corners of the side that stays straight.
    when (cornerType) {
      CornerType.TOP -> canvas.drawRect(RectF(left, top + r, right, bottom), paint)
      CornerType.BOTTOM -> canvas.drawRect(RectF(left, top, right, bottom - r), paint)
      CornerType.ALL -> Unit
    }
    if (output != source) source.recycle()
    return output
  }

  override fun key(): String = "rounded_modal(radius=$radius, margin=$margin, type=$cornerType)"
}
