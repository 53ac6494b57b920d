/*
 * Stores app values in the default MMKV instance, one fixed key per value, mostly prefixed with
 * "tap_". Each method fetches MMKV.defaultMMKV() itself, so MMKV must be initialised before any
 * call. Readers return a default of empty string, 0 or 0.0 when a key was never written, and
 * string readers turn a null decode into an empty string.
 */
package com.ralderex.util

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.util.UUID

object TapPreferences {

    fun setGaid(gaid: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_gaid", gaid)
    }

    fun getImList(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_im_list", "") ?: ""
    }

    fun incrementAdNum() {
        val mmkv = MMKV.defaultMMKV()
        // Reads then writes back: a missing key counts from 0, so the first call stores 1.
        val current = mmkv.decodeInt("tap_adNum", 0)
        mmkv.encode("tap_adNum", current + 1)
    }

    fun getScpm(): Double {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeDouble("tap_scpm", 0.0)
    }

    /**
     * Creates a random UUID the first time and stores it, so later calls return the same id while
     * the key keeps its value.
     */
    fun getOrCreateSid(): String {
        val mmkv = MMKV.defaultMMKV()
        var oriSid = mmkv.decodeString("tap_sid", "")
        // isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(oriSid)) {
            val uuid = UUID.randomUUID()
            oriSid = uuid.toString()
            mmkv.encode("tap_sid", oriSid)
        }
        return oriSid ?: ""
    }

    fun setPlatform(str: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_platform", str)
    }

    fun setUserInfo(str: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_userInfo", str)
    }

    fun getMaxCpm(): Double {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeDouble("tap_max_cpm", 0.0)
    }

    fun setNetwork(string: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_network", string)
    }

    fun getRegisterTime(): Long {
        val mmkv = MMKV.defaultMMKV()
        // Returns 0 when no registration time was ever stored.
        return mmkv.decodeLong("register_time", 0)
    }

    fun setMinAdNum(value: Int) {
        val mmkv = MMKV.defaultMMKV()
        // Stored under tap_snum, the same key getMinAdNum reads.
        mmkv.encode("tap_snum", value)
    }

    fun setImList(str: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_im_list", str)
    }

    /**
     * Only ever raises the stored value: with 2.5 stored, 1.8 is ignored and 3.0 replaces it.
     * Because the default is 0.0, a negative value is never written to an empty key.
     */
    fun updateMaxCpm(value: Double) {
        val mmkv = MMKV.defaultMMKV()
        val currentMaxCpm = mmkv.decodeDouble("tap_max_cpm", 0.0)
        if (value > currentMaxCpm) {
            mmkv.encode("tap_max_cpm", value)
        }
    }

    fun getMinAdNum(): Int {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeInt("tap_snum", 0)
    }

    fun setRegisterTime(time: Long) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("register_time", time)
    }

    fun getGaid(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_gaid", "") ?: ""
    }

    fun getAdNum(): Int {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeInt("tap_adNum", 0)
    }

    fun getCampaign(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_campaign", "") ?: ""
    }

    fun getNetwork(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_network", "") ?: ""
    }

    fun getUid(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_uid", "") ?: ""
    }

    fun getPlatform(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("tap_platform", "") ?: ""
    }

    fun setNewUserInfo(str: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_new_userInfo", str)
    }

    /**
     * An empty argument reads the stored task, while a non-empty one overwrites it and returns an
     * empty string, so this method cannot store an empty value.
     */
    fun getOrSetDailyTask(str: String = ""): String {
        val mmkv = MMKV.defaultMMKV()
        if (TextUtils.isEmpty(str)) {
            return mmkv.decodeString("tap_daily_task", "") ?: ""
        }
        mmkv.encode("tap_daily_task", str)
        return ""
    }

    fun setUid(uid: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_uid", uid)
    }

    fun setScpm(value: Double) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_scpm", value)
    }

    fun saveRewardResponse(str: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_reward_response", str)
    }

    fun setCampaign(string: String) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("tap_campaign", string)
    }

}
