/*
 * Immutable holder of tap settings; unlike its neighbours, it has no JSON key mappings.
 */
package com.ralderex.data

/**
 * The two floor prices are strings and the loop time is a Long.
 */
data class TapConfig(
    val tap_gas: Int,
    val tap_num: Int,
    val tap_level: Int,
    val tap_review: Int,
    val tap_kwai_on: Int,
    val tap_kw_max_ecpm: Int,
    val tap_kw_loop_time: Long,
    val tap_kw_floor_price_iv: String,
    val tap_kw_floor_price_rv: String
)
