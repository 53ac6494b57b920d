/*
 * Gson reply holding only an order id under the TmOrdID key.
 */
package com.ralderex.data

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("TmOrdID")
    val orderId: String,
)
