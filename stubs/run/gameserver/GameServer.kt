/*
 * Stand-in for the game's server behind https://app.backend.example/api/TapMer/... (a game server,
 * not rebuilt here). It reads the app's encrypted bodies with the app's own CryptoUtil, keeps its
 * users in memory, and answers from what it was sent, what it holds and server_data.json.
 * A uid named in the setting server.banned (comma-separated) gets code 1001; a setting
 * server.config.KEY overrides KEY of the config that "setting" answers.
 */
package gameserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import qualaTo.CryptoUtil
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class GameServer {
    private val data: JsonObject = javaClass.getResourceAsStream("server_data.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val users = mutableMapOf<String, User>()
    private val ids = AtomicInteger()
    private val busy = AtomicInteger()

    /** Every request, as "endpoint json", in the order received. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    /** Called with each request as it arrives. */
    var onRequest: (String) -> Unit = {}

    val url: String get() = "http://127.0.0.1:" + http.address.port

    fun start(): GameServer {
        http.createContext("/api/TapMer/") { exchange -> handle(exchange) }
        http.executor = Executors.newFixedThreadPool(4)
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** True while a request is being answered. */
    fun isBusy(): Boolean = busy.get() > 0

    private fun handle(exchange: HttpExchange) {
        busy.incrementAndGet()
        try {
            val endpoint = exchange.requestURI.path.substringAfterLast('/')
            val body = exchange.requestBody.reader().readText()
            val request = JsonParser.parseString(
                CryptoUtil.decrypt(URLDecoder.decode(body, "UTF-8"), KEY)
            ).asJsonObject
            received.add("$endpoint $request")
            onRequest("$endpoint $request")
            val reply = answer(endpoint, request)
            val bytes = reply.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
            busy.decrementAndGet()
        }
    }

    private fun answer(endpoint: String, request: JsonObject): JsonObject = synchronized(this) {
        val uid = request.get("TmUid")?.asString.orEmpty()
        if (uid.isNotEmpty() && uid in System.getProperty("server.banned", "").split(',')) return fail(1001, "banned")
        when (endpoint) {
            "login" -> return ok(register())
            "setting" -> {
                val key = request.get("TmCfgKy").asString
                val setting = data.getAsJsonObject("settings").getAsJsonObject(key)?.deepCopy()
                    ?: return fail(404, "no setting $key")
                setting.keySet().forEach { name ->
                    System.getProperty("server.config.$name")?.let { setting.add(name, JsonParser.parseString(it)) }
                }
                return ok(setting)
            }
            "tapAdLog", "tapLog", "fromWhere" -> return ok(JsonPrimitive("ok"))
        }
        val user = users[uid] ?: return fail(403, "unknown user")
        return when (endpoint) {
            "setOrder", "setOrderOne" -> order(user, request)
            "listOrder" -> ok(JsonArray().also { list -> user.orders.forEach { list.add(it) } })
            "appChat" -> {
                user.chats.add(chat(0, request.get("TmCHatCnt").asString))
                ok(JsonPrimitive("m" + user.chats.size))
            }
            "appChatList" -> ok(obj("TmUsrchats" to JsonArray().also { list -> user.chats.forEach { list.add(it) } },
                "TmUsrInfo" to user.info()))
            "genRevId" -> ok(obj("TmBat" to JsonPrimitive("b" + ids.incrementAndGet())))
            "incrReve" -> {
                val ecpm = request.get("tmCm").asString.toDouble()
                val added = ecpm / 1000 * data.get("revenueShare").asDouble
                user.balance += added
                user.score += Math.round(ecpm).toInt()
                user.adTimes++
                ok(obj("TmScre" to JsonPrimitive(user.score), "tmcin" to JsonPrimitive(user.checkInDays),
                    "Tmpri" to JsonPrimitive(added), "TmUsrInfo" to user.info()))
            }
            "tapUser" -> ok(rewardResponse(user))
            "firstReve" -> {
                if (user.rewardClaimed) return fail(403, "reward already claimed")
                val reward = data.getAsJsonObject("newUserReward")
                user.rewardClaimed = true
                user.score += reward.get("TmnEWsCoreRd").asInt
                user.balance += reward.get("TmNeWcOiRd").asDouble / data.get("coinsPerDollar").asDouble
                ok(rewardResponse(user))
            }
            "setLev" -> {
                user.level++
                ok(rewardResponse(user))
            }
            "tsk" -> {
                val task = data.getAsJsonObject("task").deepCopy()
                task.addProperty("TmcurrSymbl", data.get("currencySymbol").asString)
                task.addProperty("TmUadTms", user.adTimes)
                task.addProperty("Tmsts", if (user.adTimes >= task.get("TmadTms").asInt) 1 else 0)
                ok(task)
            }
            "rdrts" -> ok(data.get("gameConfig"))
            "listPlat" -> ok(obj("TmWitHDRPat" to data.get("platforms"), "TmWiThdr" to data.get("rules"),
                "TmUsrInfo" to user.info()))
            else -> fail(404, "no endpoint $endpoint")
        }
    }

    private fun register(): JsonObject {
        val user = User("u" + ids.incrementAndGet(), System.currentTimeMillis())
        users[user.uid] = user
        val thresholds = data.getAsJsonObject("thresholds")
        return obj("TmactCm" to thresholds.get("TmactCm"), "TmactPu" to thresholds.get("TmactPu"),
            "TmrEGIstER" to JsonPrimitive(user.registerTime), "TmUid" to JsonPrimitive(user.uid))
    }

    private fun order(user: User, request: JsonObject): JsonObject {
        val amount = request.get("TmWdVal")?.asDouble ?: 0.0
        if (amount <= 0 || amount > user.balance) {
            return fail(403, "Insufficient balance: %.2f".format(user.balance))
        }
        user.balance -= amount
        val order = request.deepCopy()
        order.addProperty("TmOrdID", "o" + ids.incrementAndGet())
        order.addProperty("TmCreaTme", System.currentTimeMillis())
        order.addProperty("Tmpaysta", 0)
        order.addProperty("TmCurr", data.get("currency").asString)
        order.addProperty("TmcurrSymbl", data.get("currencySymbol").asString)
        user.orders.add(order)
        return ok(obj("TmOrdID" to order.get("TmOrdID")))
    }

    private fun rewardResponse(user: User) =
        obj("TmNEWUSR" to data.get("newUserReward"), "TmUsrInfo" to user.info())

    private fun chat(from: Int, text: String) = obj("TmCHatF" to JsonPrimitive(from),
        "TmCHatCnt" to JsonPrimitive(text), "TmCreaTme" to JsonPrimitive(System.currentTimeMillis()))

    private fun ok(payload: JsonElement) =
        obj("code" to JsonPrimitive(200), "data" to JsonPrimitive(CryptoUtil.encrypt(payload.toString(), KEY)))

    private fun fail(code: Int, msg: String) = obj("code" to JsonPrimitive(code), "msg" to JsonPrimitive(msg))

    private fun obj(vararg fields: Pair<String, JsonElement>) =
        JsonObject().also { o -> fields.forEach { o.add(it.first, it.second) } }

    private inner class User(val uid: String, val registerTime: Long) {
        var balance = 0.0
        var score = 0
        var level = 1
        var checkInDays = 1
        var adTimes = 0
        var rewardClaimed = false
        val orders = mutableListOf<JsonObject>()
        val chats = mutableListOf<JsonObject>()

        fun info() = obj(
            "TmUid" to JsonPrimitive(uid), "TmbaL" to JsonPrimitive(balance),
            "tmcin" to JsonPrimitive(checkInDays), "TmScre" to JsonPrimitive(score),
            "TmEnabWd" to JsonPrimitive(balance), "TmNK" to JsonPrimitive("Player $uid"),
            "TmNEWmesg" to JsonPrimitive(false), "Tmlev" to JsonPrimitive(level),
            "TmreachTms" to JsonPrimitive(adTimes), "TmNewUsr" to JsonPrimitive(!rewardClaimed),
            "TmrEGIstER" to JsonPrimitive(registerTime), "TmContry" to data.get("country"),
            "TmcurrSymbl" to data.get("currencySymbol"), "TmCurr" to data.get("currency"),
            "TmratLev" to JsonPrimitive(1), "TmWitHdR" to JsonPrimitive(0.5),
            "TmlogDy" to JsonPrimitive(checkInDays)
        )
    }

    private companion object {
        const val KEY = "ENCRYPTION_KEY_PLACEHOLDER"
    }
}
