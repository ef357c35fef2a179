package app.ipnet

import android.os.Build
import android.system.Os
import android.system.OsConstants
import app.util.numericAddressParser
import java.net.InetAddress
import java.util.Objects

@Suppress("BooleanLiteralArgument")
class IpNetwork(val address: InetAddress, val prefixSize: Int):
Comparable<IpNetwork> {
	/**
	 * Width in bits is taken from the byte count: 4 bytes give 32 for IPv4, and 16 bytes give 128
	 * for IPv6.
	 */
	val bitLength get() = address.address.size shl 3


	init {
		val bitLength = bitLength
		// Throws IllegalArgumentException for a prefix outside 0..bitLength, such as 33 on an IPv4
		// address.
		require(prefixSize in 0..bitLength) {
			"prefixSize $prefixSize not in 0..${bitLength}"
		}
	}


	override fun compareTo(other: IpNetwork): Int {
		val byteArray1 = address.address
		val byteArray2 = other.address.address

		// IPv4 sorts before IPv6 because its byte array is shorter. Bytes compare unsigned, so 192
		// stays above 10 instead of reading as -64.
		var result = byteArray1.size.compareTo(byteArray2.size)
		if (result == 0) {
			byteArray1.forEachIndexed { index, byte1 ->
				result = byte1.toUByte().compareTo(byteArray2[index].toUByte())
				if (result != 0) return result
			}

			result = prefixSize.compareTo(other.prefixSize)
		}

		return result
	}

	override fun equals(other: Any?) =
		other is IpNetwork &&
		address == other.address && prefixSize == other.prefixSize

	override fun hashCode() = Objects.hash(address, prefixSize)

	override fun toString() =
		if (prefixSize == bitLength) address.hostAddress
		else "${address.hostAddress}/$prefixSize"


	companion object Parser {
		fun parse(value: String): IpNetwork? {
			// Returns null when the host parses as neither family, the prefix is not an integer,
			// or the prefix is out of range. With no slash, the prefix is the full width.
			val words = value.split('/', limit = 2)
			val host = words[0]
			var address: InetAddress? = Os.inet_pton(OsConstants.AF_INET, host)
			if (address == null) {
				address = Os.inet_pton(OsConstants.AF_INET6, host)
				// Below API 29 an IPv6 address is parsed again through the reflected parser
				if (address != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					address = numericAddressParser.invoke(null, host) as InetAddress
				}
			}
			return address?.let { parsed ->
				if (words.size == 2) {
					words[1].toIntOrNull()?.let { prefixSize ->
						if (prefixSize in 0..(parsed.address.size shl 3)) IpNetwork(
							parsed, prefixSize
						)
						else null
					}
				} else IpNetwork(parsed, parsed.address.size shl 3)
			}
		}
	}
}
