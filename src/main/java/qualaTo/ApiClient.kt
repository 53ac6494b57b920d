/*
 * Sends JSON bodies to a game backend: each body is encrypted with CryptoUtil, URL-encoded and
 * posted with an X-Bundle header to a URL whose default host is swapped for the "backend.url"
 * system property. postEncryptedJson hands the response to enqueue, which reads an outer JSON
 * envelope and, on code 200, decrypts its "data". It parses that text with the shared Gson into
 * the caller's type and stores any "TmUsrInfo" object in TapPreferences before reporting to the
 * Callback. postJsonFireAndForget posts the same way but ignores the outcome, and one OkHttpClient
 * with 20-second timeouts serves both methods.
 */
package qualaTo

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralderex.App
import com.ralderex.act.MainActivity
import com.ralderex.util.TapPreferences
import process.ProcessChecker
import java.io.IOException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

object ApiClient {
    /**
     * Built once in init so every request shares one client, with its interceptor and timeouts;
     * both vals have no initializer and must be assigned there.
     */
    private val client: OkHttpClient
    /**
     * Exposed as a static getter for Java callers; enqueue also uses it to turn decrypted text
     * into the caller's type.
     */
    @JvmStatic
    val gson: Gson

    init {
        client = OkHttpClient.Builder()
            .addInterceptor(PassThroughInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        gson = Gson()
    }

    /**
     * The response type is a reflection Type so generic types such as lists can be parsed into T.
     */
    fun <T> postEncryptedJson(
        url: String,
        jsonBody: String,
        responseType: Type,
        callback: Callback<T>
    ) {
        val encrypt = CryptoUtil.encrypt(jsonBody, "ENCRYPTION_KEY_PLACEHOLDER")
        // URL-encoding runs after encryption, so the body sent under the JSON media type is
        // encoded cipher text, not JSON.
        val encode: String = URLEncoder.encode(encrypt, StandardCharsets.UTF_8.name())
        val body: RequestBody = encode.toRequestBody(JSON_MEDIA_TYPE)

        val request: Request = Request.Builder()
            .addHeader("X-Bundle", "com.game.sushi.merge")
            .url(backendUrl(url))
            .post(body)
            .build()
        enqueue(request, responseType, callback)
    }

    fun postJsonFireAndForget(url: String, jsonBody: String) {
        val key = "ENCRYPTION_KEY_PLACEHOLDER"
        val cipherText = CryptoUtil.encrypt(jsonBody, key)
        val encodedCipher = URLEncoder.encode(cipherText, StandardCharsets.UTF_8.name())
        val body = encodedCipher.toRequestBody(JSON_MEDIA_TYPE)
        val request = Request.Builder()
            .addHeader("X-Bundle", "com.game.sushi.merge")
            .url(backendUrl(url))
            .post(body)
            .build()

        // Failures and responses are dropped, but the body is still closed so the connection is
        // released.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // 不做任何回调/通知，静默失败
            }
            override fun onResponse(call: Call, response: Response) {
                // 不关心里面的内容，读完/关闭 body 即可（避免泄漏）
                response.body?.close()
            }
        })
    }

    private fun <T> enqueue(
        request: Request,
        type: Type,
        callback: Callback<T>
    ) {
        // Network failure, HTTP errors, 403 and parse errors reach the callback directly on
        // OkHttp's thread, while other outcomes go through ProcessChecker.execute, so callbacks
        // must cope with either path.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // 网络请求失败回调 (在后台线程)
                callback.onError("Network request failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // 确保在任何情况下都处理并关闭响应体
                response.body?.use { responseBody ->
                    if (!response.isSuccessful) {
                        // A non-2xx HTTP status ends here, before the envelope is read.
                        callback.onError("Server error: ${response.code} ${response.message}")
                        return
                    }

                    try {
                        // 1. 解析外层 JSON
                        val outerJsonString = responseBody.string()
                        val outerJson = JSONObject(outerJsonString)
                        // optInt gives 0 when "code" is missing or not a number, which falls to
                        // the else branch.
                        val code = outerJson.optInt("code")
                        val encryptedData = outerJson.optString("data")
                        val message = outerJson.optString("message", "")
                        // Error branches report "msg", which is "" when the key is absent.
                        val msg = outerJson.optString("msg", "")

                        // 2. 根据 code 进行逻辑分支
                        when (code) {
                            200 -> {
                                // 3. 核心解密步骤
                                val decryptData = CryptoUtil.decrypt(encryptedData, "ENCRYPTION_KEY_PLACEHOLDER")
                                // Parsed before the user-info step, so a Gson failure skips the
                                // preference update and goes to the JsonSyntaxException handler.
                                val data = gson.fromJson<T>(decryptData, type)
                                // Any failure reading TmUsrInfo is swallowed so it never blocks
                                // onSuccess.
                                try {
                                    val payload = JSONObject(decryptData)

                                    val userInfoJson = payload.optJSONObject("TmUsrInfo")
                                    if (userInfoJson != null) {
                                        // Stored as the object's JSON text.
                                        TapPreferences.setUserInfo(userInfoJson.toString())
                                    }

                                } catch (e: Exception) {
                                }
                                // 4. 交给 ProcessChecker 执行成功的回调
                                ProcessChecker.execute { callback.onSuccess(data) }
                            }
                            // Callback.retry does nothing unless the caller overrides it.
                            401 -> ProcessChecker.execute { callback.retry() }
                            // Reported straight on the network thread, unlike the else branch.
                            403 -> callback.onError(msg)
                            // This code never calls the callback; it opens MainActivity with a
                            // "Banned_User" extra of 1, and NEW_TASK is set because the start uses
                            // the application context, not an Activity.
                            1001 -> {
                                ProcessChecker.execute {
                                    val context = App.context
                                    val intent = Intent(
                                        App.context,
                                        MainActivity::class.java
                                    ).apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        putExtra("Banned_User", 1)  // 这里可以传任意数据（String, Int, Serializable...）
                                    }
                                    context.startActivity(intent)
                                }
                            }
                            else -> ProcessChecker.execute { callback.onError(msg) }
                        }

                    } catch (e: JsonSyntaxException) {
                        // Only Gson throws this; a malformed outer envelope raises JSONException,
                        // which lands in the generic handler below.
                        callback.onError("Data parsing failed: ${e.message}")
                    } catch (e: Exception) {
                        callback.onError("An unknown error occurred: ${e.message}")
                    }
                } ?: callback.onError("The server response is empty")
            }
        })
    }

    /**
     * Read only inside request methods, so it is set before any call runs even though it is
     * declared after init.
     */
    private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Contravariant in T, so a Callback<Any> can receive any parsed type.
     */
    interface Callback<in T> {
        fun onSuccess(parsedObject: T)
        fun onError(message: String)
        fun retry() {}
    }

    /**
     * The game server's address comes from the "backend.url" setting; the requests keep their
     * paths.
     */
    private fun backendUrl(url: String): String =
        url.replaceFirst(DEFAULT_BACKEND, System.getProperty("backend.url", DEFAULT_BACKEND))

    /**
     * Callers must put this prefix in their URLs; backendUrl replaces only its first occurrence,
     * and URLs without it go out unchanged.
     */
    private const val DEFAULT_BACKEND = "https://app.backend.example"
}
