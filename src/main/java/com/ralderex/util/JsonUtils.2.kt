package com.ralderex.util

import com.google.gson.JsonParser

object JsonUtils {
    /**
     * 解析JSON字符串为对象
     */
    fun parseJson(json: String): Any {
        // Returns a Gson JsonElement; malformed input throws.
        return parseJsonElement(json)
    }

    /**
     * 使用JsonElement解析JSON字符串
     */
    private fun parseJsonElement(json: String): Any {
        return JsonParser.parseString(json)
    }
}
