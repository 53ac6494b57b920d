/*
 * Bundles one withdraw reply: platform list, rule list and user info, each filled by Gson.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class WithdrawResponse(
    @SerializedName("TmWitHDRPat") val platformList: List<WithdrawPlatform>,
    @SerializedName("TmWiThdr") val withdrawRules: List<WithdrawRule>,
    @SerializedName("TmUsrInfo") val userInfo: UserInfo
)
