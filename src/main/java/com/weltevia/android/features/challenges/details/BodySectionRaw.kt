/*
 * Turns a raw body-section record into a typed section view model, picking the section class from
 * the type string and requiring only the fields that class uses. A type outside the six handled
 * cases, or any absent required field, gives null instead of a model, so callers get either a
 * complete section or nothing.
 */
package com.weltevia.android.features.challenges.details

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.CtaAction
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class BodySectionRaw(
  val avatars: List<Avatar>?,
  val backgroundColor: String?,
  val iconUrl: String?,
  val items: List<Item>?,
  val stages: List<Stage>?,
  val subtitle: String?,
  val text: String?,
  val textColor: String?,
  val title: String?,
  val leftTeam: Team?,
  val rightTeam: Team?,
  val type: String,
  val action: CtaAction?
) : RawData<ViewModel> {
  /**
   * Each !! throws NullPointerException when its field is absent, and the catch below turns that
   * into null; for example, a CONFIRMATION record with no subtitle returns null.
   */
  override fun sanitize(): ViewModel? =
    try {
      val viewType = ChallengeBaseCardView.getType(type)
      when (viewType) {
        ChallengeBaseCardView.Type.CONFIRMATION -> {
          ConfirmationSection(
              viewType, backgroundColor!!, textColor!!, iconUrl!!, title!!, subtitle!!)
        }
        ChallengeBaseCardView.Type.SOCIAL_PROOF -> {
          SocialProofSection(viewType, backgroundColor!!, textColor!!, avatars!!, text!!)
        }
        ChallengeBaseCardView.Type.ICON_LIST -> {
          // Only this case accepts a null title, while items is still required.
          IconListSection(title, items!!)
        }
        ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW -> {
          ChallengeOverviewSection(title!!, stages!!)
        }
        ChallengeBaseCardView.Type.SCORE -> {
          ScoreSection(viewType, backgroundColor!!, textColor!!, leftTeam!!, rightTeam!!)
        }
        ChallengeBaseCardView.Type.SIMPLEACTION -> {
          SimpleActionSection(viewType, iconUrl!!, text!!, action!!)
        }
        else -> {
          // Any other type from getType yields no section without reaching the catch.
          null
        }
      }
    } catch (e: Exception) {
      // A missing required field for the section type yields no section
      e.printStackTrace()
      null
    }
}
