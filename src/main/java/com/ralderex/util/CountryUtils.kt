/*
 * Works out one country code, BR, ID or US, and caches it in memory. getCountryCode tries
 * detectCountry first, falls back to the device language when that finds nothing, then turns every
 * other result into US. setCountryCode overrides the cache, and a blank value makes the next call
 * detect again.
 */
package com.ralderex.util

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import com.ralderex.App
import java.util.Locale

object CountryUtils {
    private var countryCode = ""

    fun getCountryCode(): String {
        if (countryCode.isNotBlank()) {
            return countryCode
        }

        var detectedCountry = detectCountry(App.context)

        // 如果检测不到，根据语言进行fallback
        if (detectedCountry.isBlank()) {
            // Java may report Indonesian under the old code "in", so both codes map to ID.
            detectedCountry = when (Locale.getDefault().language.lowercase(Locale.US)) {
                "pt" -> "BR"
                "id", "in" -> "ID"
                // Reported once, by the final mapping below.
                else -> "US"
            }
        }

        // 根据检测到的国家确定最终结果
        val result = when {
            detectedCountry == "BR" -> "BR"
            detectedCountry == "ID" -> "ID"
            else -> {
                // Any other country, including the US chosen by the language fallback, is logged
                // with the default locale's country and language. Because the result is cached,
                // this normally logs once per process.
                logTap("get_country", "${Locale.getDefault().country} ${Locale.getDefault().language}", "")
                "US"
            }
        }

        countryCode = result
        return countryCode
    }

    fun detectCountry(context: Context, fallback: String = ""): String {
        return try {
            // 1. 运营商网络国家码
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // The return inside let leaves detectCountry at once, so the first non-blank source
            // wins, uppercased; for example "br" becomes "BR".
            telephonyManager?.networkCountryIso?.takeIf { !it.isBlank() }?.uppercase()?.let { return it }

            // 2. SIM卡国家码
            telephonyManager?.simCountryIso?.takeIf { !it.isBlank() }?.uppercase()?.let { return it }

            // 3. 系统区域设置
            Resources.getSystem().configuration.locales.get(0).country.takeIf { !it.isBlank() }?.uppercase()?.let { return it }

            // 4. 默认语言区域
            Locale.getDefault().country.takeIf { !it.isBlank() }?.uppercase()?.let { return it }

            // 5. 默认值
            fallback
        } catch (e: Exception) {
            e.printStackTrace()
            fallback
        }
    }

    fun setCountryCode(code: String) {
        countryCode = code
    }
}
