package com.galbelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.*
import com.facebook.appevents.AppEventsLogger
import com.galbelix.common.AppPreferences
import com.galbelix.common.Const
import com.galbelix.helper.JSBridge
import com.galbelix.inapp.ItemHolderConsumable
import com.galbelix.inapp.PurchaseConsumeActivity
import com.galbelix.inapp.viewmodel.BillingUpdateListener
import com.galbelix.inapp.viewmodel.PurchaseViewModel.BillingState
import com.galbelix.inapp.viewmodel.PurchasesQueryListener
import com.galbelix.view.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.time.Duration
import java.util.Currency
import kotlin.coroutines.Continuation
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.*
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The coin store on the real Play Billing client, which finds no billing service here. Only these
 * tests hand the store a connected result, product details or a paid purchase, through the store's
 * own billing callbacks. The shadows only record what the store asks of the libraries; the consume
 * call still goes on to the real client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w360dp-h1000dp", // every pack row is bound (the pre-selection happens on binding)
    shadows = [PurchaseTest.Consume::class, PurchaseTest.Firebase::class, PurchaseTest.Facebook::class],
    instrumentedPackages = ["com.android.billingclient.api.BillingClientKotlinKt", "com.google.firebase.analytics", "com.facebook.appevents"]
)
class PurchaseTest {
    @get:Rule
    val standIn = StandInRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads and writes the same preferences the store uses, so the test can plant a user index and
     * read back the order number and price the store saved.
     */
    private val pref by lazy { AppPreferences(app) }
    /**
     * One OK result serves as the answer to setup, to purchase queries and to purchase updates.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    /**
     * The main looper is idled by hand, so time moves only when a test advances it; this drives
     * the retry timer and the 500 ms tap guard.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        // These lists are static and the shadows keep adding to them across tests, so they are
        // emptied before each test.
        consumed.clear(); events.clear(); purchases.clear()
    }

    @Test
    fun opensWithShortfallNoticeAndInfoPage() {
        val store = open("250")
        assertEquals("77", pref.webUserIdx)
        assertEquals("77", events["InAppPurchase_Open"]?.getString("UserIdx"))
        assertEquals("Buy coins", store.findViewById<TextView>(R.id.txt_toolbar_title)!!.text.toString())
        assertEquals("You need 250 more coins.", store.binding.txtInsufficientCoin.text.toString())
        assertEquals(standIn.api.baseUrl() + "en/coin/notice", shadowOf(store.binding.webviewInapp).lastLoadedUrl)
        // A second store opened without insufficient_coins hides the shortfall line.
        assertEquals(View.GONE, open().binding.txtInsufficientCoin.visibility)
    }

    @Test // Without a billing service: no message, a retry 1 s later, nothing asked of the server
    fun billingUnavailableRetriesAndChargesNothing() {
        // Taken before the store opens, so the 999 ms below is counted from before its first
        // connect attempt.
        val start = SystemClock.uptimeMillis()
        val store = open()
        // The retry delay is private, so it is read by reflection.
        val delay = store.viewModel.javaClass.getDeclaredField("retryDelay").apply { isAccessible = true }
        // Example: if opening took 200 ms, this idles 799 ms and stops just short of the 1 s
        // retry. The field already holds 2000 at that point, and once the retry runs it holds at
        // least 4000, so each retry waits longer.
        looper.idleFor(Duration.ofMillis(start + 999 - SystemClock.uptimeMillis()))
        assertEquals(2000L, delay.get(store.viewModel))
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(delay.get(store.viewModel) as Long >= 4000L)
        store.binding.btnPurchase.performClick()
        // The sleep gives any background request time to post its answer, and idle then runs it.
        // Only after that do the checks show that nothing reached the server and no dialog
        // appeared.
        Thread.sleep(300); looper.idle()
        assertTrue(standIn.api.requests().none { it.endpoint() in setOf("get_pay_info", "payment") })
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test // A purchase Play still holds when billing connects is reported and consumed
    fun purchaseOwnedOnConnectIsReportedAndConsumed() {
        // The first store creates a real try order on the server. The purchase handed to the
        // second store carries that order number.
        val order = tried(listed(open()))
        val store = open()
        // Hands the store a purchase that Play still holds, as the query made on connect would
        // return it.
        PurchasesQueryListener(store.viewModel).onQueryPurchasesResponse(ok, mutableListOf(purchase(order)))
        waitUntil { store.isFinishing }
        assertEquals("completed", standIn.api.order(order).status())
        assertEquals(listOf("token-1"), consumed)
    }

    @Test
    fun connectedStoreAsksTheServerForItsCatalogue() {
        val store = ready(open())
        // The catalogue request is expected to carry the dummy parameter with the value "dummy".
        assertEquals("dummy", standIn.api.last("get_pay_info")?.params()?.get("dummy"))
        // The store's product ids must match the server's catalogue in the same order.
        assertEquals(standIn.api.productIds(), store.viewModel.resInAppProduct.value?.coinData?.map { it.productId })
    }

    @Test // Packs Play knows, at Play's prices; the cheapest covering the shortfall, else the popular one, is selected
    fun productDetailsListThePacksWithLocalPrices() {
        // Play knows every id except the first. Each row is priced by its place in the full
        // catalogue, so row 0, at place 1, costs 2 × 1.10 = €2.20. With a 250-coin shortfall, that
        // pack is the one expected to be selected.
        val store = listed(open("250"), standIn.api.productIds().drop(1))
        assertEquals(4, store.binding.recyclerview.adapter?.itemCount)
        assertEquals("€2.20", row(store, 0).binding.txtPrice.text.toString())
        assertEquals("galbelix_c_en_2", store.selectedConsumableInfo?.productId)
        assertTrue(selected(row(store, 0)))
        // Without a shortfall, the third pack is expected to be selected.
        assertEquals("galbelix_c_en_3", listed(open()).selectedConsumableInfo?.productId)
    }

    @Test
    fun tappingAPackSelectsIt() {
        val store = listed(open())
        // With the full list, row 0 is the first pack. Tapping it also clears the highlight from
        // row 2, the third pack, which was selected first.
        row(store, 0).itemView.performClick()
        assertEquals("galbelix_c_en_1", store.selectedConsumableInfo?.productId)
        assertTrue(selected(row(store, 0)) && !selected(row(store, 2)))
    }

    @Test // The server's try order, then the billing flow, which the real client answers "disconnected";
    // with no user index stored, Buy tries nothing and leaves the store ready
    fun buyTriesTheOrderThenLaunchesTheBillingFlow() {
        val store = listed(open())
        // With an empty user index, Buy must leave the state at ready and send no try.
        pref.userIdx = ""
        looper.idleFor(Duration.ofMillis(600))
        store.binding.btnPurchase.performClick()
        assertEquals(BillingState.STATE_READY, store.viewModel.state.value)
        pref.userIdx = "77"
        val order = tried(store)
        val p = standIn.api.last("payment")!!.params()
        // The try report carries no Play order id and no bill info yet, since Play has not
        // answered.
        assertEquals(listOf("try", "77", "77", "5", "galbelix_c_en_3", order, null, null),
            listOf("behavior", "app_user_idx", "web_user_idx", "version", "product_id", "order_number", "order_id", "bill_info").map { p[it] })
        // Order numbers are the user index, an underscore and 15 to 17 digits.
        assertTrue(order.matches(Regex("77_\\d{15,17}")))
        assertEquals("galbelix_c_en_3", events["InAppPurchase_AddToCart"]?.getString("ProductId"))
        assertEquals(order, events["InAppPurchase_BeginCheckout"]?.getString("OerderNum"))
        // The third pack, at place 2, costs 3 × 1.10 = 3.3 in euros, from listed.
        assertEquals(3.3, pref.selectedPrice, 0.0)
        // The real client answers the billing flow "disconnected", and the store returns to ready.
        waitUntil { store.viewModel.state.value == BillingState.STATE_READY } // the purchases listener got the answer
    }

    @Test
    fun purchasedResultCompletesTheOrderConsumesAndCloses() {
        val store = listed(open())
        val order = tried(store)
        BillingUpdateListener(store.viewModel).onPurchasesUpdated(ok, mutableListOf(purchase(order)))
        waitUntil { store.isFinishing }
        val p = standIn.api.last("payment")!!.params()
        // The complete report sends Play's order id and the purchase token as bill_info.
        assertEquals(listOf("complete", order, "GPA.1", "token-1", "galbelix_c_en_3"),
            listOf("behavior", "order_number", "order_id", "bill_info", "product_id").map { p[it] })
        assertEquals(listOf("token-1"), consumed)
        // Facebook receives the saved price of 3.3 in EUR, taken from the product's 3,300,000
        // micros.
        assertEquals(BigDecimal("3.3") to "EUR", purchases.single().let { it.first to it.second.currencyCode })
        assertEquals(Activity.RESULT_OK, shadowOf(store).resultCode)
        // The redirect is a relative path; the Main test below shows Main loading it under the
        // base URL.
        assertEquals("/coin/complete?order=$order", shadowOf(store).resultIntent.getStringExtra("redirect_url"))
    }

    @Test // A pending purchase closes the store, unreported and not consumed
    fun pendingPurchaseClosesTheStoreUnreported() {
        val store = listed(open())
        // pending makes the purchase's state 4 instead of 0.
        BillingUpdateListener(store.viewModel).onPurchasesUpdated(ok, mutableListOf(purchase(tried(store), pending = true)))
        waitUntil { store.isFinishing }
        // Only the try was ever sent; no complete report followed.
        assertEquals(listOf("try"), standIn.api.all("payment").map { it.params()["behavior"] })
        assertTrue(consumed.isEmpty())
    }

    @Test // Backing out of Play's sheet leaves the store open and ready, with no message
    fun cancelledPurchaseLeavesTheStoreReady() {
        val store = listed(open())
        tried(store)
        // Waiting first keeps the client's late "disconnected" answer from landing after the
        // cancel is checked.
        waitUntil { store.viewModel.state.value == BillingState.STATE_READY } // the real client's own answer
        val shown = ShadowDialog.getLatestDialog()
        store.viewModel.billingState.value = BillingState.STATE_PENDING // Play's sheet is open
        val cancel = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build()
        BillingUpdateListener(store.viewModel).onPurchasesUpdated(cancel, null)
        looper.idle()
        assertEquals(BillingState.STATE_READY, store.viewModel.state.value)
        // The same dialog object means no new dialog was shown for the cancel.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertFalse(store.isFinishing)
    }

    @Test // From Main's page through a purchase to the redirect in Main
    fun mainOpensTheStoreAndLoadsTheRedirectAfterPurchase() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val web = main.get().findViewById<WebView>(R.id.webview)
        (shadowOf(web).getJavascriptInterface(Const.JS_INTERFACE) as JSBridge).notifyInAppCoinViewOpen("77", "0")
        var started: Intent? = null
        // The intent Main started for a result is reused to build the store, so the store gets
        // Main's own extras.
        waitUntil { shadowOf(main.get()).nextStartedActivityForResult?.intent?.also { started = it } != null }
        val store = listed(Robolectric.buildActivity(PurchaseConsumeActivity::class.java, started).setup().get())
        val order = tried(store)
        BillingUpdateListener(store.viewModel).onPurchasesUpdated(ok, mutableListOf(purchase(order)))
        waitUntil { store.isFinishing }
        // Hands the store's result back to Main, as the platform would when the store closes.
        shadowOf(main.get()).receiveResult(started, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        main.pause().resume()
        assertEquals(standIn.api.baseUrl() + "coin/complete?order=$order", shadowOf(web).lastLoadedUrl)
    }

    @Test // Play's error, the server's messages and a failed request each show a dialog
    fun errorsShowDialogs() {
        // Without listed, the product query goes to the real client. Its "disconnected" answer is
        // expected to show as a dialog with that result's debug message.
        val store = ready(open()) // the real client answers the product query "disconnected"
        waitUntil { ShadowDialog.getLatestDialog() != null && message() == store.viewModel.purchaseErrorBillingResultLiveData.value?.debugMessage }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        // Confirming the billing error dialog closes the store.
        assertTrue(store.isFinishing)
        // The next catalogue request fails with this code and message, and the store is expected
        // to show the server's message.
        standIn.api.failNext("get_pay_info", "9100", "Closed for today")
        open().viewModel.onBillingSetupFinished(ok)
        waitUntil { message() == "Closed for today" }
        val buying = listed(open())
        standIn.api.failNext("payment", "9002", "Sold out")
        // Idling here lets the new store pass its tap guard before Buy.
        looper.idleFor(Duration.ofMillis(600))
        buying.binding.btnPurchase.performClick()
        waitUntil { message() == "Sold out" }
        // A second payment reaching the server shows that the refused try left Buy usable.
        buying.binding.btnPurchase.performClick() // the refused try left the store ready
        waitUntil { standIn.api.all("payment").size == 2 }
        // With the server stopped, the request itself fails and the store shows its generic
        // message.
        standIn.api.stop()
        open().viewModel.onBillingSetupFinished(ok)
        waitUntil { message() == "A server error occurred. Please try again later." }
    }

    @Test
    fun backAndUpCloseTheStoreAndEndBilling() {
        val back = open()
        back.onBackPressedDispatcher.onBackPressed()
        val up = open()
        up.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        for (store in listOf(back, up)) {
            assertTrue(store.isFinishing)
            // Both ways out must end the billing connection as well as the screen.
            assertEquals(BillingClient.ConnectionState.CLOSED, store.viewModel.billingClient.connectionState)
        }
    }

    private fun open(shortfall: String? = null): PurchaseConsumeActivity {
        // Every store opens with user index 77, so the events and requests can be checked against
        // it.
        pref.userIdx = "77" // Main stores the page's user index before it opens the store
        val intent = Intent(app, PurchaseConsumeActivity::class.java).putExtra("web_user_idx", "77")
        shortfall?.let { intent.putExtra("insufficient_coins", it) }
        return Robolectric.buildActivity(PurchaseConsumeActivity::class.java, intent).setup().get()
    }

    /** Billing connects (the test's answer) and the server's catalogue arrives. */
    private fun ready(store: PurchaseConsumeActivity) = store.apply {
        // Calls the store's setup callback with OK, as a connected billing service would.
        viewModel.onBillingSetupFinished(ok)
        waitUntil { viewModel.resInAppProduct.value != null }
    }

    /** Play answers the product query with details for [ids], priced in euros (1.10 per catalogue place). */
    private fun listed(store: PurchaseConsumeActivity, ids: List<String> = standIn.api.productIds()) = ready(store).apply {
        viewModel.productDetailList.value = ids.map { id ->
            val micros = 1_100_000L * (standIn.api.productIds().indexOf(id) + 1)
            // ProductDetails has no public constructor, so one is built by reflection from Play's
            // JSON form.
            ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
                """{"productId":"$id","type":"inapp","oneTimePurchaseOfferDetails":{"priceAmountMicros":$micros,
                "priceCurrencyCode":"EUR","formattedPrice":"€${"%.2f".format(micros / 1e6)}"}}""")
        }
        // Waits for the real client's error answer, so it cannot arrive in the middle of a later
        // step.
        waitUntil { viewModel.purchaseErrorBillingResultLiveData.value != null } // the real client's own answer
    }

    /** Taps Buy (past the 500 ms tap guard); returns the order number once the try is answered. */
    private fun tried(store: PurchaseConsumeActivity): String {
        // Idling 600 ms moves past the store's 500 ms guard against repeated taps.
        looper.idleFor(Duration.ofMillis(600))
        store.binding.btnPurchase.performClick()
        // The try is answered once resPaymentTry is set; the order number is then read from the
        // preferences.
        waitUntil { store.viewModel.resPaymentTry.value != null }
        return pref.orderNum!!
    }

    private fun purchase(order: String, pending: Boolean = false) = Purchase(
        """{"orderId":"GPA.1","productId":"galbelix_c_en_3","purchaseState":${if (pending) 4 else 0},
        "purchaseToken":"token-1","obfuscatedProfileId":"$order"}""", "sig")

    /**
     * The cast only works for rows that are bound; the tall screen qualifier keeps every row
     * bound.
     */
    private fun row(store: PurchaseConsumeActivity, i: Int) =
        store.binding.recyclerview.findViewHolderForAdapterPosition(i) as ItemHolderConsumable
    /**
     * Selection is read from the drawable resource the row's background was made from.
     */
    private fun selected(row: ItemHolderConsumable) =
        shadowOf(row.binding.layoutBg.background).createdFromResId == R.drawable.bg_inapp_row_selected
    /**
     * Returns null when no dialog has been shown yet.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @ForType(className = "com.android.billingclient.api.BillingClientKotlinKt")
    interface Ktx {
        @Static @Direct fun consumePurchase(client: BillingClient, params: ConsumeParams, k: Continuation<ConsumeResult>): Any?
    }

    /**
     * Records each consumed token, then passes the call on to the real code through Ktx.
     */
    @Implements(className = "com.android.billingclient.api.BillingClientKotlinKt", isInAndroidSdk = false)
    class Consume {
        companion object {
            @JvmStatic @Implementation
            fun consumePurchase(client: BillingClient, params: ConsumeParams, k: Continuation<ConsumeResult>): Any? {
                consumed += params.purchaseToken
                return reflector(Ktx::class.java).consumePurchase(client, params, k)
            }
        }
    }

    @Implements(FirebaseAnalytics::class, isInAndroidSdk = false)
    class Firebase {
        /**
         * Keeps only the last bundle for each event name; a repeated event overwrites the earlier
         * one.
         */
        @Implementation fun logEvent(name: String, params: Bundle?) { events[name] = params }
    }

    @Implements(AppEventsLogger::class, isInAndroidSdk = false)
    class Facebook {
        /**
         * Records the amount and currency only; the params bundle is dropped.
         */
        @Implementation fun logPurchase(amount: BigDecimal, currency: Currency, params: Bundle?) { purchases += amount to currency }
    }

    /**
     * Static, because the shadow methods cannot reach the test instance.
     */
    companion object {
        val consumed = mutableListOf<String>()
        val events = HashMap<String, Bundle?>()
        val purchases = mutableListOf<Pair<BigDecimal, Currency>>()
    }
}
