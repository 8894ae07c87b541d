package com.weltevia.android.features.subscribe

import android.content.Intent
import android.os.Bundle
import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.util.Utils
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.Constants
import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Base of the screens that sell a subscription through Google Play billing. A purchase counts only
 * once the backend (v1/purchase/android) has accepted it and answered with the member: the stored
 * user then carries the new membership. Without a billing service nothing can be bought.
 */
open class BillingActivity : MainAppCompatActivity(), BillingProcessor.IBillingHandler {

    /** Null while the device has no billing service. */
    var bp: BillingProcessor? = null

    @JvmField
    val subscribeClickListener = object : OnSubscribeClickListener {
        override fun onSubscribeClick(productId: String?) {
            if (productId.isNullOrEmpty()) return
            analyticsProvider.subscribe(productId, "attempt", true)
            val processor = bp
            if (processor != null && BillingProcessor.isIabServiceAvailable(this@BillingActivity)) {
                processor.subscribe(this@BillingActivity, productId)
            } else {
                showError()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No licence key is kept in the app: the backend verifies every purchase.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp = BillingProcessor(this, null, this)
        } else {
            Timber.w("No billing service on this device")
        }
    }

    fun showError() {
        showToast(R.drawable.ic_toast_error, getString(R.string.error_google_play_purchase_not_available))
    }

    /**
     * Fills the store details of the products the metadata lists, so prices can be shown.
     */
    override fun onBillingInitialized() {
        val products = metadataProvider.getMetadata()?.products?.android ?: return
        products.forEach { product ->
            product.skuDetails = bp?.getSubscriptionListingDetails(product.productId)
                ?: bp?.getPurchaseListingDetails(product.productId)
        }
        Utils.productsList = products
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // The store's signed receipt goes to the backend, which checks it.
        val params = mapOf<String, Any>(
            "productId" to productId,
            "orderId" to (details?.orderId ?: ""),
            "purchaseToken" to (details?.purchaseToken ?: ""),
            "purchaseData" to (details?.purchaseInfo?.responseData ?: ""),
            "signature" to (details?.purchaseInfo?.signature ?: "")
        )
        disposables.add(apiService.purchaseOnDemand(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                userRepository.setUser(user)
                analyticsProvider.subscribe(productId, if (user.isActiveMember) "success" else "failure", true)
                if (user.isActiveMember) {
                    ParentActivity.isNewSubscriber = true
                    finish()
                } else {
                    showError()
                }
            }, {
                Timber.e(it)
                analyticsProvider.subscribe(productId, "failure", true)
                showToast(R.drawable.ic_toast_error, getString(R.string.error_server_error))
            }))
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Timber.e(error, "Billing error %d", errorCode)
        if (errorCode != Constants.BILLING_RESPONSE_RESULT_USER_CANCELED) showError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (bp?.handleActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        bp?.release()
        super.onDestroy()
    }
}
