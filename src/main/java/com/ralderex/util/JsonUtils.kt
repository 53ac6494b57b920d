/*
 * Keeps one Gson instance for turning objects into JSON text, and parses JSON text into a Gson
 * JsonElement tree that is returned typed as Any.
 */
package com.ralderex.util

import com.google.gson.Gson
import com.google.gson.JsonParser

abstract class JsonUtils {

    companion object{
        /**
         * One shared Gson instance serves both gson() and toJson.
         */
        private val gson = Gson()
        fun gson():Gson = gson

        fun toJson(body:Any):String{
            return gson().toJson(body)
        }

        /**
         * 解析JSON字符串为对象
         */
        fun parseJson(json: String): Any {
            return parseJsonElement(json)
        }

        /**
         * 使用JsonElement解析JSON字符串
         */
        private fun parseJsonElement(json: String): Any {
            // JsonParser.parseString throws JsonSyntaxException on malformed text, and nothing
            // here catches it, so callers of parseJson see it.
            return JsonParser.parseString(json)
        }
    }
}
