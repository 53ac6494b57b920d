/*
 * Base for ad controllers that ties each load to a batch id and holds back the close callback
 * until two events have happened. fetchBatchAndLoad reuses the batch id cached for the ad unit or
 * requests a new one, then calls the subclass's loadAdForBatch, and resets BatchRefresher when no
 * batch can be obtained. startCloseSteps arms a two-step countdown at show time. closeStepDone
 * passes revenueReply to closeCallback only after both the ad close and the revenue report have
 * finished, in either order.
 */
package qualaTo

import android.app.Activity
import com.ralderex.data.BatchInfo
import com.ralderex.util.BatchRefresher
import com.ralderex.util.generateRevenueId
import process.ProcessChecker

/**
 * 广告控制器基类
 * 提供通用的广告加载逻辑封装
 */
abstract class BaseAdController {

    var closeCallback: AdCloseCallback? = null

    var batchListener: BatchListener? = null

    /**
     * 当前重试次数
     */
    var retryCount = 0

    /**
     * 上报返回的数据，广告关闭时传给关闭回调
     */
    var revenueReply: String = ""

    /**
     * 关闭回调前还差的步数：广告关闭、本次收益上报结束
     */
    private var closeSteps = 0

    /**
     * 展示时调用：清掉上次的上报数据，关闭回调等这两步都到了再给
     */
    fun startCloseSteps() {
        revenueReply = ""
        closeSteps = 2
    }

    /**
     * 广告关闭或收益上报结束（成功、失败、401）时调用；第二步时把本次的上报数据交给关闭回调
     */
    fun closeStepDone() = ProcessChecker.execute {
        // The callback fires only when the count reaches zero: from 2, the first call leaves 1 and
        // the second reaches 0. Any extra calls go negative and do not fire it again.
        if (--closeSteps == 0) closeCallback?.onClose(revenueReply)
    }

    /**
     * 是否有广告缓存
     */
    abstract fun isAdReady(): Boolean

    /**
     * 加载广告
     */
    abstract fun loadAdForBatch(batchId: String)

    /**
     * 广告单元 ID
     */
    abstract fun adUnitId(): String

    /**
     * 获取广告收益
     */
    abstract fun getRevenue(): Double

    /**
     * 显示广告
     */
    abstract fun showAd(activity: Activity)

    /**
     * 获取存储的批次ID
     */
    fun getStoredBatchId(): String {
        // Returns an empty string when no batch is cached for this unit.
        return AdBatchCache.peekBatchId(adUnitId()) ?: ""
    }

    /**
     * 获取批次信息并加载广告
     */
    fun fetchBatchAndLoad() {
        BatchRefresher.begin()
        val cachedBatchId = AdBatchCache.getBatchId(adUnitId())
        // An empty cached id means a new batch must be requested. On a null or empty reply, or on
        // an error, BatchRefresher is reset and nothing is loaded.
        if (cachedBatchId.isEmpty()) {
            generateRevenueId(object : ApiClient.Callback<BatchInfo?> {
                override fun onSuccess(response: BatchInfo?) {
                    if (response != null && response.batchId.isNotEmpty()) {
                        // The batch is stored before loading so that getStoredBatchId at show time
                        // sees it.
                        AdBatchCache.storeBatch(adUnitId(), response.batchId)
                        loadAdForBatch(response.batchId)
                    } else {
                        BatchRefresher.reset()
                    }
                }

                override fun onError(errorMessage: String) {
                    BatchRefresher.reset()
                }
            })
        } else {
            loadAdForBatch(cachedBatchId)
        }
    }
}
