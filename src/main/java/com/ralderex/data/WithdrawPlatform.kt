/*
 * Describes one payout platform in WithdrawResponse's platform list, parsed by Gson from the
 * annotated keys.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class WithdrawPlatform(
    @SerializedName("TmPltid") val platformId: Int,
    @SerializedName("TmPLatmin") val minAmount: Double,
    @SerializedName("TmPlatIc") val platformIcon: String,
    @SerializedName("TmplatN") val platformName: String
)
