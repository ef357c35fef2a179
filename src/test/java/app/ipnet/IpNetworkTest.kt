/*
 * Tests IpNetwork parsing, printing, equality and ordering for IPv4 and IPv6 networks under
 * Robolectric. A shadow, installed through @Config on the test class, parses numeric addresses so
 * that Os.inet_pton returns real values.
 */
package app.ipnet

import android.system.Os
import android.system.OsConstants
import java.net.Inet4Address
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric leaves the native Os.inet_pton returning null; this parses numeric addresses on the JVM. */
@Implements(Os::class)
class ShadowInetPton {
    companion object {
        @JvmStatic
        @Implementation
        fun inet_pton(family: Int, address: String): InetAddress? {
            // Only numeric literals are passed to InetAddress.getByName, which would otherwise try
            // a DNS lookup for a host name; anything else yields null.
            val numeric = if (family == OsConstants.AF_INET) address.matches(Regex("\\d{1,3}(\\.\\d{1,3}){3}"))
            else ':' in address && address.matches(Regex("[0-9a-fA-F:.]+"))
            // takeIf drops a result whose family differs from the one asked for, such as an
            // IPv4-mapped IPv6 literal that getByName returns as an Inet4Address.
            return if (numeric) InetAddress.getByName(address).takeIf { (it is Inet4Address) == (family == OsConstants.AF_INET) } else null
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowInetPton::class])
class IpNetworkTest {
    @Test
    fun parsesOrdersAndPrints() {
        val net = IpNetwork.parse("192.168.1.0/24")!!
        assertEquals("192.168.1.0/24", net.toString())
        assertEquals(IpNetwork.parse("192.168.1.0/24"), net)
        val host = IpNetwork.parse("10.0.0.1")!!
        // An address without a slash is read as a single host, so an IPv4 address gets prefix 32.
        assertEquals(32, host.prefixSize)
        assertEquals("10.0.0.1", host.toString())
        val v6 = IpNetwork.parse("fe80::1/64")!!
        // The IPv6 form is printed with every group written out and no :: compression.
        assertEquals("fe80:0:0:0:0:0:0:1/64", v6.toString())
        assertEquals(listOf(host, net, v6), listOf(v6, net, host).sorted())
    }

    @Test
    fun badPrefixGivesNull() {
        // 33 exceeds the 32 bits of an IPv4 address and x is not a number; both make parse return
        // null rather than throw.
        assertNull(IpNetwork.parse("10.0.0.0/33"))
        assertNull(IpNetwork.parse("10.0.0.0/x"))
    }
}
