/*
 * Holds one user's account state as Gson reads it from JSON, each property filled from the key
 * named in its SerializedName annotation; WithdrawResponse carries one of these.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

/**
 * Renaming a Kotlin property leaves parsing unchanged, but editing an annotation string changes
 * which JSON key fills that property.
 */
data class UserInfo(
    @SerializedName("TmUid") val uid: String,
    @SerializedName("TmbaL") val balance: Double,
    @SerializedName("tmcin") val checkInDays: Int,
    @SerializedName("TmScre") val score: Int,
    @SerializedName("TmEnabWd") val enableWithdraw: Double,
    @SerializedName("TmNK") val nickname: String,
    @SerializedName("TmNEWmesg") val hasNewMessage: Boolean,
    @SerializedName("Tmlev") val level: Int,
    @SerializedName("TmreachTms") val reachTimes: Int,
    @SerializedName("TmNewUsr") val isNewUser: Boolean,
    @SerializedName("TmrEGIstER") val registerTimestamp: Long,
    @SerializedName("TmContry") val country: String,
    @SerializedName("TmcurrSymbl") val currencySymbol: String,
    @SerializedName("TmCurr") val currency: String,
    @SerializedName("TmratLev") val ratingLevel: Int,
    @SerializedName("TmWitHdR") val withdrawRatio: Double,
    @SerializedName("TmlogDy") val loginDays: Int
)
