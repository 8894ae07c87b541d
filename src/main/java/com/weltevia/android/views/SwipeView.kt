/*
 * Reports a downward swipe to a listener. ACTION_DOWN resets the state and records the start
 * point. ACTION_MOVE marks the gesture once the finger is more than SLIDE_RANGE pixels below that
 * point. ACTION_UP calls slideDown only if the gesture was marked. Every event returns true, so
 * the rest of each gesture keeps arriving here.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SwipeView : View {
    private var mActionType = ACTION_TYPE_DEFAULT //Current sliding direction
    private var mTouchStartPointX = 0f
    private var mTouchStartPointY = 0f
    private var listener: SwipeListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setListener(swipeListener: SwipeListener) {
        listener = swipeListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mActionType = ACTION_TYPE_DEFAULT
                mTouchStartPointX = event.rawX
                mTouchStartPointY = event.rawY
            }
            // Raw screen pixels are used: a start at y 100 and a move to y 141 gives 41 > 40. Once
            // the gesture is marked, moving back up does not clear it.
            MotionEvent.ACTION_MOVE -> if (eventY - mTouchStartPointY > SLIDE_RANGE) {
                mActionType = ACTION_TYPE_DOWN
            }
            MotionEvent.ACTION_UP -> when (mActionType) {
                // setListener must have been called before a marked gesture ends.
                ACTION_TYPE_DOWN -> listener!!.slideDown()
            }
            else -> {
            }
        }
        return true
    }

    interface SwipeListener {
        fun slideDown()
    }

    companion object {
        private val ACTION_TYPE_DEFAULT = 0 //Default action type
        private const val ACTION_TYPE_UP = 1 //Slide up
        private const val ACTION_TYPE_RIGHT = 2 //Slide to the right
        private var ACTION_TYPE_DOWN = 3 //Slide down
        private const val ACTION_TYPE_LEFT = 4 //Slide to the left
        private var SLIDE_RANGE = 40 //Effective range of swipe gesture detection
    }
}
