/*
 * Gson model holding two integer reward amounts granted to a new user.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class NewUserReward(
    @SerializedName("TmnEWsCoreRd")
    val newsScoreReward: Int,
    @SerializedName("TmNeWcOiRd")
    val newCoinReward: Int,
)
