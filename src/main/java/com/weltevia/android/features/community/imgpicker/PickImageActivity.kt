/*
 * Lets the user take or choose one image, crops it in an embedded uCrop fragment and returns the
 * cropped file's URI to the caller. onCreate reads shape and aspect-ratio extras, then starts
 * either the camera or the gallery chooser, as PICK_FROM says. onActivityResult passes the
 * returned image URI to startCrop, which builds a crop request and adds its fragment over the
 * content view; the check button then asks that fragment to crop and save. The fragment reports
 * back through onCropFinish, which sets the activity result and removes the fragment. A missing
 * read-storage permission is requested first, sometimes after a rationale dialog, and the gallery
 * pick is retried in onRequestPermissionsResult.
 */
package com.weltevia.android.features.community.imgpicker

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

import java.io.File
import java.io.IOException

class PickImageActivity : ParentActivity(), UCropFragmentCallback {

    companion object {
        const val TAG = "PickImageActivity"

        /**
         * Permission request codes; onRequestPermissionsResult acts on the read-storage one and
         * passes any other code to the superclass.
         */
        const val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101
        const val REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102
        const val REQUEST_CAMERA_ACCESS_PERMISSION = 103

        /**
         * Result codes set for the caller: success carries the cropped image URI string under
         * PICKER_IMG, failure carries no data.
         */
        const val PICK_CROP_IMAGE_FAILURE = 290
        const val PICK_CROP_IMAGE_SUCCESS = 291
        const val IMAGE_PICKER = 257

        /**
         * Values of the PICK_FROM extra, also used as the request codes of the camera and gallery
         * activities so onActivityResult can tell their results apart.
         */
        const val PICK_FROM_CAMERA = 292
        const val PICK_FROM_GALLERY = 293

        /**
         * Intent extra keys: PICKER_IMG names the returned image, the others are launch inputs
         * read in onCreate.
         */
        const val PICKER_IMG = "PICKER_IMG"
        const val PICKER_IMG_OVAL = "PICKER_IMG_OVAL"
        const val PICKER_IMG_RATIO_X = "PICKER_IMG_RATIO_X"
        const val PICKER_IMG_RATIO_Y = "PICKER_IMG_RATIO_Y"
        const val PICK_FROM = "PICK_FROM"
    }

    /**
     * Crop settings copied from the launch intent in onCreate; ratioX and ratioY default to 1,
     * which gives a square crop.
     */
    private var isOval: Boolean = false
    private var ratioX: Float = 1f
    private var ratioY: Float = 1f
    private var mAlertDialog: AlertDialog? = null
    /**
     * The crop fragment on screen; set in setupFragment, used by the check button and by
     * removeFragmentFromScreen.
     */
    private var fragment: UCropFragment? = null
    /**
     * Content URI of the file the camera writes into, kept so the camera result can be cropped
     * from it.
     */
    private var photoURI: Uri? = null

    /**
     * Starts crop-and-save only once the crop fragment exists and is attached; before that a tap
     * does nothing. The outcome arrives later in onCropFinish.
     */
    @OnClick(R.id.check)
    internal fun sendPicture() {
        if (fragment != null) {
            if (fragment!!.isAdded)
                fragment?.cropAndSaveImage()
        }
    }

    /**
     * Closes without setting a result, so the caller gets the default canceled result.
     */
    @OnClick(R.id.cancel)
    internal fun cancel() {
        finish()
    }

    /**
     * No loading indicator is shown while the crop fragment works.
     */
    public override fun loadingProgress(showLoader: Boolean) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pick_image)
        ButterKnife.bind(this)

        // Missing extras give a non-oval 1:1 crop.
        val isOval = intent.getBooleanExtra(PickImageActivity.PICKER_IMG_OVAL, false)
        val ratioX = intent.getFloatExtra(PickImageActivity.PICKER_IMG_RATIO_X, 1f)
        val ratioY = intent.getFloatExtra(PickImageActivity.PICKER_IMG_RATIO_Y, 1f)

        this.isOval = isOval
        this.ratioX = ratioX
        this.ratioY = ratioY

        // Any other PICK_FROM value, including a missing extra read as -1, closes the activity at
        // once.
        if (PickImageActivity.PICK_FROM_CAMERA == intent.getIntExtra(PickImageActivity.PICK_FROM, -1))
            pickFromPhoto()
        else if (PickImageActivity.PICK_FROM_GALLERY == intent.getIntExtra(PickImageActivity.PICK_FROM, -1))
            pickFromGallery()
        else
            finish()
    }

    /**
     * A canceled result from any launched screen ends the picker. For OK, the request code picks
     * the image source: gallery uses the returned data URI, camera uses photoURI saved before
     * launch, and the crop request goes to handleCropResult.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) {
            finish()
            return
        }

        if (resultCode == Activity.RESULT_OK)
            if (requestCode == PickImageActivity.PICK_FROM_GALLERY) {
                val selectedImageUri = intent!!.data
                if (selectedImageUri != null) {
                    startCrop(selectedImageUri)
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else if (requestCode == PickImageActivity.PICK_FROM_CAMERA) {
                if (photoURI != null) {
                    startCrop(photoURI!!)
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else if (requestCode == 69) {
                handleCropResult(intent!!)
            }

        // An error result from the crop screen shows a toast and closes the activity.
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * If read access is granted the gallery pick is retried; a denial or an empty grantResults
     * array leaves the activity open with nothing picked.
     */
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PickImageActivity.REQUEST_STORAGE_READ_ACCESS_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Without read-storage permission this only requests it and returns; the pick resumes from
     * onRequestPermissionsResult. With permission it opens a chooser limited to openable images.
     */
    private fun pickFromGallery() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            val rationale = getString(R.string.permission_read_storage_rationale)
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, PickImageActivity.REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)

            // On KitKat and newer the choice is narrowed to JPEG and PNG.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            }

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PickImageActivity.PICK_FROM_GALLERY)
        }
    }

    /**
     * Runs only if some app can handle image capture. The photo goes to a new file in app-specific
     * external storage, shared with the camera app as a FileProvider content URI in EXTRA_OUTPUT,
     * so the full image is found through photoURI rather than in the returned intent.
     */
    private fun pickFromPhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                Log.e(PickImageActivity.TAG, "pickFromPhoto: ", ex)
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                // photoFile stays null here, so the camera is not launched; the caller gets
                // PICK_CROP_IMAGE_FAILURE.
                setResult(PickImageActivity.PICK_CROP_IMAGE_FAILURE)
                finish()
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoURI = FileProvider.getUriForFile(this,
                        "com.weltevia.android.fileprovider", photoFile)

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                // Ask the camera app to open with the front camera
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
                } else {
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                }
                startActivityForResult(takePictureIntent, PickImageActivity.PICK_FROM_CAMERA)
            }
        }
    }

    /**
     * createTempFile inserts a generated string between prefix and suffix, so calls within the
     * same millisecond still give distinct files; it throws IOException if the file cannot be
     * created.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = "image_temp" + System.currentTimeMillis()
        return File.createTempFile(
                timeStamp, /* prefix */
                ".jpg", /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }

    /**
     * Builds the crop request: the output is a timestamped JPEG in the cache directory at quality
     * 100, scaled down to at most 1000 by 1000 pixels, and isOval turns on the circular dimmed
     * overlay.
     */
    private fun startCrop(uri: Uri) {
        val destinationFileName = "image_temp" + System.currentTimeMillis() + ".jpg"
        val options = UCrop.Options()


        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(isOval)
        options.setHideBottomControls(true)
        options.setShowCropFrame(false)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        options.setAllowedGestures(3,3,3)

        var uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, destinationFileName))).withMaxResultSize(1000, 1000)
                .withOptions(options)

        // Only when both ratios are positive is the crop locked to ratioX:ratioY, for example 4
        // and 3 give a 4:3 frame; otherwise no fixed ratio is set.
        if (ratioX > 0 && ratioY > 0) {
            options.setActiveWidgetColor(Color.BLACK)
            uCrop = uCrop.withOptions(options).withAspectRatio(ratioX, ratioY)
        }

        // The crop UI runs as a fragment inside this activity rather than as a separate activity.
        setupFragment(uCrop)
    }

    /**
     * Returns the cropped image URI as a string under PICKER_IMG with PICK_CROP_IMAGE_SUCCESS, or
     * PICK_CROP_IMAGE_FAILURE and a toast if there is no output; in both cases the activity
     * finishes.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            val i = Intent()
            i.putExtra(PickImageActivity.PICKER_IMG, resultUri.toString())
            setResult(PickImageActivity.PICK_CROP_IMAGE_SUCCESS, i)
        } else {
            setResult(PickImageActivity.PICK_CROP_IMAGE_FAILURE)
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show()
        }

        finish()
    }

    /**
     * Only reports the error, with the throwable's message if there is one; it sets no result and
     * does not finish the activity.
     */
    private fun handleCropError(result: Intent) {
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            Log.e(PickImageActivity.TAG, "handleCropError: ", cropError)
            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by the crop fragment after cropAndSaveImage. Result codes other than OK and error get
     * no handling, but the fragment is removed in every case.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult) {
        when (result.mResultCode) {

            Activity.RESULT_OK -> {
                handleCropResult(result.mResultData)
            }

            UCrop.RESULT_ERROR -> {
                handleCropError(result.mResultData)
            }
        }
        removeFragmentFromScreen()
    }

    /**
     * fragment must have been set by setupFragment first, or the non-null assertion throws.
     */
    fun removeFragmentFromScreen() {
        supportFragmentManager.beginTransaction().remove(fragment!!).commitAllowingStateLoss()
    }

    /**
     * The crop arguments are taken from the intent uCrop would build for its own activity and
     * handed to the fragment instead.
     */
    fun setupFragment(uCrop: UCrop) {
        val intent = uCrop.getIntent(this)
        val args = intent.extras

        this.fragment = uCrop.getFragment(args)
        // commitAllowingStateLoss lets the transaction run even after the activity state is saved,
        // at the cost of the change possibly being lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.content, fragment!!, "UCropFragment")
                .commitAllowingStateLoss()
    }

    /**
     * Dismisses a rationale dialog that is still showing when the activity stops.
     */
    public override fun onStop() {
        super.onStop()
        if (mAlertDialog != null) {
            if (mAlertDialog!!.isShowing) {
                mAlertDialog!!.dismiss()
            }
        }
    }

    /**
     * Shows the rationale dialog before asking only when the system says one is due; its OK button
     * then sends the request, and its cancel button just closes it.
     */
    private fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            val title = getString(R.string.permission_title_rationale)
            showAlertDialog(title, rationale,
                    DialogInterface.OnClickListener { dialog, which -> ActivityCompat.requestPermissions(this@PickImageActivity, arrayOf(permission), requestCode) },
                    getString(R.string.ok), null, getString(R.string.cancel))
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * Uses the device-default light dialog theme and keeps the shown dialog in mAlertDialog so
     * onStop can dismiss it.
     */
    private fun showAlertDialog(title: String?, message: String?,
                                onPositiveButtonClickListener: DialogInterface.OnClickListener?, positiveText: String,
                                onNegativeButtonClickListener: DialogInterface.OnClickListener?, negativeText: String) {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        mAlertDialog = builder.show()
    }
}
