/*
 * Turns a text view into a themeable pill button that is restyled at runtime. At construction it
 * reads an icon, two paddings and a ripple flag from XML. Each later setStyle call does one of
 * three things with a ButtonStyle: it hides the view, lays it out as a text button, or lays it out
 * as a fixed-width icon-only button. It then builds pressed/focused and default variants of the
 * text color, the icon tint and the background. getBackground combines getBackgroundPressed (a
 * rounded gradient, optionally wrapped in a ripple) with getBackgroundNormal (a mutated layer-list
 * resource).
 */
package com.weltevia.android.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.R
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.toColor
import com.weltevia.android.util.tintIt

class StyleableButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    var icon: Drawable? = null
    var iconOver: Drawable? = null
    lateinit var originalText: CharSequence
    var padding_normal = 0f
    var padding_icon = 0f
    var showRipple: Boolean = false

    init {
        initButton(context, attrs, defStyleAttr)
    }

    fun initButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StyleableButtonView, defStyleAttr, 0)
        try {
            // The icon is loaded twice and each copy is mutated, so icon and iconOver can carry
            // different tints without sharing drawable state.
            icon = a.getDrawable(R.styleable.StyleableButtonView_sbv_icon)?.mutate()
            iconOver = a.getDrawable(R.styleable.StyleableButtonView_sbv_icon)?.mutate()

            // getDimension yields pixels and 0 when unset; a value of 0 later means the current
            // padding is left alone.
            padding_normal = a.getDimension(R.styleable.StyleableButtonView_sbv_padding_normal, 0f)
            padding_icon = a.getDimension(R.styleable.StyleableButtonView_sbv_padding_icon, 0f)

            showRipple = a.getBoolean(R.styleable.StyleableButtonView_sbv_ripple, false)

        } finally {
            a.recycle()
        }

        // Captures the XML text once the view is built, so a text style can restore the label
        // after an icon style has blanked it.
        originalText = text

    }

    fun setStyle(style: ButtonStyle) {

        // A "none" style returns before any layout or color work; every value other than "none"
        // and "normal" takes the icon-only branch.
        if (style.buttonType == "none") {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        gravity = Gravity.CENTER
        compoundDrawablePadding = getDpToPx(5)

        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels

        // A null style text keeps the previously stored label.
        style.text?.let { originalText = it }

        if (style.buttonType == "normal") {
            text = originalText
            minWidth = getDpToPx(80)

            maxWidth = deviceWidth

            // Only horizontal padding is applied; the vertical padding is reset to 0.
            if (padding_normal > 0) setPadding(padding_normal.toInt(), 0, padding_normal.toInt(), 0)

        } else {

            text = ""
            minWidth = getDpToPx(40)
            // Equal min and max widths pin the icon button at 40dp.
            maxWidth = getDpToPx(40)

            if (padding_icon > 0) setPadding(padding_icon.toInt(), 0, padding_icon.toInt(), 0)

        }

        val textColor = if (style.textColor != null) toColor(style.textColor.toString()) else Color.BLACK
        // The border color is black only when the style has a non-empty borderColor and no text,
        // otherwise white.
        val borderColor = if (!style.borderColor.isNullOrEmpty() && style.text == null) Color.BLACK else Color.WHITE

        // ColorStateList picks the first matching entry, so the empty state set must come last as
        // the fallback: pressed or focused shows borderColor, anything else shows textColor.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_focused), intArrayOf())
        val colors = intArrayOf(borderColor, borderColor, textColor)

        setTextColor(ColorStateList(states, colors))

        // Without an XML icon no compound drawable is set, and any one set earlier stays.
        if (icon != null) {
            icon!!.tintIt(textColor)
            iconOver!!.tintIt(borderColor)

            val iconDrawable = StateListDrawable()

            iconDrawable.addState(intArrayOf(android.R.attr.state_pressed), iconOver)
            iconDrawable.addState(intArrayOf(android.R.attr.state_focused), iconOver)
            iconDrawable.addState(intArrayOf(), icon)

            setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
        }

        val backgrounds = getBackground(style)
        background = backgrounds
    }

    fun getBackground(style: ButtonStyle): Drawable {

        val bg = StateListDrawable()

        // Pressed and focused each get their own drawable instance from separate calls.
        bg.addState(intArrayOf(android.R.attr.state_pressed), getBackgroundPressed(style))
        bg.addState(intArrayOf(android.R.attr.state_focused), getBackgroundPressed(style))
        bg.addState(intArrayOf(), getBackgroundNormal(style))

        return bg
    }

    fun getBackgroundPressed(style: ButtonStyle): Drawable {

        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(resources.getColor(R.color.gradient_start), resources.getColor(R.color.gradient_end)))

        // Any other value, including null, keeps the diagonal resource gradient. An empty string
        // replaces it with a solid color: borderColor when borderWidth > 0, otherwise
        // backgroundColor.
        when (style.borderGradient) {
            "horizontal" -> gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            "diagonal" -> gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
            "" -> {
                if (style.borderWidth > 0) style.borderColor?.let { gradientDrawable.setColor(toColor(it)) }
                else style.backgroundColor?.let { gradientDrawable.setColor(toColor(it)) }
            }
        }

        gradientDrawable.cornerRadius = getDpToPx(50).toFloat()

        // The ripple needs API 21 and the sbv_ripple attribute; the gradient becomes its content,
        // with no mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && showRipple) {
            val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_focused)),
                    intArrayOf(resources.getColor(R.color.button_ripple_color), resources.getColor(R.color.button_ripple_color)))

            return RippleDrawable(colorStateList, gradientDrawable, null)
        }
        return gradientDrawable
    }

    fun getBackgroundNormal(style: ButtonStyle): Drawable {

        // Mutating keeps these edits out of other users of the same resource. The casts require a
        // layer-list that contains both layer ids.
        val backgroundNormal = context.resources.getDrawable(R.drawable.workout_play_button_bg).mutate()

        val layerDrawable = backgroundNormal as LayerDrawable

        val gradientDrawable = layerDrawable.findDrawableByLayerId(R.id.button_background_gradient) as GradientDrawable

        when (style.borderGradient) {
            "horizontal" -> gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            "diagonal" -> gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
            "" -> style.borderColor?.let { gradientDrawable.setColor(toColor(it)) }
        }

        val shapeDrawable = layerDrawable.findDrawableByLayerId(R.id.button_background_container) as GradientDrawable
        // The width is twice borderWidth in dp after truncation, so 1.5 becomes 1 and gives
        // getDpToPx(1) * 2 pixels. The color is transparent.
        shapeDrawable.setStroke(getDpToPx(style.borderWidth.toInt()) * 2, Color.TRANSPARENT)

        style.backgroundColor?.let { shapeDrawable.tintIt(toColor(it)) }

        return layerDrawable
    }
}
