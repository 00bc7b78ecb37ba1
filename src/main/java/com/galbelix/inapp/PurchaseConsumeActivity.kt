/*
 * Hosts the consumable-coin purchase screen. onCreate reads the launching intent and builds the
 * locale-adjusted context and API service. It then sets up the billing client through
 * PurchaseViewModel and subscribes to the view model's LiveData streams before laying out the
 * toolbar, item list, purchase button and in-app webview. Item taps store the chosen product and
 * click time in public fields, and billing and server results arrive through observer objects that
 * are handed this activity. The back gesture, toolbar up arrow and the dialog OK listeners all
 * leave through finishPurchase, which disconnects billing before finishing.
 */
package com.galbelix.inapp

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.databinding.ActivityPurchaseBinding
import com.galbelix.inapp.viewmodel.PurchaseViewModel
import com.galbelix.network.ApiService
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.ResInAppInfo
import com.galbelix.view.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AppCallbacks
import unnamed.ConsentLayoutClickListener
import unnamed.PurchaseClickListener
import unnamed.PurchaseObserverCallback
import unnamed.joinUrl

@AndroidEntryPoint
class PurchaseConsumeActivity : Hilt_PurchaseConsumeActivity() {

    /**
     * Inflated in onCreate before setContentView; every view reference below goes through it, so
     * touching it earlier throws for an uninitialised lateinit.
     */
    lateinit var binding: ActivityPurchaseBinding
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes while the
     * billing connection lives on it.
     */
    val viewModel: PurchaseViewModel by viewModels()

    // apiService
    lateinit var apiService: ApiService
    /**
     * Context returned by AppController.setLocale(); user-visible strings here are read through it
     * rather than through the activity itself.
     */
    lateinit var context: Context

    /**
     * Server language captured once in onCreate for the in-app webview URL; the privacy-policy
     * link instead reads appPref.serverLanguage at tap time.
     */
    var serverLan: String? = null
    /**
     * Count passed in the intent as a string; "0", which is also the fallback when the extra is
     * missing, hides the shortage notice in setupSetting.
     */
    lateinit var insufficientCoin: String
    /**
     * Null until ConsumeItemClickListener stores the tapped item, together with an elapsedRealtime
     * timestamp in clickedTimeMillis.
     */
    var selectedConsumableInfo: ResInAppInfo.InAppConsumableInfo? = null

    // time of the last item click
    var clickedTimeMillis : Long = 0

    companion object {
        const val ZERO_VALUE = 0
    }

    val pendingItems = HashMap<String, ProductDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the API service is built and before any string lookup, since both use
        // this context.
        context = AppController.getGlobalApplication().setLocale()
        apiService = RetrofitBuilderGlobal(context).apiService
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        serverLan = appPref.serverLanguage
        setContentView(binding.root)

        // Registered with this activity as lifecycle owner, so a back press while the screen is
        // active disconnects billing through finishPurchase instead of only finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishPurchase()
            }
        })

        // get webUserIdx from intent
        intent?.run {
            // Overwrites the stored preference on every open; getStringExtra returns null when the
            // extra is absent, so a missing extra writes null.
            appPref.webUserIdx = getStringExtra("web_user_idx")
            insufficientCoin = getStringExtra("insufficient_coins") ?: "0"

            // Dev log
            LogUtil.e("## onCreate :: webUserIdx :: ${appPref.webUserIdx} | insufficientCoins :: $insufficientCoin")
        }

        // Analytics payload: the language value comes from the extra_url string resource of the
        // locale context, and the user comes from stored preferences.
        val bundle = Bundle().apply {
            putString("Language", context.getString(R.string.extra_url))
            putString("UserIdx", appPref.userIdx)
        }
        analyticsEventLogger.setFirebaseAnalyticsEvent("InAppPurchase_Open", bundle)

        viewModel.initializeSelectedCoin()
        // The client must exist before connectToPlayBillingService is called; the view model
        // receives the builder, not a built client.
        viewModel.createBillingClient(
            BillingClient.newBuilder(context)
        )
        viewModel.connectToPlayBillingService()

        // Each stream gets its own observer tied to this activity's lifecycle, with a distinct
        // integer code per callback class; LiveData hands an already-set value to a newly active
        // observer, so results posted during connection are still seen.
        viewModel.run {
            clientIsReady.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 1))
            resInAppProduct.observe(this@PurchaseConsumeActivity, PurchaseResultHandler(this@PurchaseConsumeActivity, 0))
            productDetailList.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 2))
            resPaymentTry.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 3))
            purchaseUpdateLiveData.observe(this@PurchaseConsumeActivity, PurchaseResultHandler(this@PurchaseConsumeActivity, 1))
            resPaymentComplete.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 4))
            purchaseErrorBillingResultLiveData.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 5))
            dialogMsg.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 6))
            networkError.observe(this@PurchaseConsumeActivity, PurchaseObserverCallback(this@PurchaseConsumeActivity, 0))
        }

        // Window-inset handling for the toolbar, the bottom purchase-button area and the consent
        // banner, each with its own AppCallbacks code.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarPurchase, AppCallbacks(1))
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutBtnPurchase, AppCallbacks(2))
        ViewCompat.setOnApplyWindowInsetsListener(binding.includeConsentPolicy.layoutConsentPolicy, AppCallbacks(3))

        // setting data
        setupSetting()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // android.R.id.home is the up arrow enabled in setupSetting; returning true consumes
            // the event so the default up handling does not also run.
            android.R.id.home -> {
                finishPurchase()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setConsentPolicyLanguage() {
        binding.includeConsentPolicy.consentTitle.text = context.getString(R.string.consent_policy_title)
        // Builds the consent text with a clickable span on the privacy-policy phrase found inside
        // the description string.
        binding.includeConsentPolicy.consentDesc.text = Util.setStringClickableSpan(
            context.getString(R.string.consent_policy_desc),
            context.getString(R.string.privacy_policy),
            Util.getColor(context, R.color.color_black),
            false,
            true,
            object : BaseActivity.IListenerClickableSpan {
                override fun onClickClickableSpan() {
                    // Joins the app domain, the current server language and the privacy terms
                    // path, then opens that page in a new webview screen under the extra_url
                    // bundle key.
                    val privateTermsUrl = AppController.getGlobalApplication().domain.joinUrl(appPref.serverLanguage, "/help/private_terms")
                    LogUtil.e("private policy url :: $privateTermsUrl")
                    val bundle = Bundle().apply {
                        putString("extra_url", privateTermsUrl)
                    }
                    openNewWebview(bundle)
                }
            }
        )
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        binding.includeConsentPolicy.consentDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showConsentPolicyNoti() {
        // Base behaviour runs first; only then is the banner shown and its two click listeners
        // attached.
        super.showConsentPolicyNoti()
        binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.VISIBLE
        // consent policy noti button
        binding.includeConsentPolicy.layoutConsentPolicy.setOnClickListener(ConsentLayoutClickListener(1))
        // Close uses PurchaseClickListener code 1, while the purchase button in setupSetting uses
        // code 0.
        binding.includeConsentPolicy.btnCloseConsent.setOnClickListener(PurchaseClickListener( this@PurchaseConsumeActivity, 1))
    }

    override fun hideConsentPolicyNoti() {
        super.hideConsentPolicyNoti()
        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
        binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.GONE
    }

    private fun setupSetting() {
        setSupportActionBar(binding.toolbarPurchase)
        // The title lives in a custom TextView inside the toolbar, so the action bar's own title
        // is blanked below to avoid showing two.
        binding.toolbarPurchase.findViewById<TextView>(R.id.txt_toolbar_title)?.run {
            text = this@PurchaseConsumeActivity.context.getString(R.string.inapp_consumable_purchase_clovers)
        }
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_left_setting)
        }

        // title
        binding.titleItems.text = context.getString(R.string.inapp_consumable_clover_items)

        // purchase button
        binding.btnPurchase.text = context.getString(R.string.inapp_consumable_purchase)
        binding.btnPurchase.setOnClickListener(PurchaseClickListener(this, 0))

        // insufficient coin notice
        if (insufficientCoin == "0") {
            binding.txtInsufficientCoin.visibility = View.GONE
        } else {
            binding.txtInsufficientCoin.visibility = View.VISIBLE
            // Only the exact string "0" hides the notice; for example "150" shows the formatted
            // message, with "150" passed as the substring to color in colorPrimary.
            binding.txtInsufficientCoin.text = Util.setStringColor(
                context.getString(R.string.inapp_consumable_insufficient_coin, insufficientCoin),
                insufficientCoin,
                Util.getColor(this, R.color.colorPrimary),
                true,
                true
            )
        }

        // the item list does not scroll on its own
        binding.recyclerview.isNestedScrollingEnabled = false
        binding.recyclerview.layoutManager = LinearLayoutManager(this)

        // transparent webview background
        binding.webviewInapp.setBackgroundColor(Util.getColor(context, R.color.transparent))

        LogUtil.d("loadWebview")
        // The URL joins the app domain, serverLan and the inapp_webview_url path; a null serverLan
        // is passed to joinUrl as it is.
        val urlInappWebview = AppController.getGlobalApplication().domain.joinUrl(
            serverLan,
            getString(R.string.inapp_webview_url)
        )
        LogUtil.e("urlInappWebview :: $urlInappWebview")
        binding.webviewInapp.loadUrl(urlInappWebview)
    }


    /**
     * Thin suspend wrapper that forwards the product list to the given activity's view model, so a
     * coroutine needs only an activity reference.
     */
    suspend fun handleProductIdsCoroutine(activity: PurchaseConsumeActivity, productList: List<QueryProductDetailsParams.Product>) {
        activity.viewModel.requestQueryProductDetails(productList)
    }

    /**
     * Forwards the purchase to the given activity's view model for consumption.
     */
    suspend fun observePurchaseCoroutine(activity: PurchaseConsumeActivity, purchase: Purchase) {
        activity.viewModel.consumePurchase(purchase)
    }

    /**
     * Shared exit path: disconnecting before finish keeps the billing connection from outliving
     * the screen.
     */
    fun finishPurchase() {
        LogUtil.d("= finishPurchase")
        viewModel.disconnectBillingClient()
        finish()
    }
}
