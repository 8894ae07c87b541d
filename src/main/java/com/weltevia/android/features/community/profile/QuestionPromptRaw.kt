package com.weltevia.android.features.community.profile

import com.weltevia.android.features.common.data.RawData

data class QuestionPromptRaw(
  var header: TextHighlightRaw? = null,
  var title: String? = null,
  var description: String? = null,
  var primaryCta: TextHighlightRaw? = null,
  var secondaryCta: TextHighlightRaw? = null,
  var backgroundImage: String? = null
) : RawData<QuestionPrompt> {

  /**
   * Throws NullPointerException when primaryCta or its text is missing, or when a present
   * secondaryCta lacks its text; a missing secondaryCta stays null; header,
   * title, description and image pass through unchanged.
   */
  override fun sanitize(): QuestionPrompt {
    return QuestionPrompt(
      header = header?.sanitize(),
      title = title,
      description = description,
      primaryCta = primaryCta?.sanitize()!!,
      secondaryCta = secondaryCta?.sanitize(),
      backgroundImage = backgroundImage
    )
  }
}
