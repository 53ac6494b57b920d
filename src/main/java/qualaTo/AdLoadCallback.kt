/*
 * Abstract callback for MAX ad loads that carries the batch id of the load it reports.
 */
package qualaTo

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

abstract class AdLoadCallback {
    var batchId: String = ""
    
    /**
     * 广告加载成功
     */
    abstract fun onAdLoaded(ad: MaxAd)
    
    /**
     * 广告加载失败
     */
    abstract fun onAdLoadFailed(error: MaxError)
}
