/*
 * Shows one filter's options as a dialog list and reports the chosen filter to the hosting
 * activity. newInstance puts the FilterType in the arguments, onCreate reads it back, and
 * onCreateView binds the views and picks an adapter for the same shared option objects. Clicks in
 * either adapter go to onClick, which changes the options' selected flags in place. In
 * single-select mode a click confirms at once; in multi-select mode the apply button confirms.
 */
package com.weltevia.android.features.category.v2.dialogs.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.ParentDialogFragment
import com.weltevia.android.features.category.model.FilterOption
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.isFilterButtonSelected
import com.weltevia.android.features.category.v2.dialogs.DialogResultListener
import com.weltevia.android.features.category.v2.filter.list.ImageListFilterAdapter
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.getVisibility

/**
 * The FilterType read in onCreate is shared with the adapters, so changes to option.selected show
 * in the list after notifyDataSetChanged.
 */
class ListFilterDialog : ParentDialogFragment() {

    lateinit var filter: FilterType


    @BindView(R.id.dialogTitle)
    lateinit var dialogTitle: AppCompatTextView

    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.apply_button)
    lateinit var apply_button: AppCompatTextView

    private var listener: OnItemClickListener<*>? = null

    fun setListener(listener: OnItemClickListener<*>) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = this.arguments
        if (bundle != null) {
            filter = bundle.getParcelable(FILTER)!!
        } else {
            dismiss()
        }

    }

    @OnClick(R.id.apply_button)
    internal fun apply() {
        confirm()
    }

    /**
     * The hosting activity must implement DialogResultListener, or the cast fails. Only the filter
     * id is passed on; the listener reads the selections from the same FilterType objects.
     */
    private fun confirm() {
        if (activity != null && isAdded) {
            val listener = activity as DialogResultListener?
            listener!!.onFilterChange(filter.id)
            val dialog = dialog
            dialog?.dismiss()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.fragment_categories_list_dialog, container, false)
        ButterKnife.bind(this, contentView)
        dialogTitle.text = filter.title
        val activity = activity!!
        val lm = LinearLayoutManager(activity)
        recycler.layoutManager = lm
        recycler.setHasFixedSize(true)
        // In single-select mode, when isFilterButtonSelected returns false, every option's
        // selected flag is reset to its default before the list is shown.
        if (!filter.isMultiSelect) {
            var selected = false
            if (filter.isFilterButtonSelected()) {
                selected = true
            }

            if (!selected) {
                for (option in filter.options) {
                    option.selected = option.default
                }
            }
        }

        // The option count picks the adapter: six options use ImageListFilterAdapter, five use
        // ListFilterAdapter.
        if (filter.options.size > 5) {
            recycler.adapter = ImageListFilterAdapter(activity, filter, this::onClick)
        } else {
            recycler.adapter = ListFilterAdapter(activity, filter.options, this::onClick)
        }

        apply_button.visibility = getVisibility(filter.isMultiSelect)
        return contentView
    }

    /**
     * The ALL option is always set to selected, never toggled, and it clears every other option.
     * Any other option is toggled. In single-select mode, options with a different value are
     * cleared first. Example: with A selected, tapping B clears A, sets B to true and confirms.
     * Tapping A again instead toggles it off.
     */
    fun onClick(selectedOption: FilterOption) {
        val key = selectedOption.key
        if (key.contentEquals(ImageListFilterAdapter.ALL)) {

            for (option in filter.options) {
                option.selected = false
            }
            selectedOption.selected = true
        } else {

            if (!filter.isMultiSelect) {
                for (option in filter.options) {
                    // Each option needs a non-null value here, or the !! throws.
                    if (!selectedOption.value.contentEquals(option.value!!)) {
                        option.selected = false
                    }
                }
            }
            selectedOption.selected = !selectedOption.selected
        }

        if (!filter.isMultiSelect) confirm()
        recycler.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog gets content, so it is called here, before
        // onCreateView's view is attached.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, when it exists: full width, with height set by the list.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {

        const val FILTER = "filter"

        /**
         * The filter goes into the arguments Bundle, which fragment recreation keeps and onCreate
         * reads under FILTER.
         */
        fun newInstance(filterType: FilterType): ListFilterDialog {
            val fragment = ListFilterDialog()
            val args = Bundle()
            args.putParcelable(FILTER, filterType)
            fragment.arguments = args
            return fragment
        }
    }

}
