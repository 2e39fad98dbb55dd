/* Stand-in for the OpenVPN library's connection levels (the library is not served). */
package de.blinkt.openvpn.core;

/**
 * Fewer levels than the library's.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
