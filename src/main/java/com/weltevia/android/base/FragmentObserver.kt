/*
 * Observable whose notifyObservers marks itself changed first, so every call reaches registered
 * observers.
 */
package com.weltevia.android.base

import java.util.Observable

class FragmentObserver : Observable() {

    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }

}
