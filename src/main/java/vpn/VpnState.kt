package vpn

/**
 * The VPN state the screen shows: the service's states (Idle, Connecting, Connected, Stopping,
 * Stopped) plus Disconnecting and Error.
 */
enum class VpnState { Idle, Connecting, Connected, Stopping, Stopped, Disconnecting, Error }
