/*
 * A smaller variant of the four-digit counter. It only overrides init, so the inherited
 * constructors inflate the small layout, and the base class's setValue and audio behave the same.
 * setFlags tints the existing background of each digit view through tintIt. It does so only while
 * the state is not ended and a color is given; otherwise it leaves the backgrounds as they are.
 */
package com.weltevia.android.features.challenges.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.util.tintIt

class SmallPointCounterView : PointCounterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun init(attrs: AttributeSet?, defStyle: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_point_counter_small, this, true)
    }

    fun setFlags(color: Int?, isEnded: Boolean) {
        if (!isEnded && color != null) {
            findViewById<TextView>(R.id.chat_1).background.tintIt(color)
            findViewById<TextView>(R.id.chat_2).background.tintIt(color)
            findViewById<TextView>(R.id.chat_3).background.tintIt(color)
            findViewById<TextView>(R.id.chat_4).background.tintIt(color)
        }
    }

}
