/*
 * Converts an ad's reported revenue to thousandths by multiplying it by 1000.
 */
package qualaTo

import com.applovin.mediation.MaxAd

abstract class AdRevenueUtils {
    companion object {
        @JvmStatic
        fun revenueInMilli(ad: MaxAd) = ad.revenue * 1_000
    }
}
