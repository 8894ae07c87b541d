/*
 * Shows the details of one challenge in a bottom sheet. newInstance puts the challenge id in the
 * fragment arguments. onViewCreated sets up the list renderers and observes the view model's
 * loading, error, section and header values, then asks the view model to load that id. On error a
 * toast is shown and the sheet closes. When the dialog appears, its peek height is set from the
 * screen height.
 */
package com.weltevia.android.features.challenges.details

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.util.getDpToPx
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_group_details_dialog.*

class GroupDetailsFragment : BottomSheetDialogFragment() {

    // Lazy because arguments are read only after newInstance has set them; the !! throws if the
    // fragment was created without arguments.
    private val challengeId: String? by lazy {
        arguments!!.getString(CHALLENGE_ID)
    }

    private val adapter: RendererRecyclerViewAdapter = RendererRecyclerViewAdapter()
    // Lazy because the activity is not attached at construction; the cast assumes the host is a
    // ParentActivity, whose factory builds the view model scoped to this fragment.
    private val viewModel: ChallengeDetailViewModel by lazy {
        val vmFactory = (activity as ParentActivity).viewModelFactory
        ViewModelProviders.of(this, vmFactory).get(ChallengeDetailViewModel::class.java)
    }

    companion object {
        private const val CHALLENGE_ID = "challengeId"

        /**
         * A null id is stored as-is and later causes no load request.
         */
        fun newInstance(id: String?): GroupDetailsFragment {
            return GroupDetailsFragment().also {
                it.arguments = bundleOf(CHALLENGE_ID to id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the theme is in place before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_group_details_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.run {
            // DiffUtil lets later setItems calls update only the changed rows instead of rebinding
            // the whole list.
            enableDiffUtil()

            // Child binders are registered on their parent binders so nested items render inside
            // their sections; the overview binder is given a lambda that always returns false.
            registerRenderer(getIconListSectionViewBinder()
                    .registerRenderer(getChildItemViewBinder()))
            registerRenderer(getChallengeOverviewSectionViewBinder { false }
                    .registerRenderer(getStageViewBinder().registerRenderer(getWorkoutViewBinder())))
        }

        recyclerView.adapter = adapter

        viewModel.loading.observe(this, Observer { visible ->
            if (visible) {
                progress.visibility = View.VISIBLE
            } else {
                progress.visibility = View.GONE
            }
        })

        viewModel.error.observe(this, Observer { error ->
            if (error) {
                (activity as ParentActivity).showToast(R.string.error_connecting_to_weltevia)
                dismiss()
            }
        })

        // Each new list replaces the adapter's items completely.
        viewModel.informationSheetSections.observe(this, Observer {
            adapter.setItems(it)
        })

        viewModel.header.observe(this, Observer {
            group_title.text = it.title
        })

        close_icon.setOnClickListener { dismiss() }

        // The second argument is always null here.
        challengeId?.let { viewModel.loadChallenge(it, null) }
        // Expand the sheet to nearly full screen height when shown
        dialog?.setOnShowListener {
            it as BottomSheetDialog
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            // For example, a 2000px-tall screen at 3x density subtracts 240px for 80dp, giving a
            // peek height of 1760px.
            behaviour.peekHeight = (Resources.getSystem().displayMetrics.heightPixels - getDpToPx(80))
        }
    }
}
