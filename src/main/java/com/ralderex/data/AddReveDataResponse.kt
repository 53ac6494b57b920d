/*
 * Gson model for a reply holding a score, a check-in day count, a pri value and user info.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class AddReveDataResponse(
    @SerializedName("TmScre")
    val score: Int,
    @SerializedName("tmcin")
    val checkInDays: Int,
    @SerializedName("Tmpri")
    val pri: Double,
    @SerializedName("TmUsrInfo")
    val userInfo: UserInfo
)
