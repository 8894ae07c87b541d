/*
 * Hosts the screen for writing a community post: either a new one or an edit of a FeedItem passed
 * in the intent, with a caption that supports @ tags, an optional camera or gallery photo, and
 * analytics events at each step. onCreate reads the intent extras first, because attachObserver
 * branches on them. attachObserver then binds PostViewModel LiveData to the views and loads the
 * workout, completion time and edit data into the view model. Caption changes flow to TagManager
 * for tag colouring and to the view model body, and sendPost encodes any picked image and submits.
 * The view model's isDone then drives tracking and navigation.
 */
package com.weltevia.android.features.community.postcreation

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.analytics.ES.p_click_source
import com.weltevia.android.analytics.ES.p_parentId
import com.weltevia.android.analytics.ES.p_parentName
import com.weltevia.android.analytics.ES.p_parentType
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.features.community.postcreation.tags.TagManager
import com.weltevia.android.features.community.postcreation.tags.TaggableAdapter
import com.weltevia.android.features.community.postcreation.tags.model.Taggable
import com.weltevia.android.features.community.profile.CreateProfileActivity
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.util.Strings
import com.weltevia.android.util.UIHelper
import com.weltevia.android.util.afterTextChanged
import com.weltevia.android.util.encodeImage
import com.weltevia.android.util.getHeightScreen
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.getWidthScreen
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_create_post.*

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import timber.log.Timber

class PostActivity : ParentActivity() {

    /**
     * Remote image string of the photo already on the post being edited; set when the edit data
     * loads, and checked by removePicture as one sign that a photo is shown.
     */
    var uriImageEdit: String? =null

    /**
     * True when the caller asked for a plain update post rather than a workout completion post;
     * getPostType turns it into the analytics post type.
     */
    private var newPost = false
    /**
     * When true, onCreate opens the camera picker once, then resets the flag so it does not open
     * again.
     */
    private var addPicture = false
    /**
     * Uri of a freshly picked image; only this one is encoded and uploaded by sendPost, while an
     * existing edit photo is left as is.
     */
    private var uriImage: Uri? = null
    /**
     * Stays "NOTDEFINED" when the intent has no CLICK_SOURCE; post-submit tracking then leaves the
     * click source out.
     */
    private var clickSource = "NOTDEFINED"
    private var editItem: FeedItem? = null
    /**
     * Ensures the "attempt" caption event is tracked at most once for each activity instance.
     */
    private var sentTrackCaption = false
    /**
     * Set to "camera" or "photoLibrary" when a picker opens and cleared when the photo is removed;
     * its null state is what the has-photo analytics flags report.
     */
    private var photoSource: String? = null
    /**
     * Group challenge bucket passed to the view model on submit; onCreate may overwrite the intent
     * value with the active challenge's bucket.
     */
    private var bucketId: String? = null

    /**
     * Created lazily on first access, so it is resolved only once onCreate touches it, after the
     * activity has a viewModelFactory.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(PostViewModel::class.java)
    }

    /**
     * The order matters: extras must be read before attachObserver, which checks newPost and
     * editItem, and attachObserver must run before the challenge check below, because it is what
     * copies the WORKOUT extra into viewModel.workout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_post)
        ButterKnife.bind(this)
        // A POST_DETAIL FeedItem switches the screen into edit mode, relabelling the skip button
        // as cancel and the post button as update.
        intent.extras?.let { extras ->
            val postEdit = extras.getParcelable<FeedItem>("POST_DETAIL")
            postEdit?.let {
                editItem = it
                post_skip.text = getString(R.string.cancel)
                post_workout.text = getString(R.string.update_workout)
            }
            newPost = extras.getBoolean("NEW_POST", false)
            addPicture = extras.getBoolean("ADD_PICTURE", false)
            clickSource = extras.getString("CLICK_SOURCE") ?: clickSource

            bucketId = extras.getString("BUCKET_ID")

        }
        attachObserver()
        // Attached before attachObserver's edit prefill runs setText, so prefilled text is
        // coloured too.
        post_body.addTextChangedListener(object : TextWatcher {

               override fun afterTextChanged(s: Editable?) {
                  Timber.d("afterTextChanged s: $s")
                   // Re-colours tag spans after every edit, since typing can create or break an @
                   // tag.
                   s?.let { tagManager.colorTags(it) }
               }

               override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                   Timber.d("beforeTextChanged s: $s - start: $start - count: $count - after: $after")
               }

               override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                   Timber.d("onTextChanged s: $s - start: $start - before: $before - count: $count")

                   Timber.d("onTextChanged postBody.selectionStart: ${post_body.selectionStart}")

                   // Passes the text and cursor to TagManager, which tracks the tag query being
                   // typed.
                   s?.let { _text ->

                       val cursor = post_body.selectionStart
                       tagManager.onTextChanged(_text, cursor)


                       // Suggestions only toggle once taggable data has loaded. A trailing "@"
                       // (for example "hi @") shows the list and hides the hint. Empty text brings
                       // the hint back.
                       viewModel.taggableData.value?.let {
                           if (_text.isNotEmpty()) {
                               Timber.d("last char is : ${_text.last()}")
                               if ("@"== _text.last().toString()) {
                                   tag_hint.visibility = false.getVisibility()
                                   taggable_list.visibility = true.getVisibility()
                               }
                           } else {
                               tag_hint.visibility = true.getVisibility()
                               taggable_list.visibility = false.getVisibility()
                           }
                       }



                   }
               }
           })
        // If the workout belongs to the active group challenge, the post goes to that challenge's
        // bucket, and the header and button text name the group.
        viewModel.workout?.apply {
            if (activeGroupManager.isWorkoutInChallenge(id)) {
                activeGroupManager.groupChallengeData?.let { group ->
                    bucketId = group.groupChallengeBucketId.toString()
                    action_desctiption.text = getString(R.string.challenge_post_description)
                    post_workout.text = "Post to ${group.title}"
                }
            }
        }

    }

    /**
     * Tapping anywhere in the body container focuses the caption field and raises the keyboard.
     */
    @OnClick(R.id.post_body_container)
    fun openKeyboard() {
        showKeyboard(post_body)
    }

    @OnClick(R.id.back)
    fun back() {
        finish()
    }

    /**
     * The callbacks reach views only when TagManager calls them, not at construction. updateText
     * replaces the caption and puts the cursor at its end, and filterTags does nothing until
     * renderTaggableUi has set an adapter.
     */
    private val tagManager = TagManager(
        updateText = { text ->
            post_body.setText(text)
            post_body.setSelection(text.length)
        },
        filterTags = { tagQue, taggables ->
            if (taggable_list.adapter != null) {
                (taggable_list.adapter as TaggableAdapter).filter(tagQue, taggables)
            }
        }
    )

    /**
     * Binds view model state to the UI, reads the WORKOUT and COMPLETION extras, pre-fills edit
     * data, and starts keyboard detection; it runs once, from onCreate.
     */
    private fun attachObserver() {

        // A plain update post hides the skip button in favour of back and swaps in update-post
        // wording.
        if (newPost) {
            post_skip.visibility = View.GONE
            back.visibility = View.VISIBLE
            title_post.text = getString(R.string.share_an_update_title)
            post_body.hint = getString(R.string.let_us_know)
            notes.text = getString(R.string.whats_new)
        }

        viewModel.isLoading.observe(this, Observer {
            it?.let {
                showLoading(it)
            }

        })

        // Any non-null API error shows the same generic post error toast; the error's content is
        // not shown.
        viewModel.apiError.observe(this, Observer {
            it?.let {
                val textError = getString(R.string.post_error)
                showToast(R.mipmap.ic_schedule_remove, textError)
            }
        })

        // isDone carries the new or edited post id. In edit mode the post-edit event is tracked
        // with the feed item's logging context, and the screen returns RESULT_OK. Otherwise the
        // community cache is cleared and the user is routed on.
        viewModel.isDone.observe(this, Observer {
            it?.let { postId ->
                editItem?.let { postDetail ->
                    analyticsProvider.track("post-edit", Properties().apply {
                        postDetail.loggingContext?.let { putAll(it) }
                        put("has-photo", photoSource != null)
                        put("has-caption", !viewModel.postBody.isNullOrEmpty())
                        put("has-tagged-users", postDetail.body?.userTags?.isNotEmpty() ?: false)
                        photoSource?.let { put("photo-source", it) }
                        put(p_click_source, clickSource)
                    })
                    val successTextError = getString(R.string.edit_success)
                    showToast(R.drawable.ic_toast_validation, successTextError)
                    setResult(RESULT_OK)
                    finish()
                } ?: run {
                    analyticsProvider.track("post-submit", Properties().apply {
                        put("post-type", getPostType())
                        put("has-photo", photoSource != null)
                        put("has-caption", !viewModel.postBody.isNullOrEmpty())
                        photoSource?.let { put("photo-source", it) }
                        put("post-id", postId)
                        // Unlike post-edit, which always sends a click source, post-submit sends
                        // it only when the caller supplied one.
                        if (clickSource!="NOTDEFINED"){
                            put(p_click_source, clickSource)
                        }

                        viewModel.workout?.apply {
                            put("workoutId", id)
                            put("workoutName", name)
                            put("workoutType", displayTypeName)
                            put(p_parentId, parentId)
                            put(p_parentName, parentName)
                            put(p_parentType, parentType)

                        }
                    })
                    communityRepository.cleanDB()
                    // If the name prompt is needed, CreateProfileActivity opens instead of the
                    // success toast, and onActivityResult handles what follows. Otherwise the
                    // destination is chosen in this order: from a challenge, just close; no
                    // bucket, open the Home team page; with a bucket and a challenge workout, open
                    // that challenge's detail.
                    if (!shouldShowNamePrompt()) {
                        val successTextError = getString(R.string.post_success)
                        showToast(R.drawable.ic_toast_validation, successTextError)
                        val workoutId = viewModel.workout?.id
                        if(intent.getBooleanExtra("FROM_CHALLENGE", false)) {
                            finish()
                        }
                       else if (bucketId == null) {
                            startActivity(
                                intentFactory
                                    .newHomeIntent()
                                    .putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TEAM)
                            )
                        } else {
                            bucketId?.let {
                               if(workoutId!=null && activeGroupManager.isWorkoutInChallenge(workoutId)) {
                                   activeGroupManager.groupChallengeData?.let { groupData ->
                                       startActivity(
                                            ChallengeDetailActivity.getIntent(
                                                this,
                                                groupData.groupChallengeId.toString()
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        finish()
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                CreateProfileActivity::class.java
                            ), NAME_PROMPT
                        )
                    }
                }
            }
        })

        // A null value counts as disabled. setPostEnabled(true) further down gives the button an
        // initial state, but LiveData delivers its value once the activity starts, so a stored
        // value wins.
        viewModel.nextEnabled.observe(this, Observer {
            it?.let {
                setPostEnabled(it)
            } ?: setPostEnabled(false)
        })

        taggable_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        taggable_list.setHasFixedSize(true)

        // Empty lists are ignored, so an existing adapter stays in place when nothing taggable
        // comes back.
        viewModel.taggableData.observe(this, Observer {
            if (it.isNotEmpty()) {
                renderTaggableUi(it)
            }
        })

        // Editing means the keyboard is up, as worked out by the layout listener below. The close
        // button fades in, the skip button and the bottom post area are hidden, and the space
        // shows either the tag hint or the suggestion list.
        viewModel.isEditing.observe(this, Observer {

            if (it == true) {
                close.animate().setDuration(200).alpha(1f).start()
                post_skip.animate().setDuration(200).alpha(0f).start()
                post_skip.isEnabled = false
                close.isEnabled = true

                bottom_separator.visibility = false.getVisibility()
                post_layout.visibility = false.getVisibility()

                // Only when neither is showing does it pick one: the hint when no tag query is
                // open, the list while one is being typed.
                if (tag_hint.visibility == View.GONE && taggable_list.visibility == View.GONE) {
                    if (tagManager.currentQuery.isEmpty()) {
                        tag_hint.visibility = true.getVisibility()
                        taggable_list.visibility = false.getVisibility()
                    } else {
                        tag_hint.visibility = false.getVisibility()
                        taggable_list.visibility = true.getVisibility()
                    }
                }

            } else {
                close.animate().setDuration(200).alpha(0f).start()
                post_skip.animate().setDuration(200).alpha(1f).start()
                post_skip.isEnabled = true
                close.isEnabled = false
                post_layout.visibility = true.getVisibility()
                bottom_separator.visibility = true.getVisibility()

                tag_hint.visibility = false.getVisibility()
                taggable_list.visibility = false.getVisibility()
            }

        })

        // Each change passes the trimmed caption to the view model. On the first change it also
        // tracks an "attempt" caption event: for new posts only if the body is non-empty, for
        // edits with the item's logging context. Because this listener is attached before the edit
        // prefill below, the prefilled description also passes through here.
        post_body.afterTextChanged {
            if (!sentTrackCaption) {
                sentTrackCaption = true
                if (editItem == null) {
                    if (!viewModel.postBody.isNullOrEmpty()) {
                        analyticsProvider.track("post-add-caption", Properties().apply {
                            put("post-type", getPostType())
                            put("status", "attempt")
                            viewModel.workout?.apply {
                                put("workoutId", id)
                                put("workoutName", name)
                                put("workoutType", displayTypeName)
                                put(p_parentId, parentId)
                                put(p_parentName, parentName)
                                put(p_parentType, parentType)
                            }
                        })
                    }
                } else {
                    analyticsProvider.track("post-add-caption", Properties().apply {
                        editItem?.let { feedItem -> feedItem.loggingContext?.let {
                            put("post-type", getPostType())
                            put("status", "attempt")
                            putAll(it) } }
                    })
                }
            }
            viewModel.setBody(it.trim())
        }
        // Copying the workout here is what lets onCreate's challenge check, the analytics fields
        // and getPostType-related events see it.
        val workout: WorkoutClass? = intent.getParcelableExtra(WORKOUT)
        workout?.let {
            viewModel.workout = it
        }

        // -1 is the default returned when COMPLETION is absent, so only a supplied value reaches
        // the view model.
        val completionDate: Long =
            intent.getLongExtra(COMPLETION, -1)
        if (completionDate != -1L) {
            viewModel.completedDuration = completionDate
        }

        setPostEnabled(true)

        //Update post
        editItem?.let { postEdit ->
            postEdit.photo?.let {
                it.background?.let {
                    it.image?.let { uriImageString ->
                        post_image.visibility = View.VISIBLE
                        pick_image.visibility = View.GONE
                        // Loading is posted to the view's queue, so it runs after the visibility
                        // change above.
                        post_image.post {
                            uriImageEdit = uriImageString
                            remove_img.visibility = View.VISIBLE
                            Picasso.get()
                                .load(uriImageEdit)
                                .fit()
                                .centerCrop()
                                .into(post_image)
                        }
                        viewModel.hasPickedPicture(false)
                    }
                }
            }
            postEdit.body?.apply {
                description?.let {
                    post_body.setText(it)
                }
            }
        }

        // ContentView is the root view of the layout of this activity/fragment
        root?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            root?.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = root?.rootView?.height ?: 0

            // r.bottom is the position above soft keypad or device button.
            // If keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight = screenHeight - r.bottom
            // The 15% threshold keeps small insets such as a navigation bar from counting. For
            // example, on a 2000 px screen with r.bottom 1200, the gap is 800 > 300, so editing is
            // true; with r.bottom 1900 the gap is 100, so it is false.
            viewModel.isEditing.value = keypadHeight > screenHeight * 0.15

        }

        // Reset before pickPhoto so the camera opens only once for this request.
        if (addPicture) {
            addPicture = false
            pickPhoto()
        }
    }

    /**
     * Called from the tag hint. Inserting "@" at the cursor goes through the text watcher, which
     * feeds the new tag query to TagManager.
     */
    private fun showTaggbleSugesstions(){
        showKeyboard(post_body)
        tag_hint.visibility = false.getVisibility()
        taggable_list.visibility = true.getVisibility()
        post_body.text?.insert(post_body.selectionStart, "@")
    }

    /**
     * Any screen that is not a plain update post is reported as a workout completion post.
     */
    private fun getPostType(): String {
        return if (newPost) {
            "default"
        } else {
            "workoutComplete"
        }
    }

    /**
     * Rebuilds the suggestion adapter each time taggable data arrives. In edit mode, users already
     * tagged on the post are first matched by userId against the loaded taggables and added to
     * TagManager's list, so their existing tags count as tags.
     */
    private fun renderTaggableUi(taggables: List<Taggable>) {
        editItem?.apply {
            body?.apply {
                userTags?.map { it.userId }?.let { userTagIds ->
                    taggables.filter { userTagIds.contains(it.userId) }.let {
                        Timber.d("@@@@@ update tags ${it.size}")
                        tagManager.taglist.addAll(it)
                    }
                }
            }
        }


        // On selection the tag is registered, and the typed "@query" before the cursor is replaced
        // by "@name " with a trailing space. The cursor moves to the end, and the hint replaces
        // the list.
        taggable_list.adapter = TaggableAdapter(
            this,
            taggables,
            onClick = { selectedItem, tagQue ->
                tagManager.addTag(selectedItem)

                val oldText = post_body.text!!.toString()
                val cursor = post_body.selectionStart
                Timber.d(">>>>> insert replacer: @$tagQue with ${selectedItem.tagName}")
                if (tagQue == "") {
                    // With no query typed, the name is inserted right after the "@" before the cursor.
                    // Example: "hi @" becomes "hi @Sam ".
                    val at = oldText.lastIndexOf("@", cursor - 1)
                    post_body.setText(if (at < 0) oldText.replaceAfterLast("@", selectedItem.tagName + " ")
                        else oldText.replaceRange(at + 1, cursor, selectedItem.tagName + " "))
                } else {
                    // For example, "hi @sa" with cursor 6 and query "sa" finds "@sa" at 3 and
                    // replaces the range 3 to 6, giving "hi @Sam ".
                    val at = oldText.lastIndexOf("@$tagQue", cursor - 1)
                    // If no match ends before the cursor, String.replace swaps every occurrence of
                    // "@query" in the text.
                    post_body.setText(if (at < 0) oldText.replace("@$tagQue", "@${selectedItem.tagName} ")
                        else oldText.replaceRange(at, at + tagQue.length + 1, "@${selectedItem.tagName} "))
                }
                post_body.setSelection(post_body.text!!.length)

                tag_hint.visibility = true.getVisibility()
                taggable_list.visibility = false.getVisibility()

            }
        )


        // Recolours the current text now that taggables are known, which covers prefilled edit
        // text whose tags were just added.
        post_body.text?.let { body -> tagManager.colorTags(body) }

        tag_hint.setOnClickListener {
            showTaggbleSugesstions()
        }

    }

    /**
     * Disabled state is also shown by dimming the button to 30% opacity.
     */
    private fun setPostEnabled(enable: Boolean) {
        post_workout.isEnabled = enable
        post_workout.alpha = if (enable) 1.0f else 0.3f
    }

    private fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Leaves without posting. Skip analytics are tracked only for new posts, and an edit cancel
     * just closes.
     */
    @OnClick(R.id.post_skip)
    fun skip() {
        if (editItem==null) {
            analyticsProvider.track("post-skip", Properties().apply {
                put("post-type", getPostType())
                put("has-photo", photoSource != null)
                put("has-caption", !viewModel.postBody.isNullOrEmpty())
                put("has-tagged-users", !tagManager.taglist.isEmpty())
                viewModel.workout?.apply {
                    put("workoutId", id)
                    put("workoutName", name)
                    put("workoutType", displayTypeName)
                    put(p_parentId, parentId)
                    put(p_parentName, parentName)
                    put(p_parentType, parentType)
                }
                photoSource?.apply {
                    put("photo-source", this)
                }
            })
        }
        finish()
    }

    @OnClick(R.id.close)
    fun closeKeyboard() {
        UIHelper.hideSoftKeyboard(post_body)
    }

    /**
     * Acts only when a new or existing photo is shown; the confirmation dialog's buttons are
     * recoloured after show(), since the buttons exist only from then on.
     */
    @OnClick(R.id.remove_img)
    fun removePicture() {
        if (uriImage != null || uriImageEdit != null) {
            val dialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(getString(R.string.remove_photo_title))
                .setMessage(getString(R.string.remove_photo_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.remove)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Hiding post_image matters beyond looks: sendPost passes post_image being
                    // GONE to editPost as its removal flag.
                    uriImage = null
                    post_image.setImageDrawable(null)
                    post_image.visibility = View.GONE
                    pick_image.visibility = View.VISIBLE
                    remove_img.visibility = View.GONE
                    photoSource = null
                }
                .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
        }
    }

    /**
     * Both the pick button and its anchor open a camera/gallery menu anchored to
     * pick_image_anchor; the listener returns true only for the two items it handles.
     */
    @OnClick(R.id.pick_image, R.id.pick_image_anchor)
    fun pickPicture() {
        val wrapper = ContextThemeWrapper(this, R.style.PopupMenuStyle)
        val popup = PopupMenu(
            wrapper,
            findViewById(R.id.pick_image_anchor),
            Gravity.CENTER
        )
        val inflater = popup.menuInflater

        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.camera -> {
                    pickPhoto()
                    true
                }
                R.id.gallery -> {
                    pickGallery()
                    true
                }
                else -> false
            }
        }

        inflater.inflate(R.menu.pick_image, popup.menu)
        popup.show()
    }

    /**
     * photoSource is set before tracking, so the "attempt" event already carries the photo source.
     * The result returns to onActivityResult under IMAGE_PICKER.
     */
    private fun pickGallery() {
        photoSource = "photoLibrary"
        analyticsProvider.track("post-add-photo", Properties().apply {
            put("post-type", getPostType())
            put("status", "attempt")
            viewModel.workout?.apply {
                put("workoutId", id)
                put("workoutName", name)
                put("workoutType", displayTypeName)
                put(p_parentId, parentId)
                put(p_parentName, parentName)
                put(p_parentType, parentType)
            }
            photoSource?.let { put("photo-source", it) }
        })
        startActivityForResult(Intent(this, PickImageActivity::class.java)
            .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_GALLERY)
            .putExtra("PICKER_IMG_RATIO_X", -1f)
            .putExtra("PICKER_IMG_RATIO_Y", -1f)
            .putExtra("PICKER_IMG_OVAL", false), PickImageActivity.IMAGE_PICKER
        )
    }

    /**
     * Same flow as pickGallery but opens the camera; also reached directly from onCreate when
     * ADD_PICTURE was requested.
     */
    private fun pickPhoto() {
        photoSource = "camera"
        analyticsProvider.track("post-add-photo", Properties().apply {
            put("post-type", getPostType())
            put("status", "attempt")
            viewModel.workout?.apply {
                put("workoutId", id)
                put("workoutName", name)
                put("workoutType", displayTypeName)
                put(p_parentId, parentId)
                put(p_parentName, parentName)
                put(p_parentType, parentType)
            }
            photoSource?.let { put("photo-source", it) }
        })
        startActivityForResult(Intent(this, PickImageActivity::class.java)
            .putExtra("PICK_FROM", PickImageActivity.PICK_FROM_CAMERA)
            .putExtra("PICKER_IMG_RATIO_X", -1f)
            .putExtra("PICKER_IMG_RATIO_Y", -1f)
            .putExtra("PICKER_IMG_OVAL", false), PickImageActivity.IMAGE_PICKER
        )
    }

    /**
     * Returning from the name prompt always goes to the Home team page, whatever the result code.
     * A picker result counts only with the crop success code and data present; the image string in
     * PICKER_IMG is then shown and tracked as a success.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NAME_PROMPT) {
            startActivity(
                intentFactory
                    .newHomeIntent()
                    .putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TEAM)
            )
            finish()
        } else if (requestCode == PickImageActivity.IMAGE_PICKER && resultCode == PickImageActivity.PICK_CROP_IMAGE_SUCCESS && data != null) {
            val uri = Uri.parse(data.getStringExtra("PICKER_IMG"))
            loadPickedImage(uri)
            analyticsProvider.track("post-add-photo", Properties().apply {
                put("post-type", getPostType())
                put("status", "success")
                viewModel.workout?.apply {
                    put("workoutId", id)
                    put("workoutName", name)
                    put("workoutType", displayTypeName)
                    put(p_parentId, parentId)
                    put(p_parentName, parentName)
                    put(p_parentType, parentType)
                }
                photoSource?.let { put("photo-source", it) }
            })

        }
    }

    /**
     * Remembers the Uri for upload, shows it with centerInside, and tells the view model a new
     * picture was picked.
     */
    private fun loadPickedImage(uri: Uri) {
        uriImage = uri
        post_image.visibility = View.VISIBLE
        pick_image.visibility = View.GONE
        remove_img.visibility = View.VISIBLE
        post_image.post {
            Picasso.get()
                .load(uri)
                .fit()
                .centerInside()
                .into(post_image)
        }
        viewModel.hasPickedPicture(true)
    }

    /**
     * Non-members get the membership dialog instead. For members, a non-empty caption first logs a
     * "success" caption event, then any picked image is encoded and its size read, and the post is
     * edited or created.
     */
    @OnClick(R.id.post_workout)
    fun sendPost() {
        if (userRepository.getUser()?.isActiveMember == true) {
            if (editItem == null) {
                if (!viewModel.postBody.isNullOrEmpty()) {
                    analyticsProvider.track("post-add-caption", Properties().apply {
                        put("post-type", getPostType())
                        put("status", "success")
                        viewModel.workout?.apply {
                            put("workoutId", id)
                            put("workoutName", name)
                            put("workoutType", displayTypeName)
                            put(p_parentId, parentId)
                            put(p_parentName, parentName)
                            put(p_parentType, parentType)
                        }
                    })
                }
            } else {
                if (!viewModel.postBody.isNullOrEmpty()) {
                    analyticsProvider.track("post-add-caption", Properties().apply {
                        editItem?.let { feedItem ->
                                feedItem.loggingContext?.let {
                                    put("post-type", getPostType())
                                    putAll(it)
                                }
                        }
                        put("status", "success")
                    })
                }
            }

            var photo: String? = null
            var imageWidth: Int? = null
            var imageHeight: Int? = null
            if (uriImage != null) {
                uriImage?.let {
                    photo = encodeImage(this, it)

                    // inJustDecodeBounds reads only the image header, filling outWidth and
                    // outHeight without building a bitmap, so the size costs little memory.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    contentResolver.openInputStream(it)?.use { stream ->
                        BitmapFactory.decodeStream(stream, null, options)
                    }
                    imageWidth = options.outWidth
                    imageHeight = options.outHeight
                }
            }
            // Edits pass the image (null when no new one was picked), whether the photo was
            // removed, and the tags found in the current caption.
            editItem?.let {
                viewModel.editPost(
                    it.id,
                    photo,
                    imageWidth,
                    imageHeight,
                    post_image.visibility == View.GONE,
                    tagManager.getTags(post_body.text.toString()),
                    bucketId
                )
            } ?: run {
                // A new post needs a photo or caption text; with neither, an error toast shows and
                // nothing is sent.
                if (photo == null && Strings.isEmpty(post_body.text.toString())) {
                    val textError = getString(R.string.empty_post)
                    showToast(R.drawable.ic_toast_error, textError)
                    return
                }
                viewModel.sendPost(
                    photo,
                    imageWidth,
                    imageHeight,
                    shouldShowNamePrompt(),
                    tagManager.getTags(post_body.text.toString()),
                    bucketId
                )
                // Confetti plays only when no name prompt will follow the post.
                if(!shouldShowNamePrompt()) {
                    showKonfetti()
                }
            }
        } else {
            startActivity(MembershipRequiredDialogActivity.newInstance(this))
        }
    }

    /**
     * Two confetti streams fire from the bottom corners: one from just left of the screen aimed
     * up-right (-80 to -30 degrees), one from the right edge aimed up-left (-150 to -100). Colours
     * come from the confetti string array, and Color.parseColor throws on any entry it cannot
     * parse.
     */
    private fun showKonfetti() {
        val colorsStringArray = resources?.getStringArray(R.array.confetti)

        val colors = mutableListOf<Int>()
        colorsStringArray?.let {
            for (i in it) {
                colors.add(Color.parseColor(i))
            }
        }

        konfetti_view.build()
            .addColors(colors)
            .setDirection(-80.0, -30.0)
            .setSpeed(25f, 100f)
            .setFadeOutEnabled(true)
            .setTimeToLive(500L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 35f), Size(12, 50f), Size(18, 80f))
            .setPosition(-20f, (getHeightScreen() - 50).toFloat())
            .streamFor(400, 300L)

        konfetti_view.build()
            .addColors(colors)
            .setDirection(-150.0, -100.0)
            .setSpeed(25f, 100f)
            .setFadeOutEnabled(true)
            .setTimeToLive(500L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 1f), Size(12, 2f), Size(18, 3f))
            .setPosition((getWidthScreen() - 10).toFloat(), (getHeightScreen() - 50).toFloat())
            .streamFor(400, 300L)
    }


    /**
     * Every exit, including back, skip and post completion, hides the keyboard first.
     */
    override fun finish() {
        UIHelper.hideSoftKeyboard(post_body)
        super.finish()
    }

    /**
     * Intent extra keys for callers; the literals read in onCreate and the observers are the same
     * strings. NAME_PROMPT is the request code for the profile-name screen.
     */
    companion object {
        const val ADD_PICTURE = "ADD_PICTURE"
        const val BUCKET_ID = "BUCKET_ID"
        const val CLICK_SOURCE = "CLICK_SOURCE"
        const val COMPLETION = "COMPLETION"
        const val FROM_CHALLENGE = "FROM_CHALLENGE"
        const val NAME_PROMPT = 935
        const val NEW_POST = "NEW_POST"
        const val WORKOUT = "WORKOUT"
    }

}
