/*
 * Lets the user pick and preview a profile photo while joining a challenge, then passes the picked
 * image to the host activity's view model. Any existing avatar of the current user is shown first
 * and enables the next button, so this step can be passed without a new photo. Tapping the photo
 * area opens a camera or gallery menu that starts PickImageActivity for a result. onActivityResult
 * stores the returned URI in image, previews it and switches the texts. The next button submits
 * that URI when it is set, and otherwise just advances the view model.
 */
package com.weltevia.android.features.challenges.join.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.appcompat.view.ContextThemeWrapper

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel
import com.weltevia.android.features.challenges.join.callScreenEvent
import com.weltevia.android.features.challenges.join.callTrackEvent
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.util.CircleTransform
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.fragment_challenge_join_profilephotoupload.*

import timber.log.Timber

class ProfilePhotoUploadScreenFragment : ParentFragment() {

    companion object {
        fun create(): ProfilePhotoUploadScreenFragment {
            return ProfilePhotoUploadScreenFragment()
        }
    }

    private val vm: JoinChallengeViewModel? get() = (activity as? JoinChallengeActivity)?.vm

    /**
     * Holds the URI of the last successfully picked image; each new successful pick replaces it.
     */
    var image: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_challenge_join_profilephotoupload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no user or the user has no avatar, the preview and the button keep their
        // layout defaults.
        userRepository.getUser()?.let { user ->
            user.avatar?.let { img ->
                Picasso.get()
                        .load(img)
                        .fit()
                        .transform(CircleTransform())
                        .into(image_preview)

                // An existing avatar counts as a valid photo, so continuing without picking a new
                // one is allowed.
                button_next.isEnabled = true
            }
        }

        photo_pick_layout.setOnClickListener {
            pickPicture()
        }

        button_next.setOnClickListener {
            // Nothing is saved or tracked while image is null; the current avatar is kept and the
            // flow goes on.
            image?.let { uri ->
                vm?.saveProfilePicture(uri)

                // Tracked only on the branch where a newly picked image is handed to the view
                // model.
                activity?.callTrackEvent("team-challenge-sign-up-photo-submit")
            } ?: vm?.nextScreen()
        }
    }

    private fun pickPicture() {
        // The shared offline flag on ParentActivity blocks picking, and the user gets an alert
        // toast instead of the menu.
        if (ParentActivity.isOffline) {
            activity?.let {
                showToast(R.drawable.icon_alert_line, it.getString(R.string.error_no_internet))
            }
        } else {
            // The wrapper applies PopupMenuStyle to the menu, which is anchored to photo_pick and
            // centred on it.
            val wrapper = ContextThemeWrapper(activity, R.style.PopupMenuStyle)
            PopupMenu(wrapper, photo_pick, Gravity.CENTER).apply {
                val inflater: MenuInflater = menuInflater
                // PICK_FROM 292 opens the camera, 293 the gallery; both report back under request code 257
                setOnMenuItemClickListener { item: MenuItem ->
                    when (item.itemId) {
                        // Both entries start the same picker with the oval flag set and the same
                        // request code, differing only in PICK_FROM, so onActivityResult treats
                        // camera and gallery results alike.
                        R.id.camera -> {
                            startActivityForResult(Intent(activity, PickImageActivity::class.java).putExtra("PICK_FROM", PickImageActivity.PICK_FROM_CAMERA).putExtra("PICKER_IMG_OVAL", true), PickImageActivity.IMAGE_PICKER)
                            true
                        }
                        R.id.gallery -> {
                            startActivityForResult(Intent(activity, PickImageActivity::class.java).putExtra("PICK_FROM", PickImageActivity.PICK_FROM_GALLERY).putExtra("PICKER_IMG_OVAL", true), PickImageActivity.IMAGE_PICKER)
                            true
                        }
                        else -> false
                    }
                }
                // The click listener is attached before the menu is inflated and shown.
                inflater.inflate(R.menu.pick_image, menu)
                show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 291: image picked, 96: crop error
        if (resultCode == PickImageActivity.PICK_CROP_IMAGE_SUCCESS && requestCode == PickImageActivity.IMAGE_PICKER) {
            // The picker returns the image location as a string extra, which is parsed back into a
            // URI here.
            val imageUri = Uri.parse(data!!.getStringExtra("PICKER_IMG"))
            Timber.d("imageUri: $imageUri")
            Picasso.get()
                    .load(imageUri)
                    .fit()
                    .transform(CircleTransform())
                    .into(image_preview)
            // Kept so the next button submits this picture instead of only advancing.
            image = imageUri

            // The title and subtitle switch to their confirmation texts once a picture is chosen.
            button_next.isEnabled = true
            title.text = context?.getString(R.string.challenge_join_photo_title_ok)
            subtitle.text = context?.getString(R.string.challenge_join_photo_subtitle_ok)

        } else if (resultCode == 96) {
            // UCrop reads the crop failure from the result intent, and its message is shown in an
            // alert toast.
            val throwable = UCrop.getError(data!!)
            Timber.e(throwable)
            Timber.d("error: ${throwable?.message}")
            showToast(R.drawable.icon_alert_line, throwable!!.message.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on each resume, including the return from the picker activity.
        activity?.callScreenEvent("team-challenge-sign-up-photo")
    }
}
