/*
 * Builds an HMAC-SHA256 authorization header value for a request described by a SignRequestInfo.
 * buildAuthorization stores that info in the shared requestInfo field, which the helpers then
 * read. Its sorted headers and body digest form a canonical request, whose digest goes into a
 * string to sign. That string is signed with a key derived by chaining HMACs over the date, the
 * service and a fixed suffix.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import unnamed.StringDecoder

object TCSignHelper {

    private val unsetValue: String? = null
    @JvmField
    val hashAlgorithm: String = StringDecoder.decode("")
    @JvmField
    val service: String = StringDecoder.decode("")
    @JvmField
    val headerSeparator: String = StringDecoder.decode("")
    @JvmField
    val version: String = StringDecoder.decode("")
    @JvmField
    val contentType: String = StringDecoder.decode("")
    private val httpMethod: String = StringDecoder.decode("")
    private val datePattern: String = StringDecoder.decode("")
    private val signAlgorithm: String = StringDecoder.decode("")
    private val canonicalUri: String = StringDecoder.decode("")
    private val requestSuffix: String = StringDecoder.decode("")
    private val canonicalQueryString: String = StringDecoder.decode("")
    private val utcTimeZone = TimeZone.getTimeZone(StringDecoder.decode(""))

    private var requestInfo = SignRequestInfo()

    /**
     * The header and the string to sign both build the scope here, so they always carry the same
     * scope for a given timestamp and service.
     */
    private fun buildCredentialScope(timestampSec: String, service: String): String =
        "${formatDate(timestampSec)}/$service${StringDecoder.decode("")}"

    // The query string line of the canonical request is always empty
    private fun buildCanonicalRequest(): String =
        "$httpMethod\n" +
            "$canonicalUri\n" +
            "\n" +
            "${canonicalHeaders(requestInfo.signedHeadersList)}\n" +
            "${signerHeaders(requestInfo.signedHeadersList)}\n" +
            digestHex(requestInfo.requestBodyStr)

    /**
     * Orders pairs by raw name with the case-sensitive String.compareTo, so "Host" sorts before
     * "accept" even though both names are lowercased afterwards.
     */
    private val pairFirstComparator = Comparator<Pair<String, Any>> { a, b ->
        when {
            a?.first == null -> if (b?.first == null) 0 else -1
            b?.first == null -> -1
            else -> a.first.compareTo(b.first)
        }
    }

    /**
     * For ("Host", " X.com ") the line is "host:x.com". The joined block ends with a newline, and
     * buildCanonicalRequest adds one more after it.
     */
    private fun canonicalHeaders(headers: List<Pair<String, String>>): String =
        headers
            .sortedWith(pairFirstComparator)
            .joinToString(separator = "\n", postfix = "\n") {
                "${it.first.lowercase().trim()}:${it.second.lowercase().trim()}"
            }

    private fun formatDate(timestampSec: String): String {
        val formatter = SimpleDateFormat(datePattern).apply {
            timeZone = utcTimeZone
        }
        // The seconds string gets a decoded suffix before toLong, which throws
        // NumberFormatException if the combined text is not a number.
        return formatter.format(Date((timestampSec + StringDecoder.decode("")).toLong()))
    }

    private fun buildStringToSign(timestamp: String, service: String): String {
        val credentialScope = buildCredentialScope(timestamp, service)
        val hashedCanonicalRequest = sha256Hex(buildCanonicalRequest())
        return "$signAlgorithm\n$timestamp\n$credentialScope\n$hashedCanonicalRequest"
    }

    private fun sha256Hex(str: String) =
        String(
            Hex.encodeHex(
                MessageDigest.getInstance(StringDecoder.decode(""))
                    .digest(str.toByteArray(Charsets.UTF_8))
            )
        ).lowercase()

    /**
     * Each HMAC result keys the next step. The first key is the decoded prefix plus secretKey,
     * applied to the formatted date, then to service, then to requestSuffix.
     */
    private fun deriveSigningKey(timestamp: String, secretKey: String, service: String): ByteArray {
        var signingKey: ByteArray = HmacUtils(HmacAlgorithms.HMAC_SHA_256, StringDecoder.decode("") + secretKey).hmac(formatDate(timestamp))
        signingKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(service)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(requestSuffix)
    }

    private fun computeSignature(timestamp: String, secretKey: String, service: String): String {
        return String(
            Hex.encodeHex(
                HmacUtils(HmacAlgorithms.HMAC_SHA_256, deriveSigningKey(timestamp, secretKey, service))
                    .hmac(buildStringToSign(timestamp, service))
            )
        )
    }

    /**
     * Uses the same comparator as canonicalHeaders, so the names list and the canonical header
     * lines stay in the same order; changing one sort means changing both.
     */
    private fun signerHeaders(headers: List<Pair<String, String>>): String =
        headers.sortedWith(pairFirstComparator).joinToString(StringDecoder.decode("")) { it.first.lowercase() }

    private fun digestHex(str: String) =
        String(
            Hex.encodeHex(
                MessageDigest
                    .getInstance(StringDecoder.decode(""))
                    .digest(str.toByteArray(Charsets.UTF_8))
            )
        ).lowercase()

    fun buildAuthorization(
        millis: Long,
        secretId: String,
        secretKey: String,
        info: SignRequestInfo,
        service: String
    ): String {
        // Integer division drops the milliseconds, so 1700000000123 becomes "1700000000". This
        // seconds string feeds the date, the scope and the string to sign.
        val timestamp = (millis / 1000).toString()
        // This must be assigned before signerHeaders and computeSignature run, because both read
        // the request info from this field.
        requestInfo = info
        // After the algorithm name, three comma-separated parts each start with a decoded label:
        // the secret id with the scope, the signed header names, and the signature.
        return "$signAlgorithm " +
            "${StringDecoder.decode("")}$secretId/${buildCredentialScope(timestamp, service)}," +
            "${StringDecoder.decode("")}${signerHeaders(requestInfo.signedHeadersList)}," +
            "${StringDecoder.decode("")}${computeSignature(timestamp, secretKey, service)}"
    }
}
