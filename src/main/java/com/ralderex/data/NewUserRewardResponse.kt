/*
 * Gson reply pairing a new-user reward with the user info returned alongside it.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class NewUserRewardResponse(
    @SerializedName("TmNEWUSR")
    val newUserReward: NewUserReward,
    @SerializedName("TmUsrInfo")
    val userInfo: UserInfo,
)
