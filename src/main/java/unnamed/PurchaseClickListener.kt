/*
 * Click listener for a PurchaseConsumeActivity whose caseId picks the action. Case 0 starts a
 * purchase for the selected pack. Any other caseId records consent to the policy, tells the
 * analytics logger, and hides the consent layout. The purchase path reads activity.pendingItems,
 * which PurchaseObserverCallback's case 2 fills from store product details.
 */
package unnamed

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.android.billingclient.api.ProductDetails
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.inapp.viewmodel.PurchaseViewModel

class PurchaseClickListener(val activity: PurchaseConsumeActivity, val caseId: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (caseId)
        {
            0 ->
            {
                LogUtil.e("### Launch Billing Flow ###")

                // Returns when less than 500 ms have passed since activity.clickedTimeMillis, so a
                // click at 300 ms does nothing.
                if (SystemClock.elapsedRealtime() - activity.clickedTimeMillis < 500L)
                {
                    LogUtil.e("## onClickedPurchase :: RETURN @@@@@@@")
                    return
                }

                // null until a pack is selected
                val selectedInAppItem = activity.selectedConsumableInfo

                if (selectedInAppItem == null)
                {
                    LogUtil.e("## onClickedPurchase :: selectedInAppConsumableInfo has not been initialized @@@@@@@")
                    return
                }

                LogUtil.e("## onClickedPurchase :: productId :: " + selectedInAppItem.productId)

                // While billing is pending, the click is ignored and no analytics event is sent.
                if (activity.viewModel.state.value != PurchaseViewModel.BillingState.STATE_PENDING)
                {
                    // With no store details for the product id, no server try is made, but the
                    // AddToCart event below is still logged.
                    val productDetails: ProductDetails? = activity.pendingItems[selectedInAppItem.productId]

                    if (productDetails != null)
                        activity.viewModel.requestTryToServer(activity.apiService, activity, selectedInAppItem, productDetails)

                    val firebaseParameters: Bundle = Bundle()
                    firebaseParameters.putString("Language", activity.context.getString(R.string.extra_url))
                    firebaseParameters.putString("UserIdx", activity.appPref.userIdx)
                    firebaseParameters.putString("ProductId", selectedInAppItem.productId)
                    firebaseParameters.putString("Price", selectedInAppItem.price)

                    activity.analyticsEventLogger.setFirebaseAnalyticsEvent("InAppPurchase_AddToCart", firebaseParameters)
                }
            }
            else ->
            {
                activity.appPref.isGrantedConsentPolicy = true
                activity.analyticsEventLogger.setConsentPolicy()
                activity.binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.GONE
            }
        }
    }
}
