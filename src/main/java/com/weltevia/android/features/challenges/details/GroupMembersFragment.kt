/*
 * Shows a challenge's members in a bottom sheet, split into a blue and a red team by tabs.
 * onViewCreated sets up the list, observes the view model's loading, error and members data, and
 * starts the load. It then sizes the sheet when it is shown and wires the two tabs. The blueTab
 * flag is shared state: the members observer and renderButtons both filter the member list by it.
 * A tab click flips the flag and calls renderButtons, which recolours the tabs and filters the
 * last loaded list again.
 */
package com.weltevia.android.features.challenges.details

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.getVisibilityInvisibility
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_group_partecipants_dialog.view.*

class GroupMembersFragment : BottomSheetDialogFragment() {

    // Throws if arguments are missing, so build this fragment with newInstance. The id is later
    // parsed as an Int, and a null or non-numeric id skips the member load.
    private val challengeId by lazy { arguments!!.getString(CHALLENGE_ID) }
    // Holds the selected team. It starts true, is replaced from the arguments in onViewCreated,
    // and tab clicks change it after that.
    private var blueTab: Boolean = true
    // One adapter per fragment instance; its renderer is registered in onViewCreated before the
    // adapter is attached.
    private val adapter = RendererRecyclerViewAdapter()

    companion object {

        private const val CHALLENGE_ID = "challengeId"
        private const val BLUE_TAB = "blueTab"

        // The only place that sets the arguments read by challengeId and onViewCreated; a null
        // challengeId is allowed.
        fun newInstance(challengeId: String?, blueTab: Boolean): GroupMembersFragment {
            val fragment = GroupMembersFragment()
            val bundle = bundleOf(
                    CHALLENGE_ID to challengeId,
                    BLUE_TAB to blueTab
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    // Scoped to this fragment and built with the host's factory, so the host activity must be a
    // ParentActivity or the cast throws.
    private val viewModel: GroupMembersViewModel by lazy {
        ViewModelProviders.of(this, (activity as ParentActivity).viewModelFactory).get(GroupMembersViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the bottom sheet theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_group_partecipants_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Bundle.getBoolean returns false when the key is missing, which would open on the red
        // tab.
        blueTab = arguments!!.getBoolean(BLUE_TAB)

        requireView().recyclerView.setHasFixedSize(true)
        requireView().recyclerView.layoutManager = LinearLayoutManager(context)
        // Diffing lets the frequent setItems calls from tab switches update only the rows that
        // changed.
        adapter.enableDiffUtil()
        adapter.registerRenderer(getSimpleMemberViewBinder(onClick = { member ->
            (activity as ParentActivity).showToast("TODO - Show Member ${member.name}")
        }))
        requireView().recyclerView.adapter = adapter

        // true shows the progress view and false removes it from layout (GONE).
        viewModel.loading.observe(this, Observer {
            if (it) {
                requireView().progress.visibility = View.VISIBLE
            } else {
                requireView().progress.visibility = View.GONE
            }
        })

        // Only a true value acts: it shows a toast and closes the sheet; false is ignored.
        viewModel.error.observe(this, Observer {
            if (it) {
                (activity as ParentActivity).showToast(R.string.error_connecting_to_weltevia)
                dismiss()
            }
        })

        // Filters each new list by the tab selected at that moment, e.g. with blueTab true only
        // members whose blueTeam is true are shown.
        viewModel.members.observe(this, Observer {

            adapter.setItems(it.filter { member ->
                blueTab == member.blueTeam
            })
        })

        requireView().close_icon.setOnClickListener { dismiss() }

        // The load is skipped for a null or non-numeric challengeId.
        challengeId?.toIntOrNull()?.let { viewModel.loadMembers(it) }

        // Peek height is the screen height minus 80dp, so the sheet opens almost full height; at
        // density 3 on a 2000px screen that is 2000 - 240 = 1760px.
        dialog?.setOnShowListener { dialogInterface ->
            BottomSheetBehavior.from<View>(
                    (dialogInterface as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)!!)
                    .peekHeight = Resources.getSystem().displayMetrics.heightPixels - getDpToPx(80)
        }

        requireView().tab_red.setOnClickListener {
            blueTab = false
            renderButtons()
        }

        requireView().tab_blue.setOnClickListener {
            blueTab = true
            renderButtons()
        }

        // The first call makes the tab colours and indicators match the team read from the
        // arguments.
        renderButtons()
    }

    private fun renderButtons() {
        // Without a context the colours are left unchanged, but the list below is still filtered.
        context?.let { ctx ->
            if (blueTab) {
                requireView().tab_blue.setTextColor(ContextCompat.getColor(ctx, R.color.group_member_tab_selected))
                requireView().tab_red.setTextColor(ContextCompat.getColor(ctx, R.color.group_member_tab_unselected))
                requireView().tab_blue_indicator.visibility = getVisibilityInvisibility(true)
                requireView().tab_red_indicator.visibility = getVisibilityInvisibility(false)
            } else {
                requireView().tab_blue.setTextColor(ContextCompat.getColor(ctx, R.color.group_member_tab_unselected))
                requireView().tab_red.setTextColor(ContextCompat.getColor(ctx, R.color.group_member_tab_selected))
                requireView().tab_blue_indicator.visibility = getVisibilityInvisibility(false)
                requireView().tab_red_indicator.visibility = getVisibilityInvisibility(true)

            }
        }

        // Does nothing until a member list has been posted; the members observer handles a list
        // that arrives later.
        viewModel.members.value?.let { members ->
            adapter.setItems(members.filter {
                blueTab == it.blueTeam
            })
        }
    }

}
