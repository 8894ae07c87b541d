/*
 * Lets the signed-in user edit their first name, last name and profile photo, with the email shown
 * read-only. onCreate binds views, builds the view model on apiService and calls attachObserver,
 * which wires the LiveData observers and fills the fields from the user held by userRepository.
 * Saving skips unchanged or blank input, encodes any picked image and passes everything to
 * viewModel.sendData; when isDone emits, the stored user gets the trimmed names and new or removed
 * avatar, and the screen closes. Photos come from PickImageActivity through a popup menu and
 * onActivityResult, while removePicture only marks the photo for removal. uriImage and removePhoto
 * are the shared state: picking clears removePhoto, and confirming removal clears uriImage.
 */
package com.weltevia.android.features.community.settings

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Strings
import com.weltevia.android.util.encodeImage
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

class MemberInformationActivity : ParentActivity() {
    @BindView(R.id.member_information_img)
    lateinit var member_information_img: ImageView

    @BindView(R.id.member_information_img_picker)
    lateinit var member_information_img_picker: View

    @BindView(R.id.member_information_first_name)
    lateinit var member_information_first_name: EditText

    @BindView(R.id.member_information_last_name)
    lateinit var member_information_last_name: EditText

    @BindView(R.id.member_information_email)
    lateinit var member_information_email: TextView

    @BindView(R.id.member_information_save)
    lateinit var member_information_save: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.progress)
    lateinit var progress: View

    /**
     * Set to "camera" or "photoLibrary" by the popup choice and sent as "photo-source" in the
     * analytics events; cleared when the photo is removed.
     */
    private var photoSource: String? = null
    /**
     * True after the user confirms removal; loadPickedImage sets it back to false, so a later pick
     * overrides the removal.
     */
    private var removePhoto: Boolean = false
    /**
     * URI of the cropped image returned by the picker; null until a pick succeeds, and reset to
     * null by removal.
     */
    private var uriImage: Uri? = null
    private var uriImageEdit: String? = null
    private lateinit var viewModel: MemberInformationViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_information)
        ButterKnife.bind(this)
        // Must be assigned before attachObserver runs, because every observer and sendData read
        // viewModel.
        viewModel = MemberInformationViewModel(apiService)
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { finish() }
        setSupportActionBar(toolbar)
        // Called last so the views are already bound when observers and text watchers are
        // attached.
        attachObserver()
    }

    private fun attachObserver() {
        viewModel.isLoading.observe(this, Observer { isLoading ->
            isLoading ?: return@Observer
            progress.visibility = if(isLoading) View.VISIBLE else View.GONE
        })

        viewModel.apiError.observe(this, Observer { e ->
            e ?: return@Observer
            // Any non-null error shows the same generic toast; the error itself is not inspected.
            showToast(R.mipmap.ic_schedule_remove, getString(R.string.post_error))
        })

        // The emitted value is ignored, so any emission counts as success. The cached user is
        // rebuilt from the fields as they read now, trimmed, and the screen then closes.
        viewModel.isDone.observe(this, Observer {
            userRepository.getUser()?.let {
                it.lastName = member_information_last_name.text.toString().trim()
                it.firstName = member_information_first_name.text.toString().trim()
                // A picked image is cached as the local URI string.
                uriImage?.let { uri ->
                    it.avatar = uri.toString()
                }
                // Checked after the URI so removal wins; since each action clears the other's
                // state, both are not normally set at once.
                if (removePhoto) {
                    it.avatar = null
                }
                userRepository.setUser(it)
            }
            analyticsProvider.track("settings-info-update")
            finish()
        })

        // A null value disables the save button rather than leaving it unchanged.
        viewModel.saveEnabled.observe(this, Observer {
            it?.let {
                member_information_save.isEnabled = it
            }?: run {
                member_information_save.isEnabled = false
            }
        })

        // With no stored user, the fields keep the contents the layout gives them.
        userRepository.getUser()?.let {
            // A URL that fails to load falls back to the default profile image through error(); a
            // null avatar sets that image directly.
            it.avatar?.let { imgUrl ->
                Picasso
                        .get()
                        .load(imgUrl)
                        .fit()
                        .transform(CircleTransform())
                        .error(R.mipmap.ic_profile_default)
                        .centerInside()
                        .into(member_information_img)
            } ?: run {
                member_information_img.setImageResource(R.mipmap.ic_profile_default)
            }
            it.firstName?.let {
                member_information_first_name.setText(it)
            }
            it.lastName?.let {
                member_information_last_name.setText(it)
            }
            it.email?.let {
                member_information_email.text = it
            }
        }

        // When the trimmed text becomes empty, the hint turns into a red error message. Nothing
        // restores the original hint or colour later, but the hint only shows while the field is
        // empty.
        member_information_first_name.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (Strings.isEmpty(s.toString().trim())) {
                    member_information_first_name.hint = getString(R.string.error_first_name)
                    member_information_first_name.setHintTextColor(Color.RED)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        member_information_last_name.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (Strings.isEmpty(s.toString().trim())) {
                    member_information_last_name.hint = getString(R.string.error_last_name)
                    member_information_last_name.setHintTextColor(Color.RED)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Example: stored first name "Ana" and field " Ana " trim to equal values; with an equal last
     * name, no removal and no picked image, the screen just closes and nothing is sent. With no
     * stored user this comparison is skipped.
     */
    @OnClick(R.id.member_information_save)
    fun send() {
        userRepository.getUser()?.let {
            if (it.firstName == member_information_first_name.text.toString().trim() &&
                    it.lastName == member_information_last_name.text.toString().trim() &&
                    !removePhoto &&
                    uriImage == null) {
                finish()
                return
            }
        }
        // A blank name aborts silently; the red hints from the text watchers are the only
        // feedback.
        if(Strings.isEmpty(member_information_first_name.text.toString().trim()) ||
            Strings.isEmpty(member_information_last_name.text.toString().trim()))
            return
        var strImage: String? = null
        // Only a newly picked image is encoded; otherwise null is sent for the image.
        uriImage?.let {
            strImage = encodeImage(this, it)
        }
        // The names are sent untrimmed, while the isDone observer caches the trimmed values.
        viewModel.sendData(strImage, member_information_first_name.text.toString(), member_information_last_name.text.toString(), removePhoto)
    }

    /**
     * Returns without a dialog when there is no picked image, no uriImageEdit and no stored user
     * with a non-empty avatar.
     */
    @OnClick(R.id.member_information_remove_img)
    fun removePicture() {
        // Nothing to remove when no picked image and no stored avatar
        if(uriImage == null && uriImageEdit == null && (userRepository.getUser() == null || !Strings.notEmpty(userRepository.getUser()!!.avatar))) return

        // Confirming only shows the default image and marks the removal; nothing is sent until the
        // user saves.
        val alertDialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(getString(R.string.remove_photo_title))
                .setMessage(getString(R.string.remove_photo_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.remove)) { dialog, _ ->
                    removePhoto = true
                    member_information_img.setImageResource(R.mipmap.ic_profile_default)
                    uriImage = null
                    photoSource = null
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()

        // getButton is called after show(), because the dialog's buttons exist only once it is
        // shown.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
    }

    /**
     * Both menu entries follow the same steps: record photoSource, track an "attempt" event, then
     * launch PickImageActivity with an oval crop flag and the IMAGE_PICKER request code.
     */
    @OnClick(R.id.member_information_img_picker)
    fun pickPicture() {
        val wrapper = ContextThemeWrapper(this, R.style.PopupMenuStyle)
        val popup = PopupMenu(wrapper, member_information_img_picker, Gravity.CENTER)
        val menuInflater = popup.menuInflater
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.camera -> {
                    // Set before tracking so the event includes "photo-source".
                    photoSource = "camera"
                    analyticsProvider.track("post-add-photo", Properties()
                            .apply {
                                put("post-type", "default")
                                put("status", "attempt")
                                // Workout fields are added only when the view model holds a
                                // workout.
                                viewModel.workout?.also { workout ->
                                    put("workoutId", workout.id)
                                    put("workoutName", workout.name)
                                    put("workoutType", workout.displayTypeName)
                                    put(ES.p_parentId, workout.parentId)
                                    put(ES.p_parentName, workout.parentName)
                                    put(ES.p_parentType, workout.parentType)
                                }

                                photoSource?.let { source ->
                                    put("photo-source", source)
                                }
                            })
                    startActivityForResult(
                            Intent(this, PickImageActivity::class.java)
                                    .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_CAMERA)
                                    .putExtra("PICKER_IMG_OVAL", true), PickImageActivity.IMAGE_PICKER)
                    // Returning true marks the menu click as handled.
                    true
                }
                R.id.gallery -> {
                    photoSource = "photoLibrary"
                    analyticsProvider.track("post-add-photo", Properties()
                            .apply{
                                put("post-type", "default")
                                put("status", "attempt")
                                viewModel.workout?.also { workout ->
                                    put("workoutId", workout.id)
                                    put("workoutName", workout.name)
                                    put("workoutType", workout.displayTypeName)
                                    put(ES.p_parentId, workout.parentId)
                                    put(ES.p_parentName, workout.parentName)
                                    put(ES.p_parentType, workout.parentType)
                                }

                                photoSource?.let { source ->
                                    put("photo-source", source)
                                }
                            })
                    startActivityForResult(
                            Intent(this, PickImageActivity::class.java)
                                    .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_GALLERY)
                                    .putExtra("PICKER_IMG_OVAL", true),
                            PickImageActivity.IMAGE_PICKER)
                    true
                }
                else -> false
            }
        }

        // The menu is inflated into the popup before show(), so its items exist when it opens.
        menuInflater.inflate(R.menu.pick_image, popup.menu)
        popup.show()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful crop from the image picker is handled; cancels and other request codes
        // are ignored.
        if (requestCode == PickImageActivity.IMAGE_PICKER && resultCode == PickImageActivity.PICK_CROP_IMAGE_SUCCESS) {
            if(data != null) {
                // The chosen image's URI arrives as a string extra under "PICKER_IMG".
                val picUri = Uri.parse(data.getStringExtra("PICKER_IMG"))
                loadPickedImage(picUri)
                // Same event as the attempt in pickPicture, with status "success" and the
                // photoSource chosen there.
                analyticsProvider.track("post-add-photo", Properties()
                        .apply{
                            put("post-type", "default")
                            put("status", "success")
                            viewModel.workout?.also { workout ->
                                put("workoutId", workout.id)
                                put("workoutName", workout.name)
                                put("workoutType", workout.displayTypeName)
                                put(ES.p_parentId, workout.parentId)
                                put(ES.p_parentName, workout.parentName)
                                put(ES.p_parentType, workout.parentType)
                            }

                            photoSource?.let { source ->
                                put("photo-source", source)
                            }
                        })
            }
        }
    }

    /**
     * Stores the URI for saving and clears any pending removal, so a later save uploads this
     * image.
     */
    private fun loadPickedImage(uri: Uri) {
        this.uriImage = uri
        removePhoto = false
        // Loading is posted to the view's queue, so it runs after any pending layout of the image
        // view.
        member_information_img.post { Picasso.get()
                .load(uri)
                .fit()
                .transform(CircleTransform())
                .centerInside()
                .into(member_information_img) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The toolbar's home button closes the screen without saving, like the navigation
            // listener set in onCreate.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
