// Stand-in for the billing library's BillingManager (served by no registry). Billing answers
// "unpaid": a purchase call does nothing, a price is empty, and the purchase listener is never
// called, except by a test through simulatePurchaseForTest.
package billing

import android.app.Activity
import android.content.Context
import support.PurchaseItem

class BillingManager private constructor() {
    private var purchaseListener: PurchaseListener? = null

    interface PurchaseListener {
        fun onPurchased(productId: String?, purchaseToken: String?)
        fun onPurchaseError(message: String?)
        fun onPurchaseCancelled()
    }

    fun initBilling(context: Context, inAppProductIds: List<String>, subscriptions: List<PurchaseItem>) {}

    /** Starts a purchase; nothing is ever bought here. */
    fun purchase(activity: Activity, productId: String, inApp: Boolean) {}

    /** The product's price; empty, as no store answers. */
    fun getPrice(productId: String): String = ""

    fun setPurchaseListener(listener: PurchaseListener) {
        purchaseListener = listener
    }

    /** For tests only: reports a purchase of productId to the listener, as the store would. */
    fun simulatePurchaseForTest(productId: String, purchaseToken: String?) {
        purchaseListener?.onPurchased(productId, purchaseToken)
    }

    companion object {
        private val instance = BillingManager()

        @JvmStatic
        fun getInstance(): BillingManager = instance
    }
}
