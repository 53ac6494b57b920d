/*
 * Top-level user data response, pairing the chat list with the user info under Gson key names.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class UserDataResponse(
    @SerializedName("TmUsrchats")
    val chats: List<UserChat>,

    @SerializedName("TmUsrInfo")
    val userInfo: UserInfo
)
