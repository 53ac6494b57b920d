/*
 * Exercises ApiClient.postEncryptedJson against a local MockWebServer. setUp points the
 * backend.url property at the server, each case sets the reply through answer(), and post() sends
 * one request and runs the Robolectric main looper until a callback records an outcome. Each
 * outcome string names the callback branch that ran, so assertions compare whole lists. The tests
 * also check the header and encrypted body sent, the user info kept in MMKV, the banned-user
 * redirect and a CryptoUtil round trip.
 */
package qualaTo

import android.os.Looper
import com.ralderex.App
import com.ralderex.act.MainActivity
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer()
    /**
     * The dispatcher reads this at request time, so answer() can change the reply between posts
     * without restarting the server.
     */
    private var reply = MockResponse()
    private val outcomes = mutableListOf<String>()
    /**
     * Must be the key the client encrypts with, or the body decrypt and the replies built with
     * CryptoUtil.encrypt would not round-trip.
     */
    private val key = "ENCRYPTION_KEY_PLACEHOLDER"

    private data class Score(val score: Int)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Only the case path gets the chosen reply; any other request gets 404, and the first
            // test skips such requests when it looks for the case request.
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/TapMer/case") reply else MockResponse().setResponseCode(404)
        }
        server.start()
        /**
         * The client is handed the app.backend.example URL, yet the dispatcher only sees requests
         * that reach this server, so the tests depend on backend.url replacing that origin;
         * trimEnd keeps the joined path from getting a double slash.
         */
        System.setProperty("backend.url", server.url("/").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("backend.url")
    }

    private fun post(body: String = "{}") {
        // Cleared per call so each assertion sees only this post's callbacks.
        outcomes.clear()
        ApiClient.postEncryptedJson("https://app.backend.example/api/TapMer/case", body, Score::class.java,
            object : ApiClient.Callback<Score?> {
                override fun onSuccess(parsedObject: Score?) { outcomes.add("success $parsedObject") }
                override fun onError(message: String) { outcomes.add("error $message") }
                override fun retry() { outcomes.add("retry") }
            })
        // The loop idles the main looper every 10 ms so callbacks queued on it can run, stopping
        // at the first outcome or after 5 s; the extra sleep and idle let a late second callback
        // show up and fail the single-item assertions.
        val end = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(json: String) {
        reply = MockResponse().setBody(json)
    }

    /**
     * Empty string when nothing has been stored under tap_userInfo.
     */
    private fun userInfo() = MMKV.defaultMMKV().decodeString("tap_userInfo", "")

    @Test
    fun theBodyIsTheEncryptedJsonAndA200IsDecrypted() {
        // The decrypted data carries a TmUsrInfo object that must be saved; the second reply has
        // none, and the saved value must stay as it was.
        answer("{\"code\":200,\"data\":\"${CryptoUtil.encrypt("{\"score\":7,\"TmUsrInfo\":{\"TmUid\":\"u9\"}}", key)}\"}")
        post("{\"TmUid\":\"u9\"}")
        assertEquals(listOf("success Score(score=7)"), outcomes)
        assertEquals("{\"TmUid\":\"u9\"}", userInfo())
        // takeRequest blocks until a request is recorded, and the sequence keeps taking until one
        // has the case path.
        val request = generateSequence { server.takeRequest() }.first { it.path == "/api/TapMer/case" }
        assertEquals("com.game.sushi.merge", request.getHeader("X-Bundle"))
        // The body arrives URL-encoded, so it is decoded before it is decrypted.
        assertEquals("{\"TmUid\":\"u9\"}", CryptoUtil.decrypt(URLDecoder.decode(request.body.readUtf8(), "UTF-8"), key))

        answer("{\"code\":200,\"data\":\"${CryptoUtil.encrypt("{\"score\":8}", key)}\"}")
        post()
        assertEquals(listOf("success Score(score=8)"), outcomes)
        assertEquals("{\"TmUid\":\"u9\"}", userInfo())
    }

    @Test
    fun otherCodesAndFailures() {
        answer("{\"code\":401}")
        post()
        assertEquals(listOf("retry"), outcomes)
        answer("{\"code\":403,\"msg\":\"no money\"}")
        post()
        assertEquals(listOf("error no money"), outcomes)
        answer("{\"code\":500,\"msg\":\"later\"}")
        post()
        assertEquals(listOf("error later"), outcomes)
        // An HTTP status failure never reaches the code field; the error text carries the status
        // and MockWebServer's reason phrase.
        reply = MockResponse().setResponseCode(502)
        post()
        assertEquals(listOf("error Server error: 502 Server Error"), outcomes)
        // Valid ciphertext of a JSON array cannot be mapped to Score and gives the parsing error,
        // while a data string that is not ciphertext ends in the generic error.
        answer("{\"code\":200,\"data\":\"${CryptoUtil.encrypt("[1,2]", key)}\"}")
        post()
        assertTrue(outcomes.single().startsWith("error Data parsing failed"))
        answer("{\"code\":200,\"data\":\"not encrypted\"}")
        post()
        assertTrue(outcomes.single().startsWith("error An unknown error occurred"))
    }

    @Test
    fun code1001OpensTheGameAsBanned() {
        answer("{\"code\":1001}")
        post()
        // Read from the application's queue of started activities: MainActivity with Banned_User
        // set to 1.
        val started = shadowOf(App.context as android.app.Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("Banned_User", 0))
    }

    @Test
    fun cryptoRoundTrip() {
        val text = "{\"TmCHatCnt\":\"olá 你好\"}"
        val once = CryptoUtil.encrypt(text, key)
        assertEquals(text, CryptoUtil.decrypt(once, key))
        // Encrypting the same text twice gives different output, yet both decrypt; the regex
        // checks the output is Base64 text, and the non-ASCII input checks that UTF-8 survives.
        assertNotEquals(once, CryptoUtil.encrypt(text, key))
        assertTrue(once.matches(Regex("[A-Za-z0-9+/=]+")))
    }
}
