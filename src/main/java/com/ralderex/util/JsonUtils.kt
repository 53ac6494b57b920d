package com.ralderex.util

import com.google.gson.Gson

abstract class JsonUtils {

    companion object{
        /**
         * One shared Gson instance serves both gson() and toJson2.
         */
        private val gson = Gson()
        fun gson():Gson = gson

        fun toJson2(body:Any):String{
            return gson().toJson(body)
        }
    }
}
