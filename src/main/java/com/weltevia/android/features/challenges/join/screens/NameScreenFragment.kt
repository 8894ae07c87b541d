/*
 * Collects a first and last name for joining a challenge and hands them to the view model of the
 * hosting JoinChallengeActivity. Both text fields re-check the input on every change to enable or
 * disable the next button. The click handler checks again before saving. The view model is looked
 * up through the activity on each use, so every call on it is null-safe.
 */
package com.weltevia.android.features.challenges.join.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel
import com.weltevia.android.features.challenges.join.callScreenEvent
import com.weltevia.android.util.UIHelper
import com.weltevia.android.util.onTextChanged

import kotlinx.android.synthetic.main.fragment_challenge_join_name.*

class NameScreenFragment : ParentFragment() {

    companion object {
        fun create(): NameScreenFragment {
            return NameScreenFragment()
        }
    }

    // A getter rather than a stored field, so it reflects the current activity; outside
    // JoinChallengeActivity it is null and saving does nothing.
    private val vm: JoinChallengeViewModel? get() = (activity as? JoinChallengeActivity)?.vm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_challenge_join_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            UIHelper.showKeyboard(it, first_name)
        }

        first_name.onTextChanged { _, _, _, _ ->
            button_next.isEnabled = !isInputInvalid()
        }

        last_name.onTextChanged { _, _, _, _ ->
            button_next.isEnabled = !isInputInvalid()
        }

        button_next.setOnClickListener {
            // The button state changes only on text edits, so this check covers a click made
            // before either field was edited.
            if (isInputInvalid()) {
                showToast(R.string.challenge_join_name_error)
            } else {
                vm?.saveFirstNameAndLastName(first_name.text.toString(),
                        last_name.text.toString())
            }
        }
    }

    private fun isInputInvalid(): Boolean {
        // Whitespace-only text such as "  " counts as blank, and one blank field makes the whole
        // input invalid.
        return first_name.text?.isNullOrBlank() == true
                || last_name.text?.isNullOrBlank() == true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports it again.
        activity?.callScreenEvent("team-challenge-sign-up-name")
    }

}
