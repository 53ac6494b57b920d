package com.ralderex.data

import com.google.gson.annotations.SerializedName

// API 响应
data class TaskRewardResponse(
    @SerializedName("TmTskId")
    val taskId: Int,
    
    @SerializedName("TmRward")
    val reward: Double,
    
    @SerializedName("TmadTms")
    val adTimes: Int,
    
    @SerializedName("TmcurrSymbl")
    val currencySymbol: String,
    
    @SerializedName("TmUadTms")
    val userAdTimes: Int,
    
    @SerializedName("Tmsts")
    val status: Int
)
