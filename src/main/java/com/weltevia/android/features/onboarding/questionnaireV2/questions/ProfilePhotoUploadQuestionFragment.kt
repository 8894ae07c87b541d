/*
 * Lets the user pick a profile photo during the questionnaire and passes it to the activity's view
 * model as the answer. `create` stores the question and an optional earlier URI in the fragment's
 * arguments. `onViewCreated` previews that URI as a circle, or else the user's existing avatar.
 * Tapping the pick area opens a camera-or-gallery popup that starts `PickImageActivity`, and
 * `onActivityResult` takes the returned URI into `image` and enables Next. `getAnswer` then
 * submits `image`, or skips the question when it is still null.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.features.onboarding.questionnaireV2.ProfileUploadQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.getVisibility
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.fragment_question_profilephotoupload.*
import timber.log.Timber

class ProfilePhotoUploadQuestionFragment : BaseQuestionFragmentV2<ProfileUploadQuestion>() {

    /**
     * Read once, on first access, from the string that `create` put under `SELECTED_URI`; it is
     * null when `create` got no value.
     */
    private val selectedUri: Uri? by lazy {
        arguments!!.getString(SELECTED_URI, null)?.let { Uri.parse(it) }
    }

    var image: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_profilephotoupload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        text_question.text = question.text
        // A URI passed to `create` wins over the stored avatar and also becomes the answer, so
        // Next is enabled with `image` already set.
        selectedUri?.let {
            image = it
            Picasso.get().load(image).fit().transform(CircleTransform()).into(image_preview)
            enableNext()
        } ?: userRepository.getUser()?.avatar?.let {
                    Picasso.get().load(it).fit().transform(CircleTransform()).into(image_preview)
                    enableNext()
                }
        question.note?.let {
            text_note.text = it
            text_note.visibility = getVisibility(true)
        } ?: run {
            text_note.visibility = getVisibility(false)
        }

        photo_pick_layout.setOnClickListener { pickPicture() }
    }

    private fun pickPicture() {
        // While offline, only a no-internet toast is shown and no popup opens.
        if (ParentActivity.isOffline) activity?.let {
            showToast(R.drawable.icon_alert_line, it.getString(R.string.error_no_internet))
        }
        else {
            val contextThemeWrapper = ContextThemeWrapper(activity,
                    R.style.PopupMenuStyle)
            val popup = PopupMenu(contextThemeWrapper,
                    photo_pick,
                    Gravity.CENTER)
            val inflater: MenuInflater = popup.menuInflater
            // Both items start the same picker with the same request code and oval flag, differing
            // only in `PICK_FROM`; returning true marks the click as handled, and any other item
            // returns false.
            popup.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.camera -> {
                        startActivityForResult(Intent(activity, PickImageActivity::class.java)
                                .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_CAMERA)
                                .putExtra("PICKER_IMG_OVAL", true),
                                PickImageActivity.IMAGE_PICKER)
                        true
                    }
                    R.id.gallery -> {
                        startActivityForResult(Intent(activity, PickImageActivity::class.java)
                                .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_GALLERY)
                                .putExtra("PICKER_IMG_OVAL", true),
                                PickImageActivity.IMAGE_PICKER)
                        true
                    }
                    else -> false
                }
            }
            inflater.inflate(R.menu.pick_image, popup.menu)
            popup.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The preview and `image` change only when the result code is `PICK_CROP_IMAGE_SUCCESS`
        // and the request code is `IMAGE_PICKER`. The picked URI arrives as the string extra
        // `PICKER_IMG`. Result codes other than this and the crop error are ignored.
        if (resultCode == PickImageActivity.PICK_CROP_IMAGE_SUCCESS) {
            if (requestCode == PickImageActivity.IMAGE_PICKER) {
                val imageUri = Uri.parse(data!!.getStringExtra("PICKER_IMG"))
                Timber.d("imageUri: $imageUri")
                Picasso.get().load(imageUri).fit().transform(CircleTransform()).into(image_preview)
            image  = imageUri
            enableNext()
            }
        }
        else if(resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data!!)
            Timber.e(cropError)
            Timber.d("error: " + cropError?.message)
            (activity as QuestionnaireV2Activity).showToast(cropError!!.message.toString())
        }
    }

    companion object {
        fun create(question: ProfileUploadQuestion, selectedValue: Uri?): ProfilePhotoUploadQuestionFragment {
            val fragment = ProfilePhotoUploadQuestionFragment()
            fragment.arguments = fragment.createBundle(question)
            // The URI is stored as its string form under `SELECTED_URI` and parsed back by
            // `selectedUri`.
            selectedValue?.let { fragment.arguments?.putString(SELECTED_URI, it.toString()) }
            return fragment
        }

        const val SELECTED_URI = "uri"
    }

    /**
     * With a picked or passed image, tracks a submit event and sends the URI to
     * `respondProfilePhoto`; with none, asks the view model to skip this question.
     */
    override fun getAnswer(){
        image?.let {
            Timber.d("getAnswer image:$image")
            analyticsProvider.track("community-profile-photo-submit")
            activityViewModel?.respondProfilePhoto(question, image!!)
        } ?: activityViewModel?.skip(question)
    }

}
