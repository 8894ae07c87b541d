/*
 * Shows the title and subtitle stored in the fragment arguments by newInstance; its single button
 * does nothing but dismiss.
 */
package com.weltevia.android.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.weltevia.android.R
import com.weltevia.android.base.ParentDialogFragment

/**
 * Tells the user that the content behind a wall is not open to them yet; the button closes it.
 */
class WallGatedDialog : ParentDialogFragment() {

  @BindView(R.id.connect_title) lateinit var dialogTitle: AppCompatTextView
  @BindView(R.id.dialog_subtitle) lateinit var dialogSubtitle: AppCompatTextView
  @BindView(R.id.connect_yes) lateinit var connectYes: Button

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    val root = inflater.inflate(R.layout.fragment_wall_gated, container, false)
    // Must run before the text views are used below, because it sets the lateinit properties;
    // reading one earlier throws.
    ButterKnife.bind(this, root)
    // With no arguments or a missing key, the text is set to null, which a TextView shows as
    // empty.
    dialogTitle.text = arguments?.getString(TITLE)
    dialogSubtitle.text = arguments?.getString(SUBTITLE)
    return root
  }

  @OnClick(R.id.connect_yes)
  internal fun yes() {
    dismiss()
  }

  companion object {
    private const val TITLE = "title"
    private const val SUBTITLE = "subtitle"

    /**
     * Text travels in the arguments Bundle, which survives the fragment being recreated, rather
     * than in plain fields.
     */
    fun newInstance(title: String?, subtitle: String?) = WallGatedDialog().apply {
      arguments = Bundle().apply {
        putString(TITLE, title)
        putString(SUBTITLE, subtitle)
      }
    }
  }
}
