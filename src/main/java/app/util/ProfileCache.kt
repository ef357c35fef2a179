package app.util

import com.github.shadowsocks.database.Profile

/** Profiles by id, cleared whenever the stored profiles are replaced. */
object ProfileCache : HashMap<Long, Profile>()
