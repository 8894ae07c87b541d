/*
 * Shows one remote photo full screen: Picasso loads the URL passed under PHOTO_URL into the
 * layout's zoomable PhotoView.
 */
package com.weltevia.android.features.community.imgpicker

import android.os.Bundle
import android.view.View

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

class PhotoViewActivity : ParentActivity() {

    companion object {
        /**
         * The photo url to display.
         */
        const val PHOTO_URL = "PHOTO_URL"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photoview)
        // The view with id photo_view must be a PhotoView, or the cast throws.
        Picasso.get().load(intent.getStringExtra(PHOTO_URL)).into(findViewById<View>(R.id.photo_view) as PhotoView)
    }
}
