package com.weltevia.android.features.subscribe

import android.content.Context
import com.weltevia.android.base.ParentFragment

/**
 * Base of the subscription screens' fragments. Their plan buttons go through
 * onSubscribeClickListener, which is the host BillingActivity's purchase starter.
 */
open class SubFragment : ParentFragment() {

    var onSubscribeClickListener: OnSubscribeClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onSubscribeClickListener = (context as? BillingActivity)?.subscribeClickListener
    }

    override fun onDetach() {
        onSubscribeClickListener = null
        super.onDetach()
    }
}
