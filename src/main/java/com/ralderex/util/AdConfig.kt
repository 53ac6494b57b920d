package com.ralderex.util

/**
 * These are in-memory values only. Each process start resets them to the defaults below until the
 * setters run again.
 */
object AdConfig {

    // 超时时长
    private var timeoutMillis: Long = 3 * 60 * 1000L

    // 单日广告展示上限
    private var maxAdsPerDay: Int = 6

    // 单次批量广告请求的数量
    private var batchSize: Int = 3

    // 过滤广告价格上限
    private var priceCeiling: Double = 400.0

    private var adShowCount: Int = 0

    private var eventCount: Int = 0

    // 定向渠道ID
    private var channelId: String = "0"

    private var maxAdShow: Int = 3

    // 广告配置版本
    private var configVersion: String = "0"

    // ECPM比值
    private var ecpmRatio: Double = 1.0

    // 广告单元（占位值）
    const val MAX_AD_UNIT_ID = "MAX_INTERSTITIAL_UNIT_PLACEHOLDER"

    const val KWAI_REWARD_UNIT = "KWAI_REWARD_UNIT_PLACEHOLDER"

    const val KWAI_INTERSTITIAL_UNIT = "KWAI_INTERSTITIAL_UNIT_PLACEHOLDER"

    fun rewardedAdUnitId(): String = "MAX_REWARDED_UNIT_PLACEHOLDER"

    fun sdkKey(): String = "MAX_SDK_KEY_PLACEHOLDER"

    fun appId(): String = "KWAI_APP_ID_PLACEHOLDER"

    fun token(): String = "KWAI_TOKEN_PLACEHOLDER"

    fun getTimeoutMillis(): Int {
        return maxAdsPerDay
    }

    fun setTimeoutMillis(timeout: Long) {
        timeoutMillis = timeout
    }

    fun getBatchSize(): Int {
        return batchSize
    }

    fun setBatchSize(county: Int) {
        batchSize = county
    }

    fun getAdShowCount(): Int {
        return maxAdShow
    }

    fun setAdShowCount(county: Int) {
        adShowCount = county
    }

    fun getAdShowTotal(): Int {
        return adShowCount
    }

    fun getEventCount(): Int {
        return eventCount
    }

    fun getTimeoutDuration(): Long {
        return timeoutMillis
    }

    fun setEventCount(count: Int) {
        eventCount = count
    }

    fun getChannelId(): String {
        return channelId
    }

    fun setChannelId(id: String) {
        channelId = id
    }

    fun setMaxAdShow(show: Int) {
        maxAdShow = show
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

    fun getConfigVersion(): String {
        return configVersion
    }

    fun setConfigVersion(version: String) {
        configVersion = version
    }

    fun setMaxAdsPerDay(count: Int) {
        maxAdsPerDay = count
    }
}
