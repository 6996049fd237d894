/*
 * Converts signed integer types to UnsignedByte by keeping only their lowest eight bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

/**
 * For example, 300L.toByte() keeps the low byte 0x2C, so the result wraps 44; -1L gives the byte
 * -1.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun Long.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun Short.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun Byte.toUnsignedByte(): UnsignedByte = UnsignedByte(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun Int.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())
