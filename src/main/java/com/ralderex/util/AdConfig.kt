/*
 * Keeps the ad settings for the whole process in one singleton: private mutable values read and
 * replaced through getter and setter pairs, plus fixed unit identifiers and keys exposed as
 * constants or functions. Every value starts at its default and lives only in memory, so a new
 * process begins from the defaults again. Setters store what they are given with no range check.
 */
package com.ralderex.util

object AdConfig {

    // Kwai 广告两次展示的间隔
    private var loopTime: Long = 3 * 60 * 1000L

    // 单日广告展示上限
    private var maxAdsPerDay: Int = 6

    // 单次批量广告请求的数量
    private var batchSize: Int = 3

    // 过滤广告价格上限
    private var priceCeiling: Double = 400.0

    private var reviewCount: Int = 0

    /**
     * Kept as a raw Int with default 0, and getKwaiOn returns it unchanged, so callers decide what
     * each value means.
     */
    private var kwaiOn: Int = 0

    // Kwai 插屏广告底价
    private var interstitialBidFloor: String = "0"

    private var maxRetryCount: Int = 3

    // Kwai 激励广告底价
    private var rewardBidFloor: String = "0"

    // ECPM比值
    private var ecpmRatio: Double = 1.0

    // 广告单元（占位值）
    const val MAX_AD_UNIT_ID = "MAX_INTERSTITIAL_UNIT_PLACEHOLDER"

    const val KWAI_REWARD_UNIT = "KWAI_REWARD_UNIT_PLACEHOLDER"

    const val KWAI_INTERSTITIAL_UNIT = "KWAI_INTERSTITIAL_UNIT_PLACEHOLDER"

    /**
     * Unlike the constants above, these identifiers are functions, yet each returns a fixed
     * literal.
     */
    fun rewardedAdUnitId(): String = "MAX_REWARDED_UNIT_PLACEHOLDER"

    fun sdkKey(): String = "MAX_SDK_KEY_PLACEHOLDER"

    fun appId(): String = "KWAI_APP_ID_PLACEHOLDER"

    fun token(): String = "KWAI_TOKEN_PLACEHOLDER"

    fun getMaxAdsPerDay(): Int {
        return maxAdsPerDay
    }

    fun setLoopTime(time: Long) {
        loopTime = time
    }

    fun getBatchSize(): Int {
        return batchSize
    }

    fun setBatchSize(count: Int) {
        batchSize = count
    }

    fun getMaxRetryCount(): Int {
        return maxRetryCount
    }

    fun setReviewCount(count: Int) {
        reviewCount = count
    }

    fun getReviewCount(): Int {
        return reviewCount
    }

    fun getKwaiOn(): Int {
        return kwaiOn
    }

    fun getLoopTime(): Long {
        return loopTime
    }

    fun setKwaiOn(on: Int) {
        kwaiOn = on
    }

    fun getInterstitialBidFloor(): String {
        return interstitialBidFloor
    }

    fun setInterstitialBidFloor(floor: String) {
        interstitialBidFloor = floor
    }

    fun setMaxRetryCount(count: Int) {
        maxRetryCount = count
    }

    fun getPriceCeiling(): Double {
        return priceCeiling
    }

    fun setPriceCeiling(ceiling: Double) {
        priceCeiling = ceiling
    }

    fun getEcpmRatio(): Double {
        return ecpmRatio
    }

    fun setEcpmRatio(ratio: Double) {
        ecpmRatio = ratio
    }

    fun getRewardBidFloor(): String {
        return rewardBidFloor
    }

    fun setRewardBidFloor(floor: String) {
        rewardBidFloor = floor
    }

    fun setMaxAdsPerDay(count: Int) {
        maxAdsPerDay = count
    }
}
