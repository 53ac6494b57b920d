package com.ralderex.data

import com.google.gson.annotations.SerializedName

// 活动信息
data class UserActivityInfo(
    @SerializedName("TmactCm")
    val tmactCm: Double,

    @SerializedName("TmactPu")
    val tmactPu: Int,

    @SerializedName("TmrEGIstER")
    val registerTimestamp: Long,

    @SerializedName("TmUid")
    val tmUid: String
)
