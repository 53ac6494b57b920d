/*
 * Represents an outcome as either Fail or Success, each holding a key, an arbitrary payload
 * serialised as "data", and a code defaulting to -1 or 1.
 */
package com.ralderex.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class CocosResult {
    @Keep
    data class Fail(
        @SerializedName("key")val key:String,
        @SerializedName("data")val value:Any,
        @SerializedName("code")val code:Int=-1
    ):CocosResult()

    @Keep
    data class Success(
        @SerializedName("key") val key:String,
        @SerializedName("data") val value:Any,
        @SerializedName("code") val code:Int=1
    ):CocosResult()
}
