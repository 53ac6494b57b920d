/*
 * Top-level functions that build JSON request bodies and post them to the backend through
 * ApiClient, passing results to the caller's ApiClient.Callback. Almost every body carries the uid
 * from TapPreferences and a fixed "vn" string. Most functions launch on AppScope with
 * Dispatchers.IO, so callbacks fire on a background thread. getWithdrawList, getChatList and
 * getTaskReward may call onSuccess twice: once from a cached JSON string in TapPreferences and
 * once with the server's answer. reportAttribution writes network and campaign into
 * TapPreferences, and logTapAd later reads them back into each ad log.
 */
package com.ralderex.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.adjust.sdk.AdjustAttribution
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ralderex.App
import com.ralderex.data.AddReveDataResponse
import com.ralderex.data.BatchInfo
import com.ralderex.data.NewUserRewardResponse
import com.ralderex.data.OrderListResponse
import com.ralderex.data.OrderResponse
import com.ralderex.data.TapConfig
import com.ralderex.data.TapGameConfigResponse
import com.ralderex.data.TaskRewardResponse
import com.ralderex.data.UserActivityInfo
import com.ralderex.data.UserDataResponse
import com.ralderex.data.WithdrawResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qualaTo.ApiClient
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Locale

fun getWithdrawList(back: ApiClient.Callback<WithdrawResponse>) {
    AppScope.launch(Dispatchers.IO) {
        // Deliver the cached list first, then refresh it from the server
        val cached = TapPreferences.getPlatform()
        if (!TextUtils.isEmpty(cached)) {
            val t = Gson().fromJson(cached, WithdrawResponse::class.java)
            back.onSuccess(t)
        }
        val map = mapOf(
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6"
        )
        val json = JsonUtils.toJson(map)
        // The server result goes straight to the same callback; this function does not write it
        // back to the platform cache here.
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/listPlat", json, WithdrawResponse::class.java, back)

    }

}
/**
 * Unlike most functions here, this one does not launch on AppScope, so it does its work on the
 * caller's thread.
 */
fun getNewUserReward(back: ApiClient.Callback<NewUserRewardResponse>) {
    val map = mapOf(
        "vn" to "1.0.6",
        "TmUid" to TapPreferences.getUid(),
    )
    val json = JsonUtils.toJson(map)
    ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/tapUser", json, NewUserRewardResponse::class.java, back)
}
fun login(back: ApiClient.Callback<UserActivityInfo>) {
    // Already registered: answer from the stored user data
    if (!TextUtils.isEmpty(TapPreferences.getUid())) {
        val info = UserActivityInfo(
            TapPreferences.getScpm(),
            TapPreferences.getMinAdNum(),
            TapPreferences.getRegisterTime(),
            TapPreferences.getUid())
        back.onSuccess(info)
        return
    }
    // A linkedMapOf keeps insertion order, so the JSON keys appear in the order they are added
    // below.
    val map = linkedMapOf<String, Any>()
    val localCtx = App.context
    val pm = localCtx.packageManager
    val packageInfo = pm.getPackageInfo(localCtx.packageName, 0)
    val lang = Locale.getDefault().getLanguage()
    map["TmLangu"] = lang
    map["TmcliSid"] = TapPreferences.getOrCreateSid()
    val androidId = Settings.Secure.getString(localCtx.contentResolver, Settings.Secure.ANDROID_ID)
    map["TmANDRD"] = androidId
    map["gaid"] = TapPreferences.getGaid()
    map["TmDeBUDe"] = if (DeviceUtils.isDebuggable()) 1 else 0
    map["TmPHonEB"] = Build.BRAND
    // This is the local hour of day from the default Calendar, from 0 to 23. For example, 3:45 PM
    // sends 15.
    map["TmcuRRENt"] = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val country = CountryUtils.getCountryCode()
    map["TmContry"] = country
    val dm = DisplayMetrics()
    var windowManager = localCtx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(dm)
    map["TmScREENHE"] = dm.heightPixels
    map["TmscreEnw"] = dm.widthPixels
    // Density is sent as a string. For example, 2.75f becomes "2.75", while the height and width
    // stay integers.
    map["TmSCreeNdE"] = dm.density.toString()
    map["TmosVERs"] = Build.VERSION.RELEASE
    map["TmISro"] = if (DeviceUtils.isRooted()) 1 else 0
    map["TmCpu"] = DeviceUtils.getPrimaryAbi()
    map["ua"] = DeviceUtils.getUserAgent(localCtx)
    map["vc"] = packageInfo.versionCode
    // Appending "" turns a null versionName into the text "null" rather than a JSON null.
    map["vn"] = packageInfo.versionName + ""
    val json = JsonUtils.toJson(map)
    // The device fields above are only gathered on this first-login path. Like getNewUserReward,
    // this runs on the caller's thread, and getPackageInfo and getSystemService are called there.
    ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/login", json, UserActivityInfo::class.java, back)
}

fun reportAttribution(attribution: AdjustAttribution) {
    // These two values are saved before the coroutine starts, so a logTapAd call made right after
    // this returns already sees them.
    TapPreferences.setNetwork(attribution.network)
    TapPreferences.setCampaign(attribution.campaign)
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf(
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6",
            "adid" to attribution.adid,
            "TmAdgR" to attribution.adgroup,
            "Tmcampa" to attribution.campaign,
            "TmGGcLicK" to "",
            "TmtRAcKE" to attribution.trackerToken,
            "TmDeePl" to "",
            "TmAttEvnt" to "active",
            "TmtraCK" to attribution.trackerName,
            "TmNet" to attribution.network,
            "TmCntTme" to TapPreferences.getRegisterTime(),
            "TmfbiNsTAllRe" to attribution.fbInstallReferrer
        )
        val json = JsonUtils.toJson(map)
        // This is a fire-and-forget post, so the caller gets no callback and cannot see a failure.
        ApiClient.postJsonFireAndForget("https://app.backend.example/api/TapMer/fromWhere", json)
    }
}

fun initConfig(key: String) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf(
            "TmCfgKy" to key,
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6")
        val body = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/setting", body, TapConfig::class.java, object : ApiClient.Callback<TapConfig> {
            override fun onError(errorMessage: String) {
            }

            // Only a successful response changes AdConfig. On error the current ad settings stay
            // as they are.
            override fun onSuccess(data: TapConfig) {
                applyConfig(data)
            }

            // The typed config is serialized back to JSON and read with org.json's opt getters,
            // each defaulting to the current AdConfig value. A key missing from the response
            // leaves that setting unchanged. For example, with no "tap_num" key, setMaxAdsPerDay
            // receives getMaxAdsPerDay().
            fun applyConfig(config: TapConfig) {
                try {
                    val root = JsonUtils.toJson(config)
                    val json = JSONObject(root)
                    // 解析并保存配置项
                    AdConfig.setBatchSize(json.optInt("tap_level", AdConfig.getBatchSize()))
                    AdConfig.setEcpmRatio(json.optDouble("tap_gas", AdConfig.getEcpmRatio()))
                    AdConfig.setMaxAdsPerDay(json.optInt("tap_num", AdConfig.getMaxAdsPerDay()))
                    AdConfig.setReviewCount(json.optInt("tap_review", AdConfig.getReviewCount()))
                    // org.json's opt getters also coerce numeric strings, so "tap_kwai_on" sent as
                    // "1" still yields 1.
                    AdConfig.setKwaiOn(json.optInt("tap_kwai_on", AdConfig.getKwaiOn()))
                    AdConfig.setInterstitialBidFloor(json.optString("tap_kw_floor_price_iv", AdConfig.getInterstitialBidFloor()))
                    AdConfig.setRewardBidFloor(json.optString("tap_kw_floor_price_rv", AdConfig.getRewardBidFloor()))
                    AdConfig.setPriceCeiling(json.optDouble("tap_kw_max_ecpm", AdConfig.getPriceCeiling()))
                    AdConfig.setLoopTime(json.optLong("tap_kw_loop_time", AdConfig.getLoopTime()))
                    AdConfig.setMaxRetryCount(json.optInt("maxRetryCount", AdConfig.getMaxRetryCount()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}

// ---------------- sendAppChat ----------------
fun sendAppChat(text: String, back: ApiClient.Callback<String>) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf(
            "TmCHatCnt" to text,
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        // The response is requested as a plain String and passed unparsed to the callback.
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/appChat", json, String::class.java, back)
    }
}

// ---------------- logTapAd ----------------
fun logTapAd(event: String, desc: String, mediaPlatform: String, batId: String, adType: String, ecpm: String) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf(
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6",
            "Tmcampa" to TapPreferences.getCampaign(),
            "TmNet" to TapPreferences.getNetwork(),
            "TmEnt" to event,
            "TmEntX" to desc,
            "TmMeDiaPfm" to mediaPlatform,
            "TmBat" to batId,
            "TmADt" to (adType + "_" + CountryUtils.getCountryCode()),
            "tmCm" to ecpm)
        val json = JsonUtils.toJson(map)
        // The result is ignored: both callback methods are empty, so this works as a log with no
        // feedback.
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/tapAdLog", json, String::class.java, object : ApiClient.Callback<String> {
            override fun onError(errorMessage: String) {
            }

            override fun onSuccess(data: String) {}
        })
    }
}

// ---------------- submitOrder ----------------
fun submitOrder(json: String, back: ApiClient.Callback<OrderResponse>) {
    AppScope.launch(Dispatchers.IO) {
        // The caller's json must be a JSON object; anything else makes asJsonObject throw inside
        // the coroutine, and the callback is not called.
        val map = JsonParser.parseString(json).asJsonObject
        // addProperty replaces a key that already exists, so a TmUid, vn or TmcliSid in the
        // caller's json is overwritten with the local values.
        map.addProperty("TmUid", TapPreferences.getUid())
        map.addProperty("vn", "1.0.6")
        map.addProperty("TmcliSid", TapPreferences.getOrCreateSid())
        val body = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/setOrderOne", body, OrderResponse::class.java, back)
    }
}
fun setLevel(back: ApiClient.Callback<NewUserRewardResponse>) {
    AppScope.launch(Dispatchers.IO) {
        // The body holds only the uid and version; the server decides the level result.
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/setLev", json, NewUserRewardResponse::class.java, back)
    }
}
fun incrementReward(batId: String, type: String, ecpm: String, back: ApiClient.Callback<AddReveDataResponse>) {
    AppScope.launch(Dispatchers.IO) {
        // "ad_show" carries the type argument, and "tmCm" carries the ecpm string unchanged.
        val map = mapOf(
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6",
            "TmBat" to batId,
            "ad_show" to type,
            "tmCm" to ecpm
        )
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/incrReve", json, AddReveDataResponse::class.java, back)
    }
}

fun getOrderList(back: ApiClient.Callback<List<OrderListResponse>>) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        // A TypeToken is needed because List<OrderListResponse>::class would lose the element type
        // to erasure. Without it, Gson could not build OrderListResponse items.
        val type: Type = object : TypeToken<List<OrderListResponse>>() {}.type
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/listOrder", json, type, back)
    }
}
fun getChatList(back: ApiClient.Callback<UserDataResponse>) {
    // This reads the cache and posts on the caller's thread, since no coroutine is launched. A
    // non-empty cache means onSuccess can fire before the request is even sent.
    val cached = TapPreferences.getImList()
    if (!TextUtils.isEmpty(cached)) {
        val u = Gson().fromJson(cached, UserDataResponse::class.java)
        back.onSuccess(u)
    }
    val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
    val json = JsonUtils.toJson(map)
    ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/appChatList", json, UserDataResponse::class.java, back)
}

fun claimFirstReward(back: ApiClient.Callback<NewUserRewardResponse>) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/firstReve", json, NewUserRewardResponse::class.java, back)
    }
}
/**
 * Builds its body the same way as submitOrder, but posts to a different endpoint.
 */
fun saveOrder(json: String, back: ApiClient.Callback<OrderResponse>) {
    AppScope.launch(Dispatchers.IO) {
        val map = JsonParser.parseString(json).asJsonObject
        map.addProperty("TmUid", TapPreferences.getUid())
        map.addProperty("vn", "1.0.6")
        map.addProperty("TmcliSid", TapPreferences.getOrCreateSid())
        val body = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/setOrder", body, OrderResponse::class.java, back)
    }
}
fun getGameConfig(back: ApiClient.Callback<TapGameConfigResponse>) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/rdrts", json, TapGameConfigResponse::class.java, back)
    }
}
fun getTaskReward(back: ApiClient.Callback<TaskRewardResponse>) {
    AppScope.launch(Dispatchers.IO) {
        // Same cache-then-refresh pattern as getWithdrawList, using the string returned by
        // getOrSetDailyTask.
        val cached = TapPreferences.getOrSetDailyTask()
        if (!TextUtils.isEmpty(cached)) {
            val t = Gson().fromJson(cached, TaskRewardResponse::class.java)
            back.onSuccess(t)
        }
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/tsk", json, TaskRewardResponse::class.java, back)
    }
}
fun logTap(event: String, desc: String, pageId: String) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf(
            "TmUid" to TapPreferences.getUid(),
            "vn" to "1.0.6",
            "TmEnt" to event,
            "TmEntX" to desc,
            "TmPagi" to pageId
        )
        val json = JsonUtils.toJson(map)
        // Page events go through the fire-and-forget post, so no callback is taken or called.
        ApiClient.postJsonFireAndForget("https://app.backend.example/api/TapMer/tapLog", json)
    }
}
/**
 * The callback receives a BatchInfo from the server. Nothing in this function stores it.
 */
fun generateRevenueId(back: ApiClient.Callback<BatchInfo>) {
    AppScope.launch(Dispatchers.IO) {
        val map = mapOf("TmUid" to TapPreferences.getUid(), "vn" to "1.0.6")
        val json = JsonUtils.toJson(map)
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/genRevId", json, BatchInfo::class.java, back)
    }
}
