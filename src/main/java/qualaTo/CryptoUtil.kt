package qualaTo

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256/CBC over the API's JSON. The key is the SHA-256 of the given key text; the output is
 * Base64 of a fresh 16-byte IV followed by the ciphertext.
 */
object CryptoUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun encrypt(plainText: String, key: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)))
    }

    fun decrypt(cipherText: String, key: String): String {
        val bytes = Base64.getDecoder().decode(cipherText)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }

    private fun secretKey(key: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
}
