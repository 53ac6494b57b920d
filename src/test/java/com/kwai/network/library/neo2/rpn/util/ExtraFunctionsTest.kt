/*
 * Robolectric tests of the ExtraFunctions URL functions, each called through invoke with an
 * RpnEvaluator. They cover encoding, decoding and parsing into Url, plus null, numeric,
 * repeated-key and opaque inputs.
 */
package com.kwai.network.library.neo2.rpn.util

import com.kwai.network.core.RpnEvaluator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtraFunctionsTest {
    private val ev = RpnEvaluator()

    @Test
    fun urlFunctionsWorkThroughInvoke() {
        assertEquals("urlEncode" to 1, ExtraFunctions.urlEncodeFunction.let { it.name to it.argCount })
        // Spaces become plus signs, and non-ASCII text is percent-encoded as its UTF-8 bytes.
        assertEquals("a+b%26c%3D%E4%BD%A0", ExtraFunctions.urlEncodeFunction.invoke(ev, "a b&c=你", null))
        assertEquals("a b&c=你", ExtraFunctions.urlDecodeFunction.invoke(ev, "a+b%26c%3D%E4%BD%A0", null))
        val url = ExtraFunctions.parseUrlFunction.invoke(ev, "https://ads.example:8443/p/q?x=1&y=two#frag", null) as ExtraFunctions.Url
        assertEquals(listOf("https", "ads.example", 8443, "/p/q", "frag"), listOf(url.scheme, url.host, url.port, url.path, url.fragment))
        assertEquals(mapOf("x" to "1", "y" to "two"), url.query)
    }

    @Test
    fun nullsNumbersRepeatsAndBadUrls() {
        assertEquals("", ExtraFunctions.urlEncodeFunction.invoke(ev, null, null))
        assertEquals("", ExtraFunctions.urlDecodeFunction.invoke(ev, null, null))
        // A null URL parses to null, while the two string functions give an empty string.
        assertNull(ExtraFunctions.parseUrlFunction.invoke(ev, null, null))
        // A number is encoded through its string form.
        assertEquals("5", ExtraFunctions.urlEncodeFunction.invoke(ev, 5, null))
        val url = ExtraFunctions.parseUrlFunction.invoke(ev, "http://h/p?a=1&a=2", null) as ExtraFunctions.Url
        // When a key repeats, only its first value is kept.
        assertEquals(mapOf("a" to "1"), url.query)
        // A URL without a port reports 0.
        assertEquals(0, url.port)
        // an opaque uri has no query parameters to read
        assertNull(ExtraFunctions.parseUrlFunction.invoke(ev, "mailto:someone", null))
    }
}
