/*
 * A rule per rating level; its keys match UserInfo's ratingLevel and withdrawRatio keys.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class WithdrawRule(
    @SerializedName("TmratLev") val level: Int,
    @SerializedName("TmratTimes") val times: List<Int>,
    @SerializedName("TmWitHdR") val withdrawRate: Double
)
