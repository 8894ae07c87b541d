/*
 * Shows one user's community profile as a collapsing header above that user's feed. onCreate reads
 * the user id from the intent, then attaches observers to the view model, puts a FeedFragment for
 * that user into the content frame and wires the header's collapse listener. Once all of that is
 * set up, it requests the profile. If no id was passed, it shows an error toast and closes. The
 * profile arrives through the userProfile LiveData and fills both the expanded header and the
 * compact title row. Tapping the back image finishes the activity.
 */
package com.weltevia.android.features.community.userfeed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.feed.FeedFragment
import com.weltevia.android.util.CircleTransform
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class UserFeedActivity : ParentActivity() {

    /**
     * Read once from the KEY_USER_FEED_ID extra in onCreate; stays null when the extra is missing,
     * which ends the screen.
     */
    private var userId: String? = null
    /**
     * Created fresh in onCreate, so a recreated activity issues a new profile request rather than
     * reusing an earlier result.
     */
    private lateinit var viewModel: UserFeedViewModel

    @BindView(R.id.feed_user_profile_image) lateinit var feed_user_profile_image: ImageView
    @BindView(R.id.feed_user_profile_back) lateinit var feed_user_profile_back: ImageView
    @BindView(R.id.feed_user_profile_name) lateinit var feed_user_profile_name: TextView
    @BindView(R.id.feed_user_profile_subtitle) lateinit var feed_user_profile_subtitle: TextView
    @BindView(R.id.feed_user_profile_verified) lateinit var feed_user_profile_verified: ImageView
    @BindView(R.id.feed_user_profile_title_layout) lateinit var feed_user_profile_title_layout: LinearLayout
    @BindView(R.id.feed_user_profile_title_verified) lateinit var feed_user_profile_title_verified: ImageView
    @BindView(R.id.feed_user_profile_title_name) lateinit var feed_user_profile_title_name: TextView
    @BindView(R.id.content) lateinit var content: FrameLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.collapsing_toolbar) lateinit var collapsing_toolbar: CollapsingToolbarLayout
    @BindView(R.id.appbar_layout) lateinit var appbar_layout: AppBarLayout

    companion object {
        /**
         * Callers must put the user's id under this key as a String; Bundle.getString returns null
         * for a missing key or a value of another type.
         */
        const val KEY_USER_FEED_ID = "feed.user.id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_feed)
        ButterKnife.bind(this)
        viewModel = UserFeedViewModel(apiService)

        communityRepository.cleanDB()

        intent.extras?.let {
            userId = it.getString(KEY_USER_FEED_ID)
        }
        attachObserver()
        // addFeed passes userId to the fragment, so it has to run after the extras are read; if it
        // ran earlier, the fragment would get null.
        addFeed()
        initHeader()

        if (userId != null) {
            analyticsProvider.screen("communityProfile", Properties().putValue("author-id", userId))
            // The !! is needed because userId is a mutable property, which Kotlin won't smart cast
            // after the null check.
            viewModel.getProfile(userId!!)
        } else {
            showToast(R.string.error_user_profile)
            finish()
        }
    }

    fun initHeader() {
        // verticalOffset is 0 when the header is fully expanded and goes negative as it scrolls
        // up. With a totalScrollRange of 300, only an offset of exactly -300 counts as hidden, so
        // at -299 the arrow stays white and the title row stays gone.
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fully collapsed header: dark back arrow and the compact title row
            val isHidden = verticalOffset == appBarLayout.totalScrollRange * -1
            feed_user_profile_back.setImageDrawable(ContextCompat.getDrawable(this@UserFeedActivity, if (isHidden) R.drawable.ic_arrow_back_black_24dp else R.drawable.ic_arrow_back_white_24dp))
            feed_user_profile_title_layout.visibility = if (isHidden) View.VISIBLE else View.GONE
        })
    }

    @OnClick(R.id.feed_user_profile_back)
    fun close() {
        this.finish()
    }

    private fun addFeed() {
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.content, FeedFragment.newInstance("other", userId))
            // commitAllowingStateLoss doesn't throw if the activity state was already saved; in
            // that case the replacement can be lost when the activity is restored.
            it.commitAllowingStateLoss()
        }
    }

    private fun attachObserver() {
        viewModel.isLoading.observe(this, Observer {

        })
        viewModel.apiError.observe(this, Observer {

        })
        // Each emitted profile fills both the expanded header and the compact title row that shows
        // when the header is collapsed.
        viewModel.userProfile.observe(this, Observer {
            feed_user_profile_name.text = it.name
            // fit() waits until the ImageView has been measured before loading; a failed load
            // shows the default profile mipmap instead.
            Picasso.get().load(it.photoUrl).fit()
                    .error(R.mipmap.ic_profile_default)
                    .transform(CircleTransform())
                    .into(feed_user_profile_image)

            val attrText = it.attributionText
            // Attribution text takes priority; the member-since line is only built when it is
            // null.
            if (attrText != null) {
                feed_user_profile_subtitle.text = attrText
            } else {
                val formatter = DateTimeFormat.forPattern("MMMM yyyy")
                // DateTime.parse expects an ISO-8601 string and throws on anything else; the "MMMM
                // yyyy" pattern gives the full month name in the default locale followed by a
                // four-digit year.
                val createdDate = DateTime.parse(it.created)
                feed_user_profile_subtitle.text = getString(R.string.member_since, createdDate.toString(formatter))
            }

            // Inside this let, it is the icon URL, not the profile. Both verified icons load from
            // the same URL and are only made visible here; a null URL leaves their visibility as
            // it was.
            it.verifiedIconUrl?.let {
                Picasso.get().load(it).fit().into(feed_user_profile_verified)
                feed_user_profile_verified.visibility = View.VISIBLE
                Picasso.get().load(it).fit().into(feed_user_profile_title_verified)
                feed_user_profile_title_verified.visibility = View.VISIBLE
            }

            feed_user_profile_title_name.text = it.name
        })
    }
}
