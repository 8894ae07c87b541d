/*
 * Shows a subscription screen whose texts, buttons and plan list come from carousel plan data
 * loaded through a view model. onViewCreated builds the view model, which registers observers and
 * starts the load, and then attaches the bottom sheet. When plans arrive, fillContent fills each
 * view or hides it when its field is null, and calls initContentModal only when showPlansModal is
 * set. The selected plan is shared between the modal's list and its button: viewModel.currentPlan
 * holds its product id, and each Plan's selected flag drives the adapter. Every subscribe tap
 * hands a product id to onSubscribeClickListener.
 */
package com.weltevia.android.features.carousel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.carousel.model.CarouselPlans
import com.weltevia.android.features.carousel.model.Plan
import com.weltevia.android.features.subscribe.SubFragment
import com.weltevia.android.features.subscribe.SubscribeFragmentViewModel
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.TextLinkClickListener
import com.weltevia.android.util.Utils
import com.weltevia.android.views.LinkEnabledTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class SubscribeFragmentV3 : SubFragment(), TextLinkClickListener, OnItemClickListener<Plan> {
  /**
   * Created in initViewModel during onViewCreated, so reading it before then throws.
   */
  lateinit var viewModel: SubscribeFragmentViewModel
  /**
   * Assigned in onViewCreated right after the view model; showModal and the collapse callback
   * depend on it.
   */
  lateinit var sheetBehavior: BottomSheetBehavior<*>
  /**
   * Assigned only by initContentModal when the plan list is non-null; onItemClicked calls
   * notifyDataSetChanged on it.
   */
  lateinit var adapter: ModalPlanAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViewModel()
    sheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.modal_bottom_sheet))
    sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      @SuppressLint("SwitchIntDef")
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // A collapse, whether dragged by the user or set by the modal_hide click, fades the
        // modal_hide overlay out over 200 ms and then sets it GONE so it no longer covers the
        // screen.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          requireView().findViewById<View>(R.id.modal_hide).animate().alpha(0f).setDuration(200)
            .withEndAction { requireView().findViewById<View>(R.id.modal_hide).visibility = View.GONE }
            .start()
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // The base call's result is ignored; this layout holds every view id looked up below.
    return inflater.inflate(R.layout.fragment_monthly, container, false)
  }

  private fun initViewModel() {
    viewModel = SubscribeFragmentViewModel(apiService, analyticsProvider)
    // Observed with the fragment as lifecycle owner; a null value means no plans could be offered
    // and shows the purchase-unavailable error instead.
    viewModel.carouselPlans.observe(this, Observer { cp ->
      if (cp != null) {
        fillContent(cp)
      } else {
        showToast(R.drawable.ic_toast_error, getString(R.string.error_google_play_purchase_not_available))
      }
    })
    // The error stream carries a string resource id; null values are ignored.
    viewModel.error.observe(this, Observer<Int?> { id ->
      if (id != null) {
        showToast(R.drawable.ic_toast_error, getString(id))
      }
    })
    // Called after both observers are registered so the loaded plans and any error reach them.
    viewModel.loadCarouselPlans()
  }

  /**
   * Each optional field of viewData either fills its view or hides that view, so the layout
   * collapses around missing text.
   */
  private fun fillContent(content: CarouselPlans) {
    if (content.viewData?.backgroundImage != null) {
      Picasso.get()
        .load(content.viewData?.backgroundImage)
        .centerCrop()
        .fit()
        .into(requireView().findViewById<ImageView>(R.id.monthly_bg_image))
    }
    if (content.viewData?.title != null) {
      requireView().findViewById<TextView>(R.id.monthly_title)
        .text = content.viewData?.title
    } else {
      requireView().findViewById<TextView>(R.id.monthly_title).visibility = View.GONE
    }
    if (content.viewData?.topCaption != null) {
      requireView().findViewById<TextView>(R.id.monthly_nudge)
        .text = content.viewData?.topCaption
    } else {
      requireView().findViewById<TextView>(R.id.monthly_nudge).visibility = View.GONE
    }
    if (content.viewData?.description != null) {
      // Utils.dynamicPricing receives the first plan's product id, or an empty string when there
      // are no plans.
      requireView().findViewById<TextView>(R.id.monthly_subtitle)
        .text = Utils.dynamicPricing(
        content.viewData?.description,
        content.viewData?.plans?.getOrNull(0)?.productId ?: ""
      )
    } else {
      requireView().findViewById<TextView>(R.id.monthly_subtitle).visibility = View.GONE
    }
    if (content.viewData?.subtitles != null) {
      requireView().findViewById<RecyclerView>(R.id.monthly_subtitles).adapter =
        SubtitlesAdapter(content.viewData?.subtitles!!)
    } else {
      requireView().findViewById<RecyclerView>(R.id.monthly_subtitles).visibility = View.GONE
    }
    // A null plan list finishes the activity; an empty list leaves the primary button with its
    // layout text and hides the secondary button.
    if (content.viewData?.plans != null) {
      if (content.viewData?.plans?.size!! > 0) {
        requireView().findViewById<TextView>(R.id.monthly_cta)
          .text = Utils.dynamicPricing(
          content.viewData?.plans?.get(0)?.cta,
          content.viewData?.plans?.get(0)?.productId
        )
        requireView().findViewById<TextView>(R.id.monthly_cta)
          .setOnClickListener {
            onSubscribeClickListener?.onSubscribeClick(
              content.viewData?.plans?.get(0)?.productId
            )
          }
      }
      // The second plan drives the secondary button; its footer is only made visible when
      // ctaFooter is present.
      if (content.viewData?.plans?.size!! > 1) {
        if (content.viewData?.plans?.get(1)?.ctaFooter != null) {
          requireView().findViewById<TextView>(R.id.monthly_secondary_cta_footer)
            .text = content.viewData?.plans?.get(1)?.ctaFooter
          requireView().findViewById<TextView>(R.id.monthly_secondary_cta_footer)
            .visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.monthly_secondary_cta)
          .text = Utils.dynamicPricing(
          content.viewData?.plans?.get(1)?.cta,
          content.viewData?.plans?.get(1)?.productId
        )
        requireView().findViewById<TextView>(R.id.monthly_secondary_cta)
          .paint
          .isUnderlineText = true
        // Opens the plans modal when configured, otherwise subscribes to the second plan
        requireView().findViewById<TextView>(R.id.monthly_secondary_cta)
          .setOnClickListener {
            // Only an explicit true opens the modal; null or false subscribes to the second plan
            // directly.
            if (content.viewConfig?.showPlansModal != null) {
              if (content.viewConfig?.showPlansModal!!) {
                showModal()
              } else {
                onSubscribeClickListener?.onSubscribeClick(
                  content.viewData?.plans?.get(1)?.productId
                )
              }
            } else {
              onSubscribeClickListener?.onSubscribeClick(
                content.viewData?.plans?.get(1)?.productId
              )
            }
          }
      } else {
        requireView().findViewById<TextView>(R.id.monthly_secondary_cta).visibility = View.GONE
      }
    } else {
      activity!!.finish()
    }
    if (content.viewData?.finePrintText != null) {
      requireView().findViewById<LinkEnabledTextView>(R.id.monthly_footer_text)
        .text = content.viewData?.finePrintText
      Utils.addLinks(
        requireView().findViewById<LinkEnabledTextView>(R.id.monthly_footer_text),
        this, content.viewData?.finePrintText,
        ContextCompat.getColor(activity!!, R.color.gray_020)
      )
    } else {
      requireView().findViewById<LinkEnabledTextView>(R.id.monthly_footer_text).visibility = View.GONE
    }
    // The progress animation is hidden and the content shown only after every field has been
    // filled.
    requireView().findViewById<LottieAnimationView>(R.id.progress).setVisibility(View.GONE)
    requireView().findViewById<LinearLayout>(R.id.monthly_content).setVisibility(View.VISIBLE)
    // Any non-null showPlansModal builds the modal, so with false the modal is still populated
    // even though the secondary button never opens it.
    if (content.viewConfig?.showPlansModal != null) {
      initContentModal(content)
    }
  }

  private fun initContentModal(content: CarouselPlans) {
    if (content.viewData?.modalTitle != null) {
      requireView().findViewById<TextView>(R.id.modal_title)
        .text = content.viewData?.modalTitle
    }
    if (content.viewData?.modalCta != null) {
      requireView().findViewById<TextView>(R.id.modal_cta)
        .text = content.viewData?.modalCta
    }
    if (content.viewData?.finePrintText != null) {
      requireView().findViewById<LinkEnabledTextView>(R.id.modal_footer_text)
        .text = content.viewData?.finePrintText
      Utils.addLinks(
        requireView().findViewById<LinkEnabledTextView>(R.id.modal_footer_text),
        this, content.viewData?.finePrintText,
        ContextCompat.getColor(activity!!, R.color.gray_020)
      )
    } else {
      requireView().findViewById<LinkEnabledTextView>(R.id.modal_footer_text).visibility = View.GONE
    }
    if (content.viewData?.plans != null) {
      if (content.viewData?.plans?.size!! > 0) {
        // The first plan is preselected both in the view model and in its selected flag, so the
        // modal button works before any list tap.
        viewModel.currentPlan = content.viewData?.plans?.get(0)?.productId
        content.viewData?.plans?.get(0)?.selected = true
      }
      // Passing this as the listener routes list taps to onItemClicked, which changes the
      // selection.
      adapter = ModalPlanAdapter(content.viewData?.plans!!, this)
      requireView().findViewById<RecyclerView>(R.id.modal_plans).adapter = adapter
    } else {
      requireView().findViewById<RecyclerView>(R.id.modal_plans).setVisibility(View.GONE)
    }
    requireView().findViewById<TextView>(R.id.modal_cta)
      .setOnClickListener {
        // Reads currentPlan at tap time, so it subscribes to whichever plan was selected last.
        onSubscribeClickListener?.onSubscribeClick(viewModel.currentPlan)
      }
  }

  fun showModal() {
    // Expands the sheet, makes the overlay dismiss it on tap, and fades the overlay in.
    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    requireView().findViewById<View>(R.id.modal_hide).setOnClickListener { view: View ->
      view.animate().alpha(0f).setDuration(200)
        .withEndAction { requireView().findViewById<View>(R.id.modal_hide).visibility = View.GONE }
        .start()
      // Collapsing here also triggers the sheet callback, which runs the same fade-out.
      sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
    // The overlay is set VISIBLE when the fade starts because an earlier fade-out left it GONE
    // with alpha 0.
    requireView().findViewById<View>(R.id.modal_hide).animate().alpha(1f).setDuration(200)
      .withStartAction { requireView().findViewById<View>(R.id.modal_hide).visibility = View.VISIBLE }
      .start()
  }

  /**
   * The clicked plan becomes the current plan, and selected flags are rewritten so only plans with
   * its product id are marked; with plans A, B and C, a tap on B leaves A false, B true and C
   * false.
   */
  override fun onItemClicked(item: Plan) {
    viewModel.currentPlan = item.productId
    // Nothing happens beyond setting currentPlan when the view model holds no plans.
    viewModel.carouselPlans.value?.viewData?.plans?.let { plans ->
      plans.forEach {
        it.selected = item.productId == it.productId
      }
      // A full refresh redraws both the old and the new selection.
      adapter.notifyDataSetChanged()
    }
  }

  override fun onTextLinkClick(textView: View, clickedString: String) {
    // Every link tap is tracked under the same event, even one that matches neither string below.
    analyticsProvider.track("signupTos")
    // The clicked text is compared with the localized link labels, so it must equal the strings
    // Utils.addLinks marked as links.
    if (clickedString == getString(R.string.privacy_policy)) {
      openUrl(getString(R.string.weltevia_privacy))
    } else if (clickedString == getString(R.string.terms_of_service)) {
      openUrl(getString(R.string.weltevia_tos))
    }
  }

  companion object {
    @JvmOverloads
    @JvmStatic
    fun newInstance(): SubscribeFragmentV3 {
      // Takes no arguments; all content comes from the view model after the view is created.
      return SubscribeFragmentV3()
    }
  }
}
