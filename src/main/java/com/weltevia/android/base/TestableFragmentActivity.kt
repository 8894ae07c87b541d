/*
 * Builds its content view in code as one full-screen FrameLayout. setFragment and replaceFragment
 * need onCreate to have run first, because both place fragments into that container by its id.
 */
package com.weltevia.android.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Hosts a single fragment in a plain full-screen container, for use in tests.
 */
@RestrictTo(RestrictTo.Scope.TESTS)
class TestableFragmentActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = FrameLayout(this)
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The same literal id is used by both transactions below, so a change here must be made
        // there too.
        rootView.id = 2131362113
        setContentView(rootView)
    }

    fun setFragment(fragment: Fragment) {
        // add keeps existing fragments; the "TEST" tag lets tests find this one with
        // findFragmentByTag. commit only schedules the transaction.
        supportFragmentManager.beginTransaction()
            .add(2131362113, fragment, "TEST").commit()
    }

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(2131362113, fragment).commit()
    }
}
