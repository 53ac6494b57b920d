/*
 * One chat entry read by Gson, which takes its JSON keys from the annotations rather than property
 * names.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class UserChat(
    @SerializedName("TmCHatF")
    val chatFlag: Int,

    @SerializedName("TmCHatCnt")
    val content: String,

    @SerializedName("TmCreaTme")
    val createTime: Long
)
