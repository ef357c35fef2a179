// Stand-in for the shadowsocks server profile (com.github.shadowsocks.database.Profile), not served
// here: only the fields the app uses, and the profile store's calls (Dao, see PrivateDatabase).
package com.github.shadowsocks.database

class Profile @JvmOverloads constructor(
    var id: Long = 0,
    var name: String? = "",
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var method: String = "aes-256-cfb",
    var userOrder: Long = 0,
) {
    interface Dao {
        operator fun get(id: Long): Profile?

        /** All profiles by userOrder. */
        fun list(): List<Profile>

        fun nextOrder(): Long?

        /** Stores the profile and returns its new id. */
        fun create(value: Profile): Long

        fun deleteAll(): Int
    }
}
