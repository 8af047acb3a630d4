package com.zenriza.pwrd.sdk;

/**
 * The SDK's connection manager; SinglePermissionManager.getInstance locks on this class.
 */
public final class SocketManager {
}
