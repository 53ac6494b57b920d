/*
 * Bridges game-side requests to native services. The @JvmStatic su* methods can be called as plain
 * static methods from Java, and each delegates to a companion method. Some of those methods answer
 * directly (version, debug flag, config JSON). Others trigger a device or UI action (vibration,
 * ads, the store review page). The rest start an asynchronous request with a callback and later
 * reply through ProcessChecker.sendResult, using a CocosResult.Success or Fail tagged with the
 * caller's key. Several successful responses are also serialized and cached in TapPreferences
 * after the reply is sent. The only mutable state is currentScene, which is written before each ad
 * request.
 */
package com.ralderex.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import com.google.gson.JsonParser
import com.ralderex.App
import com.ralderex.data.NewUserRewardResponse
import com.ralderex.data.OrderListResponse
import com.ralderex.data.OrderResponse
import com.ralderex.data.TapGameConfigResponse
import com.ralderex.data.TaskRewardResponse
import com.ralderex.data.UserDataResponse
import com.ralderex.data.WithdrawResponse
import process.ProcessChecker
import qualaTo.AdManager
import qualaTo.ApiClient

class SuShiCocosBridge {

    /**
     * All members live in the companion, so callers reach them through the class without creating
     * an instance.
     */
    companion object {

        /**
         * Holds the scene of the most recent ad request; it stays empty until showInterstitialAd
         * or showRewardAd is called, and getCurrentScene reads it.
         */
        private var currentScene: String = ""
        /**
         * Returns the same literal as version(), so a version change has to be made in both
         * places.
         */
        fun getVersion(): String = "1.0.6"


        fun setCurrentScene(value: String) {
            currentScene = value
        }

        fun getCurrentScene(): String = currentScene

        /**
         * Hard-wired to false; isDebug() simply forwards this value.
         */
        fun isDebugEnabled(): Boolean = false

        /**
         * Builds a two-key JSON object from AdConfig, for example batch size 5 and 300 ads a day
         * give {"tap_dis":5,"tap_tap":300}.
         */
        fun buildGameConfig(): String {
            // AdConfig is read on every call, so the returned string reflects the config values at
            // call time rather than a cached copy.
            return JsonUtils.toJson(
                mapOf(
                    "tap_dis" to AdConfig.getBatchSize(),
                    "tap_tap" to AdConfig.getMaxAdsPerDay()
                )
            )
        }

        fun loadTapGameConfig(key: String) {
            // The response is round-tripped through toJson and parseJson so the reply carries a
            // parsed JSON tree instead of the model object. A null response still counts as
            // success, with an empty-string payload.
            getGameConfig(object : ApiClient.Callback<TapGameConfigResponse?> {
                override fun onSuccess(data: TapGameConfigResponse?) {
                    if (data != null) {
                        ProcessChecker.sendResult(
                            CocosResult.Success(
                                key,
                                JsonUtils.parseJson(JsonUtils.toJson(data))
                            )
                        )
                    } else {
                        ProcessChecker.sendResult(
                            CocosResult.Success(
                                key,
                                ""
                            )
                        )
                    }
                }

                // Error text is dropped here; the failure reply carries an empty message.
                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        fun loadOrderList(key: String) {
            getOrderList(object : ApiClient.Callback<List<OrderListResponse>?> {
                override fun onSuccess(data: List<OrderListResponse>?) {
                    if (data != null) {
                        ProcessChecker.sendResult(
                            CocosResult.Success(
                                key,
                                JsonUtils.parseJson(JsonUtils.toJson(data))
                            )
                        )
                    } else {
                        // A null list is replaced by an empty ArrayList before serializing, so a
                        // successful reply always carries a JSON array, [] in this case.
                        ProcessChecker.sendResult(
                            CocosResult.Success(
                                key,
                                JsonUtils.parseJson(JsonUtils.toJson(ArrayList<OrderListResponse>()))
                            )
                        )
                    }
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        fun vibrateDevice() {
            try {
                // The cast is nullable and hasVibrator() is checked, so devices without a vibrator
                // do nothing. Any exception is swallowed, and no result is ever sent.
                val vibrator =
                    App.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Vibrates once for 100 milliseconds.
                    vibrator.vibrate(100)
                }
            } catch (e: Exception) {
            }
        }

        fun addMoneyV2(key: String, json: String) {
            // Same flow as addMoney, but the order JSON goes to submitOrder instead of saveOrder.
            // The json string is passed through unchanged.
            submitOrder(json, object : ApiClient.Callback<OrderResponse?> {
                override fun onSuccess(data: OrderResponse?) {
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            ""
                        )
                    )
                }

                // Unlike most callbacks here, the failure reply forwards the error text.
                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            error
                        )
                    )
                }
            })
        }

        fun loadUserInfo(key: String) {
            getNewUserReward(object : ApiClient.Callback<NewUserRewardResponse?> {
                override fun onSuccess(data: NewUserRewardResponse?) {
                    // The !! requires a non-null response and throws on null, in which case no
                    // result is sent. After it, data is smart-cast to non-null, which is why the
                    // two lines below can read its fields without checks.
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonParser.parseString(JsonUtils.toJson(data!!))
                        )
                    )
                    // Caching happens only after the reply is sent, and the user info and new-user
                    // reward parts are stored as separate JSON strings.
                    TapPreferences.setUserInfo(JsonUtils.toJson(data.userInfo))
                    TapPreferences.setNewUserInfo(JsonUtils.toJson(data.newUserReward))
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        @JvmStatic()
        fun suLevelReport(key: String) {
            reportLevel(key)
        }

        fun reportLevel(key: String) {
            // The success payload is ignored; the reply only signals that the level report
            // completed.
            setLevel(object : ApiClient.Callback<NewUserRewardResponse?> {
                override fun onSuccess(data: NewUserRewardResponse?) {
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            ""
                        )
                    )
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        fun showInterstitialAd(key: String, scene: String) {
            // The scene is recorded immediately, even though the ad may run later. If two requests
            // arrive before the process is ready, getCurrentScene reports the later one.
            setCurrentScene(scene)
            // The ad call is deferred to ProcessChecker.runWhenProcessReady; the key is captured
            // in the lambda so AdManager receives it whenever the block runs.
            ProcessChecker.runWhenProcessReady {
                runInterstitialAd(key)
            }
        }

        private fun runInterstitialAd(key: String) {
            AdManager.showInterstitialAd(key)
        }

        fun showRewardAd(key: String, scene: String) {
            // Same ordering as showInterstitialAd: the scene is stored first and the rewarded ad
            // is deferred.
            setCurrentScene(scene)
            ProcessChecker.runWhenProcessReady {
                runRewardedAd(key)
            }
        }

        private fun runRewardedAd(key: String) {
            AdManager.showRewardedAd(key)
        }

        fun requestNewUserReward(key: String) {
            claimFirstReward(object : ApiClient.Callback<NewUserRewardResponse?> {
                override fun onSuccess(data: NewUserRewardResponse?) {
                    // Like loadUserInfo this needs non-null data, but it parses with
                    // JsonUtils.parseJson and caches nothing.
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonUtils.parseJson(JsonUtils.toJson(data!!))
                        )
                    )
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        @JvmStatic()
        fun suNewUser(key: String) {
            requestNewUserReward(key)
        }

        fun requestTaskReward(key: String) {
            getTaskReward(object : ApiClient.Callback<TaskRewardResponse?> {
                override fun onSuccess(data: TaskRewardResponse?) {
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonParser.parseString(JsonUtils.toJson(data!!))
                        )
                    )
                    // The serialized task data is handed to getOrSetDailyTask after the reply, so
                    // the cache write cannot delay the game's result.
                    TapPreferences.getOrSetDailyTask(JsonUtils.toJson(data))
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        fun openRateDialog() {
            // A review count of zero disables the prompt entirely; any other value, including a
            // negative one, lets it proceed.
            if( AdConfig.getReviewCount() == 0) return
            val activity = App.activity
            val packageName = activity.packageName
            try {
                // The web store page is tried first, with the app's own package name as the id
                // parameter and all reviews requested.
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName&showAllReviews=true")
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Any exception from the web intent falls back to the market: scheme. This second
                // attempt sits outside the try, so a failure here propagates to the caller.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }

        fun sendMessage(key: String, text: String?) {
            // When text is null no request is made and no result is sent, so a caller waiting on
            // this key gets no reply.
            if (text != null) {
                sendAppChat(text, object : ApiClient.Callback<String?> {
                    override fun onSuccess(data: String?) {
                        ProcessChecker.sendResult(
                            CocosResult.Success(
                                key,
                                ""
                            )
                        )
                    }

                    override fun onError(error: String) {
                        ProcessChecker.sendResult(
                            CocosResult.Fail(
                                key,
                                ""
                            )
                        )
                    }
                })
            }
        }

        fun loadChatList(key: String) {
            getChatList(object : ApiClient.Callback<UserDataResponse?> {
                override fun onSuccess(data: UserDataResponse?) {
                    // Serialized once and reused for both the reply and the IM list cache, so both
                    // see identical JSON.
                    val dataJson = JsonUtils.toJson(data!!)
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonUtils.parseJson(dataJson)
                        )
                    )
                    TapPreferences.setImList(dataJson)
                }

                // Forwards the error text, unlike the neighbouring loaders.
                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            error
                        )
                    )
                }
            })
        }

        fun loadWithdrawPlatforms(key: String) {
            getWithdrawList(object : ApiClient.Callback<WithdrawResponse?> {
                override fun onSuccess(data: WithdrawResponse?) {
                    // Same pattern as loadChatList, but it parses with Gson's
                    // JsonParser.parseString and caches the result as the withdrawal platform
                    // data.
                    val dataJson = JsonUtils.toJson(data!!)
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            JsonParser.parseString(dataJson)
                        )
                    )
                    TapPreferences.setPlatform(dataJson)
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            ""
                        )
                    )
                }
            })
        }

        fun addMoney(key: String, json: String) {
            // Sends the order JSON to saveOrder; success replies with an empty payload, and
            // failure forwards the error text.
            saveOrder(json, object : ApiClient.Callback<OrderResponse?> {
                override fun onSuccess(data: OrderResponse?) {
                    ProcessChecker.sendResult(
                        CocosResult.Success(
                            key,
                            ""
                        )
                    )
                }

                override fun onError(error: String) {
                    ProcessChecker.sendResult(
                        CocosResult.Fail(
                            key,
                            error
                        )
                    )
                }
            })
        }

        @JvmStatic()
        fun isDebug():Boolean = isDebugEnabled()

        /**
         * Duplicates the literal in getVersion rather than calling it.
         */
        @JvmStatic()
        fun version():String = "1.0.6"

        @JvmStatic()
        fun suGameConfig():String = buildGameConfig()

        @JvmStatic()
        fun suConfig(key:String) = loadTapGameConfig(key)

        @JvmStatic()
        fun suOrder(key:String) = loadOrderList(key)

        @JvmStatic()
        fun suVibrate() = vibrateDevice()

        /**
         * Routes to the submitOrder path; suMoney uses saveOrder instead.
         */
        @JvmStatic()
        fun suMoneyV2(key:String, json:String) = addMoneyV2(key, json)

        @JvmStatic()
        fun suUserInfo(key:String) = loadUserInfo(key)

        /**
         * Argument order is key then scene, matching showInterstitialAd.
         */
        @JvmStatic()
        fun suInterAd(key:String,scene:String) = showInterstitialAd(key,scene)

        @JvmStatic()
        fun suRewardAd(key:String,scene:String) = showRewardAd(key,scene)

        @JvmStatic()
        fun suShowRateDialog() = openRateDialog()

        /**
         * Passes text through as nullable, so the null-text case in sendMessage applies.
         */
        @JvmStatic()
        fun suMsgSend(key:String,text:String?) = sendMessage(key,text)

        @JvmStatic()
        fun suMsgList(key:String) = loadChatList(key)

        @JvmStatic()
        fun suPlatform(key:String) = loadWithdrawPlatforms(key)

        @JvmStatic()
        fun suMoney(key:String,json:String) = addMoney(key,json)

        /**
         * Replies asynchronously under the given key, and the daily task cache is updated on
         * success.
         */
        @JvmStatic()
        fun suTask(key:String) = requestTaskReward(key)
    }
}
