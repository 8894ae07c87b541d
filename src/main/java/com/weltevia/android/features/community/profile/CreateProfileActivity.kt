/*
 * Runs a two-kind profile prompt: it asks either for a first and last name or for a profile photo,
 * and sends the answer through CreateProfileViewModel. onCreate binds the views, registers
 * LiveData observers and then asks the view model for the prompt. Each QuestionPrompt the view
 * model emits is drawn by showQuestionPrompt, and the prompt's isPhotoPick flag decides which
 * inputs show and what the continue button sends. For a photo, a popup menu opens
 * PickImageActivity. Its result is stored in uriImage and reported to the view model, and on
 * continue that Uri is encoded and sent. Every edit to the name fields is pushed into the view
 * model, which publishes nextEnabled to gate the continue button.
 */
package com.weltevia.android.features.community.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.UIHelper
import com.weltevia.android.util.Utils
import com.weltevia.android.util.afterTextChanged
import com.weltevia.android.util.applyHighLightTextView
import com.weltevia.android.util.encodeImage
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.onEditorActionReceived
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_profile_prompt.*

class CreateProfileActivity : ParentActivity() {

    @BindView(R.id.background)
    lateinit var background: AppCompatImageView

    @BindView(R.id.header)
    lateinit var header: AppCompatTextView

    @BindView(butterknife.R.id.title)
    lateinit var title: AppCompatTextView

    @BindView(R.id.question)
    lateinit var question: AppCompatTextView

    @BindView(R.id.btn_continue)
    lateinit var btn_continue: AppCompatTextView

    @BindView(R.id.btn_cancel)
    lateinit var btn_cancel: AppCompatTextView

    @BindView(R.id.scroll)
    lateinit var scroll: NestedScrollView

    @BindView(R.id.photo_layout)
    lateinit var photo_layout: FrameLayout

    @BindView(R.id.photo_placeholder)
    lateinit var photo_placeholder: AppCompatImageView

    @BindView(R.id.photo_result)
    lateinit var photo_result: AppCompatImageView

    @BindView(R.id.loading_spinner)
    lateinit var progress: LottieAnimationView

    // Built on first access, which happens in attachObserver during onCreate. ViewModelProviders
    // hands back the same instance for this activity across configuration changes.
    private val viewModel: CreateProfileViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CreateProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_prompt)
        // Binding must happen before attachObserver, because the observers write to the @BindView
        // fields, and a lateinit field read before binding throws.
        ButterKnife.bind(this)
        // The observers are registered before getProfilePrompt starts the request, so loading
        // state, errors and the first prompt reach the views.
        attachObserver()
        viewModel.getProfilePrompt()
    }

    private fun attachObserver() {
        viewModel.isLoading.observe(this, Observer<Boolean> { aBoolean -> if (aBoolean != null) showLoading(aBoolean) })

        viewModel.apiError.observe(this, Observer<Throwable> { throwable ->
            if (throwable != null) showToast(R.mipmap.ic_schedule_remove, getString(R.string.create_profile_error))
        })

        // Any non-null value, true or false, counts as completion here: it shows the success toast
        // and closes the screen.
        viewModel.isDone.observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean != null) {
                showToast(R.drawable.ic_toast_validation, getString(R.string.create_profile_success))
                finish()
            }
        })

        // Every emission, null included, marks the announcement as seen. The keyboard is hidden
        // before the layout may switch from the name fields to the photo picker.
        viewModel.currentQuestion.observe(this, Observer<QuestionPrompt?> { question_prompt ->
            Utils.didSawCommunityAnnounce(this@CreateProfileActivity)

            if (question_prompt != null) {
                UIHelper.hideSoftKeyboard(last_name)
                showQuestionPrompt(question_prompt)
            }
        })

        // A null value is treated like false, so the button stays disabled at 30% opacity until
        // the view model publishes true.
        viewModel.nextEnabled.observe(this, Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                btn_continue.isEnabled = aBoolean
                btn_continue.alpha = if (aBoolean) 1f else 0.3f
            } else {
                btn_continue.isEnabled = false
                btn_continue.alpha = 0.3f
            }
        })
    }

    private fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }


    // Redraws every view from one prompt and replaces the click listeners each time. The most
    // recent prompt's isPhotoPick therefore decides what continue does. A null prompt leaves the
    // screen unchanged.
    fun showQuestionPrompt(question_prompt: QuestionPrompt?) {

        if (question_prompt != null) {
            scroll.visibility = View.VISIBLE

            if (question_prompt.header != null) {
                header.text = question_prompt.header?.text
                applyHighLightTextView(header, question_prompt.header!!.highlight)
                header.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the header's space, so the rest of the layout
                // does not move between prompts.
                header.visibility = View.INVISIBLE
            }

            if (question_prompt.title != null) {
                title.text = question_prompt.title
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.INVISIBLE
            }

            if (question_prompt.description != null) {
                question.text = question_prompt.description
                question.visibility = View.VISIBLE
            } else {
                question.visibility = View.INVISIBLE
            }

            btn_continue.text = question_prompt.primaryCta.text
            applyHighLightTextView(btn_continue, question_prompt.primaryCta.highlight)

            question_prompt.secondaryCta?.let {
                btn_cancel.text = it.text
                applyHighLightTextView(btn_cancel, it.highlight)
                btn_cancel.visibility = View.VISIBLE
            } ?: run {
                btn_cancel.visibility = View.INVISIBLE
            }


            // Only a null image clears the background. A non-null but empty string leaves whatever
            // image is already shown.
            if (question_prompt.backgroundImage != null) {
                if (question_prompt.backgroundImage!!.notEmpty()) {
                    Picasso.get().load(question_prompt.backgroundImage).fit().centerCrop().into(background)
                }
            } else {
                background.setImageDrawable(null)
            }

            btn_continue.setOnClickListener {
                UIHelper.hideSoftKeyboard(last_name)
                // In the photo step the payload is the Uri stored by loadPickedImage, encoded to a
                // string by encodeImage. In the name step the current text of both fields is
                // tracked and then sent.
                if (question_prompt.isPhotoPick) {
                    analyticsProvider.track("community-profile-photo-submit")
                    viewModel.sendPicture(encodeImage(this@CreateProfileActivity, uriImage))
                } else {
                    val propertiesName = Properties().apply {
                        put("first-name", first_name.text.toString())
                        put("last-name", last_name.text.toString())
                    }
                    analyticsProvider.track("community-name-submit", propertiesName)

                    viewModel.sendName(first_name.text.toString(), last_name.text.toString())
                }
            }

            // Cancel only records the skip and closes. Nothing is sent to the view model.
            btn_cancel.setOnClickListener {
                analyticsProvider.track("community-profile-photo-skip")
                finish()
            }

            photo_layout.setOnClickListener { pickPicture() }

            if (question_prompt.isPhotoPick) {
                first_name.visibility = View.GONE
                last_name.visibility = View.GONE
                photo_layout.visibility = View.VISIBLE

                analyticsProvider.screen("community-profile-photo")
            } else {
                // The name step always hides cancel, overriding any secondaryCta shown above, so
                // the name can't be skipped from this screen.
                btn_cancel.visibility = View.INVISIBLE
                first_name.visibility = View.VISIBLE
                last_name.visibility = View.VISIBLE
                photo_layout.visibility = View.GONE

                analyticsProvider.screen("community-name")
            }


            //set user data prefilled editText
            userRepository.getUser()?.let { user ->
                if (user.firstName != null) {
                    first_name.setText(user.firstName)
                }
                if (user.lastName != null) {
                    last_name.setText(user.lastName)
                }
            }

            // Called after the fields are prefilled from the stored user, so the text listeners
            // are attached only once the prefill is in place.
            setEasyKeyboard()

        }
    }

    // Passes each edit of either field to the view model's setters. The IME Go action on the last
    // name triggers continue only while the button is enabled, so the keyboard can't submit when
    // the click can't.
    private fun setEasyKeyboard() {
        first_name.afterTextChanged { it ->
            viewModel.setFirstName(it)
        }
        last_name.afterTextChanged { it ->
            viewModel.setLastName(it)
        }
        last_name.onEditorActionReceived(EditorInfo.IME_ACTION_GO) {
            UIHelper.hideSoftKeyboard(last_name)
            // Call Clicker action
            if (btn_continue.isEnabled) {
                btn_continue.performClick()
            }
        }
    }

    // The popup is themed through a ContextThemeWrapper and anchored to the placeholder. Camera
    // and gallery both start PickImageActivity with the same request code and oval flag, and
    // differ only in PICK_FROM. Unknown items return false, so the menu doesn't consume them.
    private fun pickPicture() {
        val context = ContextThemeWrapper(this@CreateProfileActivity, R.style.PopupMenuStyle)
        val popup = PopupMenu(context, photo_placeholder, Gravity.CENTER)
        val inflater = popup.menuInflater
        popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.camera -> {
                    startActivityForResult(Intent(this@CreateProfileActivity, PickImageActivity::class.java)
                            .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_CAMERA)
                            .putExtra("PICKER_IMG_OVAL", true), PickImageActivity.IMAGE_PICKER)
                    return@OnMenuItemClickListener true
                }
                R.id.gallery -> {
                    startActivityForResult(Intent(this@CreateProfileActivity, PickImageActivity::class.java)
                            .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_GALLERY)
                            .putExtra("PICKER_IMG_OVAL", true), PickImageActivity.IMAGE_PICKER)
                    return@OnMenuItemClickListener true
                }
                else -> return@OnMenuItemClickListener false
            }
        })
        // The menu is inflated after the listener is set and before show, so both items exist when
        // the popup appears.
        inflater.inflate(R.menu.pick_image, popup.menu)
        popup.show()
    }

    // Assigned only by loadPickedImage, after a successful picker result, and read when a photo
    // prompt's continue is clicked.
    lateinit var uriImage: Uri

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores other request codes, any result other than PICK_CROP_IMAGE_SUCCESS, and a null
        // intent. The picked image comes back as a string extra, "PICKER_IMG", and is parsed into
        // a Uri.
        if (requestCode == PickImageActivity.IMAGE_PICKER && resultCode == PickImageActivity.PICK_CROP_IMAGE_SUCCESS && data != null) {
            val picturePath = Uri.parse(data.getStringExtra("PICKER_IMG"))
            loadPickedImage(picturePath)
        }
    }

    // Stores the Uri for the later upload and loads a circular, center-cropped preview into
    // photo_result. It then replaces the question text and tells the view model that a picture now
    // exists.
    private fun loadPickedImage(picturePath: Uri) {
        uriImage = picturePath
        Picasso.get().load(picturePath).fit().transform(CircleTransform()).centerCrop().into(photo_result)
        question.text = getString(R.string.lookin_good)
        viewModel.hasPickedPicture(true)
    }

}
