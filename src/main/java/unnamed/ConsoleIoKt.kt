/*
 * Console helpers: private inline wrappers pass each primitive, object or char array straight to
 * the standard print and println, and the public read functions take one line from standard input
 * through LineReader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset
import kotlin.internal.InlineOnly
import kotlin.io.ReadAfterEOFException

/**
 * InlineOnly bodies are inlined at each call site, so these private wrappers add no call of their
 * own.
 */
@InlineOnly
private inline fun printByte(value: Byte) = print(value)

@InlineOnly
private inline fun printShort(value: Short) = print(value)

@InlineOnly
private inline fun printInt(value: Int) = print(value)

@InlineOnly
private inline fun printLong(value: Long) = print(value)

@InlineOnly
private inline fun printFloat(value: Float) = print(value)

@InlineOnly
private inline fun printDouble(value: Double) = print(value)

@InlineOnly
private inline fun printChar(value: Char) = print(value)

@InlineOnly
private inline fun printBoolean(value: Boolean) = print(value)

@InlineOnly
private inline fun printAny(value: Any?) = print(value)

@InlineOnly
private inline fun printlnByte(value: Byte) = println(value)

@InlineOnly
private inline fun printlnShort(value: Short) = println(value)

@InlineOnly
private inline fun printlnInt(value: Int) = println(value)

@InlineOnly
private inline fun printlnLong(value: Long) = println(value)

@InlineOnly
private inline fun printlnFloat(value: Float) = println(value)

@InlineOnly
private inline fun printlnDouble(value: Double) = println(value)

@InlineOnly
private inline fun printlnChar(value: Char) = println(value)

@InlineOnly
private inline fun printlnBoolean(value: Boolean) = println(value)

@InlineOnly
private inline fun printlnAny(value: Any?) = println(value)

@InlineOnly
private inline fun printlnEmpty() = println()

@InlineOnly
private inline fun printCharArray(message: CharArray) = print(message)

@InlineOnly
private inline fun printlnCharArray(message: CharArray) = println(message)

/**
 * Returns whatever readStdinLine gives, so a null result from it reaches the caller unchanged.
 */
@SinceKotlin("1.6")
fun readLineOrNull(): String? = readStdinLine()

/**
 * Turns a null line into ReadAfterEOFException, so callers that require input get an exception
 * instead of null.
 */
@SinceKotlin("1.6")
fun readLine(): String = readLineOrNull() ?: throw ReadAfterEOFException("EOF has already been reached")

/**
 * Uses Charset.defaultCharset(), so bytes on System.in are decoded with the platform default
 * encoding, not a fixed one.
 */
fun readStdinLine(): String? = LineReader.readLine(System.`in`, Charset.defaultCharset())
