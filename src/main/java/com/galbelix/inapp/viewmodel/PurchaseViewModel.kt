/*
 * Runs one in-app consumable purchase through Google Play Billing and the app's own payment
 * server, and publishes each outcome through LiveData for the UI. A caller builds the client with
 * createBillingClient and then calls connectToPlayBillingService. A successful setup marks the
 * client ready and queries existing in-app purchases; a failed setup or a disconnect calls
 * retryConnection, which posts a delayed task with a growing delay. A purchase runs in order:
 * requestTryToServer registers a new order number with the server and opens the Play billing flow,
 * then requestCompletedToServer reports the finished purchase and returns billingState to READY.
 * The order number and the selected price are kept in the shared AppPreferences.
 */
package com.galbelix.inapp.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.inapp.billing.PurchaseSub
import com.galbelix.network.ApiService
import com.galbelix.network.vo.ResInAppInfo
import com.galbelix.network.vo.ResInAppInfo.InAppConsumableInfo
import com.galbelix.network.vo.ResPayment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.TaskDispatchRunnable

@HiltViewModel
class PurchaseViewModel @Inject constructor(
    private val appPref: AppPreferences
) : ViewModel(), BillingClientStateListener {

    /**
     * Assigned only by createBillingClient, and every billing call here reads it, so calling any
     * of them first throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Delay in milliseconds before the next reconnection attempt. retryConnection() doubles it on
     * every call; a successful setup sets it back to 1 second.
     */
    private var retryDelay: Long = 1000L // 1 second
    /**
     * Built from this view model the first time createBillingClient reads it, when it is
     * registered as the client's purchases listener.
     */
    private val billingUpdateListener: BillingUpdateListener by lazy {
        BillingUpdateListener(this)
    }

    /**
     * In the shown code this is set only once, to true, after a successful billing setup.
     */
    val clientIsReady: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val purchaseUpdate: MutableLiveData<List<Purchase>> by lazy { MutableLiveData() }
    val purchaseError: MutableLiveData<BillingResult> by lazy { MutableLiveData() }
    val productDetailList: MutableLiveData<List<ProductDetails>> by lazy { MutableLiveData() }
    private val consumeData: MutableLiveData<Purchase> by lazy { MutableLiveData() }
    private val resRestore: MutableLiveData<PurchaseSub> by lazy { MutableLiveData() }
    /**
     * Starts READY; requestTryToServer sets PENDING, and the server callbacks or the missing-user
     * branch set it back to READY.
     */
    val billingState = MutableLiveData(BillingState.STATE_READY)
    val state: LiveData<BillingState> = billingState

    val resInAppProduct: MutableLiveData<ResInAppInfo> by lazy { MutableLiveData() }
    val resPaymentTry: MutableLiveData<InAppConsumableInfo> by lazy { MutableLiveData() }
    val resPaymentComplete: MutableLiveData<ResPayment> by lazy { MutableLiveData() }

    // 다이얼로그 메시지
    val dialogMsg: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Set to true when a server call fails, or when a reply is not 0000 and carries no non-empty
     * message.
     */
    val networkError: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    companion object {
        /**
         * One Handler on the main looper, shared by all instances, so delayed tasks run on the
         * main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Read-only views of the mutable holders, so observers can read values but not set them.
     */
    val purchaseUpdateLiveData: LiveData<List<Purchase>>
        get() = purchaseUpdate

    val purchaseErrorBillingResultLiveData: LiveData<BillingResult>
        get() = purchaseError

    fun getConsumeData(): LiveData<Purchase> = consumeData

    fun getResRestore(): LiveData<PurchaseSub> = resRestore
    fun getAppPref() = appPref

    // 구매 항목 소비 처리
    suspend fun consumePurchase(purchase: Purchase) {
        LogUtil.e("## consumePurchase ## :: purchase :: ${purchase.originalJson}")

        // Consuming by purchase token lets the same product be bought again; the result is only
        // logged, so a failed consume does not reach any LiveData.
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

        // The suspend extension runs on the IO dispatcher, and the function then resumes on the
        // caller's dispatcher.
        val consumeResult: ConsumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(params)
        }

        // billing:response-code
        if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LogUtil.e("Consume Finished !! SUCCESS")
        } else {
            LogUtil.e("Consume Finished !! NOT SUCCESS !!!")
        }
    }

    // 구매를 위한 Billing Client 생성
    fun createBillingClient(builder: BillingClient.Builder) {
        // Pending purchases are enabled, and Play sends purchase updates to billingUpdateListener;
        // call this before connectToPlayBillingService.
        billingClient = builder
            .enablePendingPurchases()
            .setListener(billingUpdateListener)
            .build()
    }

    // 대기 시간을 두 배씩 늘려(최대 15분) 재연결 작업을 예약합니다.
    fun retryConnection() {
        LogUtil.e("### retryConnection")

        // The current delay is used first and only then doubled: calls post after 1000, 2000, 4000
        // ms and so on, the tenth after 512000 ms, then the cap of 900000 ms holds, so the value
        // never overflows.
        mainHandler.postDelayed(TaskDispatchRunnable(this, 19), retryDelay)
        retryDelay = min(retryDelay * 2, 15 * 60 * 1000L)
    }

    fun connectToPlayBillingService() {
        // This view model is the state listener, so the outcome arrives in onBillingSetupFinished
        // or onBillingServiceDisconnected.
        billingClient.startConnection(this)
    }

    // 선택한 코인 정보 초기화
    fun initializeSelectedCoin() {
        LogUtil.w("===== initializeSelectedCoin =====")
        // Clears the chosen currency and price; requestCompletedToServer calls this after every
        // server reply.
        appPref.selectedCurrencyCode = ""
        appPref.selectedPrice = 0.0
    }

    override fun onBillingServiceDisconnected() {
        LogUtil.e("## onBillingServiceDisconnected... Retry!!")

        // Every disconnect schedules a retry with the next, longer delay.
        retryConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LogUtil.e("## Setup Successful!!")
            // A later disconnect starts the backoff again from its first delay.
            retryDelay = 1000L

            // viewModelScope runs on the main dispatcher, so clientIsReady can be set with value
            // directly.
            viewModelScope.launch {
                // 구글 서버에 연결이 성공함으로 결제를 위한 선행 작업 수행

                // 1. 준비 상태로 변경
                clientIsReady.value = true

                // 2. queryPurchases() 로 현재 상태 확인
                LogUtil.e("## queryPurchases ##")

                val paramsPurchases = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()

                // 2. 인앱 상품의 모든 결제 내역 가져오기
                viewModelScope.launch {
                    // Only INAPP purchases are queried, and PurchasesQueryListener receives the
                    // result, not this method.
                    billingClient.queryPurchasesAsync(
                        paramsPurchases,
                        PurchasesQueryListener(this@PurchaseViewModel)
                    )
                }
            }
        } else {
            LogUtil.e("Setup Not SUCCESS.. Retry!!")

            // A failed setup also uses the backoff; retryDelay is reset only on success.
            retryConnection()
        }
    }

    // 코인 충전이 완료되었을때 Server 전송
    fun requestCompletedToServer(apiService: ApiService, purchaseSub: PurchaseSub) {
        LogUtil.e("## requestCompletedToServer ##")

        viewModelScope.launch {
            // Sends the action "complete" and status "5" with the orderNum, orderId and
            // purchaseToken carried in purchaseSub.
            val call = apiService.requestPayment(
                "complete",
                purchaseSub.userIdx,
                purchaseSub.webUserIdx,
                "5",
                purchaseSub.productId,
                purchaseSub.orderNum,
                purchaseSub.orderId,
                purchaseSub.purchaseToken
            )

            // If requestPayment returns null, nothing is sent and no LiveData changes, so
            // billingState stays as it was.
            call?.enqueue(object : Callback<ResPayment> {
                override fun onFailure(call: Call<ResPayment>, t: Throwable) {
                    // A transport failure reports a network error and ends the PENDING state
                    // without clearing the selected coin.
                    LogUtil.e("## requestCompletedToServer :: onFailure :: ERR :: ${t.message}")

                    // 3.1 서버 연동 실패
                    networkError.value = true

                    // 4. 결제 상태를 다시 READY 로
                    billingState.value = BillingState.STATE_READY
                }

                // Every HTTP reply ends the purchase: the state goes back to READY and the coin
                // selection is cleared before the result code is checked.
                override fun onResponse(call: Call<ResPayment>, response: Response<ResPayment>) {
                    // 4. Billing STATE 초기화
                    billingState.value = BillingState.STATE_READY

                    // 5. 코인 선택 초기화
                    initializeSelectedCoin()

                    // 6. 성공 처리
                    if (response.body()?.resultCode == "0000") {
                        LogUtil.e("requestCompletedToServer :: SUCCESS ")

                        // 7.1 서버 트랜잭션 아이디 초기화
                        appPref.orderNum = ""
                        // setValue notifies active observers immediately, so purchaseSub is
                        // attached first.
                        response.body()?.purchaseSub = purchaseSub
                        // Observers receive the body with purchaseSub attached; the stored
                        // orderNum is already cleared by then.
                        resPaymentComplete.value = response.body()
                    } else {
                        // A null body, or one without a message, ends in networkError; for
                        // example, a body with code 9999 and resultMsg "x" shows "x" in dialogMsg.
                        if (response.body()?.resultMsg?.isNotEmpty() == true) {
                            dialogMsg.value = response.body()?.resultMsg
                        } else {
                            networkError.value = true
                        }
                    }
                }
            })
        }
    }

    // 결제 예비 정보 조회
    fun requestInAppDesc(apiService: ApiService) {
        LogUtil.d("## requestInAppDesc ##")

        viewModelScope.launch {
            val call = apiService.requestInAppDesc("dummy")
            // A null call sends nothing and sets no value.
            call?.enqueue(object : Callback<ResInAppInfo> {
                override fun onFailure(call: Call<ResInAppInfo>, t: Throwable) {
                    LogUtil.e("requestInAppDesc :: onFailure :: ERR :: ${t.message}")

                    // 3.1 통신장애 처리
                    networkError.value = true
                }

                override fun onResponse(call: Call<ResInAppInfo>, response: Response<ResInAppInfo>) {
                    // Only the code 0000 counts as success; a null body fails this check and falls
                    // into the message or networkError branch.
                    if (response.body()?.resultCode == "0000") {
                        LogUtil.e("requestInAppDesc :: onResponse :: ")

                        // 3.2 서버 응답결과 인앱 상품 정보 전달
                        resInAppProduct.value = response.body()
                    } else {
                        if (response.body()?.resultMsg?.isNotEmpty() == true) {
                            // 3.2 서버 응답 메시지 표시
                            dialogMsg.value = response.body()?.resultMsg
                        } else {
                            // 3.1 통신장애 처리
                            networkError.value = true
                        }
                    }
                }
            })
        }
    }

    // 구글에서 제공하는 인 앱 상품 및 구독 상품에 대한 세부 정보를 쿼리한다
    suspend fun requestQueryProductDetails(products: List<QueryProductDetailsParams.Product>) {
        LogUtil.e("## requestQueryProductDetails ## :: productIds :: $products")

        // Must be called from a coroutine on the main thread, because setting value after
        // withContext runs on the caller's dispatcher.
        val params = QueryProductDetailsParams.newBuilder().setProductList(products)

        // leverage queryProductDetails Kotlin extension function
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        // Process the result.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LogUtil.e("## ProductResult :: size :: ${productDetailsResult.productDetailsList?.size} | list :: ${productDetailsResult.productDetailsList}")
            // productDetailsList can be null, and then null is set as the value.
            productDetailList.value = productDetailsResult.productDetailsList
        } else {
            LogUtil.e("## ProductResult :: NOT SUCCESS :: ${productDetailsResult.billingResult.responseCode} | message :: ${productDetailsResult.billingResult.debugMessage}")
            // Play errors go to purchaseError, not to dialogMsg or networkError.
            purchaseError.value = productDetailsResult.billingResult
        }
    }

    // 실제 구매진행을 위한 서버 유저 구매 정보 조회
    fun requestTryToServer(
        apiService: ApiService,
        activity: Activity,
        inAppInfo: InAppConsumableInfo,
        productDetails: ProductDetails
    ) {
        LogUtil.d("## requestTryToServer ##")

        // 1. 구매 처리 프로세스 시작 알림
        billingState.value = BillingState.STATE_PENDING

        viewModelScope.launch {
            // 1.1 사용자 아이디가 있으면 거래아이디 생성 요청
            if (appPref.userIdx != null && appPref.userIdx!!.isNotEmpty()) {
                val orderNum = Util.generateOrderNum(appPref.userIdx)

                // 2. 트랜잭션 아이디 저장
                appPref.orderNum = orderNum

                // 3. userIdx / WebUserIdx
                val userIdx = appPref.userIdx
                val webUserIdx = appPref.webUserIdx

                val status = "5"
                // The try request has no Play order or token yet, so both are sent as null.
                val orderId = null
                val purchaseToken = null

                val call = apiService.requestPayment(
                    "try",
                    userIdx,
                    webUserIdx,
                    status,
                    productDetails.productId,
                    orderNum,
                    orderId,
                    purchaseToken
                )

                call?.enqueue(object : Callback<ResPayment> {
                    override fun onFailure(call: Call<ResPayment>, t: Throwable) {
                        LogUtil.e("## requestTryToServer :: onFailure :: ERR :: ${t.message}")

                        // 3.1 통신장애 처리
                        billingState.value = BillingState.STATE_READY
                        networkError.value = true
                    }

                    override fun onResponse(
                        call: Call<ResPayment>,
                        response: Response<ResPayment>
                    ) {
                        if (response.body()?.resultCode == "0000") {
                            LogUtil.e("## requestTryToServer :: SUCCESS ##")

                            // 4. Base64 인코딩된 사용자 아이디
                            val profileId = Util.encodeBase64(appPref.userIdx ?: "")

                            // 5. BillingFlow 파라미터 최종 설정
                            val payParamsList = listOf(
                                BillingFlowParams.ProductDetailsParams
                                    .newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                            )

                            // userIdx becomes the account id and the saved orderNum the profile
                            // id, with an empty string when either is null.
                            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(payParamsList)
                                .setObfuscatedAccountId(appPref.userIdx ?: "")
                                .setObfuscatedProfileId(appPref.orderNum ?: "")

                            LogUtil.e("## requestBillingFlow :: productDetails :: $productDetails")

                            // 6. 결제 플로우 생성 요청
                            val params = billingFlowParamsBuilder.build()

                            viewModelScope.launch {
                                // launchBillingFlow's result is only logged; the purchase itself
                                // arrives later through the client's purchases listener.
                                val result = billingClient.launchBillingFlow(activity, params)
                                LogUtil.e("## requestBillingFlow :: responseCode :: ${result.responseCode} | debugMessage :: ${result.debugMessage}")
                            }

                            // Set right after the launch is requested, without waiting for the
                            // flow's outcome, and billingState stays PENDING on this path.
                            resPaymentTry.value = inAppInfo
                        } else {
                            // A non-0000 reply ends the attempt before any billing flow opens.
                            billingState.value = BillingState.STATE_READY

                            if (response.body()?.resultMsg?.isNotEmpty() == true) {
                                // 3.2 서버 응답 메시지 표시
                                dialogMsg.value = response.body()?.resultMsg
                            } else {
                                // 3.1 통신장애 처리
                                networkError.value = true
                            }
                        }
                    }
                })
            } else {
                // Without a user index no order is tried, and the store stays ready.
                billingState.value = BillingState.STATE_READY
            }
        }
    }

    // 구매 상태
    enum class BillingState {
        /**
         * Set while a try request or a purchase is in progress.
         */
        STATE_PENDING,
        STATE_READY
    }

    fun disconnectBillingClient() {
        // Closes the client's connection; the client must be connected again before any further
        // billing call.
        billingClient.endConnection()
    }
}
