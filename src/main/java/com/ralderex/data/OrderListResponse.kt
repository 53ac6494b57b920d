/*
 * Gson model for one withdrawal order: its id and creation time, several account fields (tax,
 * name, email, number, type, mobile), the platform name, a pay signature, the withdrawn amount
 * with its currency and symbol, and a pay status.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    @SerializedName("TmOrdID")
    val orderId: String,
    @SerializedName("TmCreaTme")
    val createTime: Long,
    @SerializedName("TmAccTx")
    val accountTax: String,
    @SerializedName("TmAccNme")
    val accountName: String,
    @SerializedName("TmaccEml")
    val accountEmail: String,
    @SerializedName("TmAccNo")
    val accountNumber: String,
    @SerializedName("TmAccTpe")
    val accountType: String,
    @SerializedName("TmAcccMble")
    val accountMobile: String,
    @SerializedName("TmplatN")
    val platformName: String,
    @SerializedName("TmPaySg")
    val paySign: String,
    @SerializedName("TmWdVal")
    val withdrawValue: Double,
    @SerializedName("Tmpaysta")
    val payStatus: Int,
    @SerializedName("TmCurr")
    val currency: String,
    @SerializedName("TmcurrSymbl")
    val currencySymbol: String
)
