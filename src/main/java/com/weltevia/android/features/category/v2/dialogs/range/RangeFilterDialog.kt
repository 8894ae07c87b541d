/*
 * Shows a dialog where the user picks a sub-range of a filter's numeric bounds on a stepped
 * slider, then reports the choice to the hosting activity. newInstance packs the filter into the
 * arguments and onCreate reads it back, so the filter is ready before onCreateView builds the
 * slider. The slider listeners write the selected minimum and maximum straight into that filter
 * object and refresh the description text. The apply button passes only the filter id to the
 * activity, which must implement DialogResultListener.
 */
package com.weltevia.android.features.category.v2.dialogs.range

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.ParentDialogFragment
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.getRangeMaxReadableValue
import com.weltevia.android.features.category.model.getRangeMinReadableValue
import com.weltevia.android.features.category.v2.dialogs.DialogResultListener

import kotlin.math.roundToInt

import me.bendik.simplerangeview.SimpleRangeView

class RangeFilterDialog : ParentDialogFragment() {

    @BindView(R.id.dialog_title)
    lateinit var dialogTitle: AppCompatTextView

    @BindView(R.id.dialog_description)
    lateinit var dialogDescription: AppCompatTextView

    @BindView(R.id.range_view)
    lateinit var rangeView: SimpleRangeView

    /**
     * Shared mutable state: the slider listeners change its minimum.selected and maximum.selected
     * in place, and onCreateView reads it, so it must be set in onCreate first.
     */
    lateinit var filter: FilterType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // The dialog is dismissed only when there are no arguments at all.
            filter = getParcelable<FilterType>(FILTER)!!
        } ?: dismiss()
    }

    @OnClick(R.id.dialog_apply_button)
    internal fun apply() {
        if (activity != null && isAdded()) {
            // The cast throws if the host activity does not implement DialogResultListener.
            val resultListener = activity as DialogResultListener
            resultListener.onFilterChange(filter.id)
            dialog?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_categories_range_dialog, container, false)

        ButterKnife.bind(this, view)

        dialogTitle.text = filter.title

        // A selected value of zero or below counts as unset, so the thumb falls back to the
        // filter's own bound.
        val rangeMinSelectedValue = if (filter.minimum.selected > 0)  filter.minimum.selected else  filter.minimum.value
        val rangeMaxSelectedValue = if (filter.maximum.selected > 0) filter.maximum.selected else filter.maximum.value

        // One tick per step, counting both ends; for example, min 0, max 100 and step 10 give
        // round(10) + 1 = 11 ticks, indices 0 to 10.
        rangeView.setCount(((filter.maximum.value - filter.minimum.value).toDouble() / filter.step).roundToInt() + 1)

        // Start uses integer division, which floors, while end rounds; with min 0, step 10 and a
        // selected start of 25, start is index 2.
        rangeView.start = (rangeMinSelectedValue - filter.minimum.value) / filter.step
        rangeView.end = ((rangeMaxSelectedValue - filter.minimum.value).toDouble() / filter.step).roundToInt()
        rangeView.showActiveTicks = false

        rangeView.setOnChangeRangeListener(object : SimpleRangeView.OnChangeRangeListener {
            override fun onRangeChanged(rangeView: SimpleRangeView, start: Int, end: Int) {
                // A tick index maps back to a value as min + index × step.
                filter.minimum.selected = filter.minimum.value + start * filter.step
                filter.maximum.selected = filter.minimum.value + end * filter.step
                // The last tick can pass the real maximum when the range isn't a multiple of the
                // step: with min 0, max 95 and step 10 there are 11 ticks, so index 10 gives 100,
                // which is clamped to 95.
                if (filter.maximum.selected > filter.maximum.value) filter.maximum.selected = filter.maximum.value
                updateDescription()
            }
        })

        // Handles a single thumb being dragged, with the same mapping and clamp as the range
        // listener.
        rangeView.setOnTrackRangeListener(object : SimpleRangeView.OnTrackRangeListener {
            override fun onEndRangeChanged(rangeView: SimpleRangeView, end: Int) {
                filter.maximum.selected = filter.minimum.value + end * filter.step
                if (filter.maximum.selected > filter.maximum.value) filter.maximum.selected = filter.maximum.value
                updateDescription()
            }

            override fun onStartRangeChanged(rangeView: SimpleRangeView, start: Int) {
                filter.minimum.selected = filter.minimum.value + start * filter.step
                updateDescription()
            }
        })

        // Fills in the text for the starting selection before any slider event happens.
        updateDescription()

        return view
    }

    /**
     * Produces text such as "Between X and Y units", using the filter's readable min and max and
     * its unit name.
     */
    fun  updateDescription() {
        dialogDescription.text = StringBuilder("Between ")
                .append(filter.getRangeMinReadableValue())
                .append(" and ")
                .append(filter.getRangeMaxReadableValue())
                .append(" ")
                .append(filter.units.fullName)
                .toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature is requested here, before the dialog's content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog as wide as the screen, with its height wrapping the content.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window!!.setLayout(width, height)
    }

    companion object {

        const val FILTER = "filter"

        /**
         * Stores the filter under FILTER, the key that onCreate reads it back from.
         */
        fun newInstance(filterType: FilterType): RangeFilterDialog {
            val fragment = RangeFilterDialog()
            val bundle = Bundle()
            bundle.putParcelable(FILTER, filterType)
            fragment.arguments = bundle
            return fragment
        }

    }
}
