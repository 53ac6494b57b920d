/*
 * Gson model holding a single batch id read from the TmBat key.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class BatchInfo(
    @SerializedName("TmBat")
    val batchId: String,
)
