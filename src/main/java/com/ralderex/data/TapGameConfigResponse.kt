package com.ralderex.data

import com.google.gson.annotations.SerializedName

// API 响应
data class TapGameConfigResponse(
    @SerializedName("tap_one")
    val tapOne: Int,
    
    @SerializedName("tap_two")
    val tapTwo: Int,
    
    @SerializedName("tap_three")
    val tapThree: Int,
    
    @SerializedName("tap_one_rate")
    val tapOneRate: Int,
    
    @SerializedName("tap_two_rate")
    val tapTwoRate: Int,
    
    @SerializedName("tap_three_rate")
    val tapThreeRate: Int,
    
    @SerializedName("TmtdLtTm")
    val timeLimit: Long
)
