/*
 * One-method callback; BaseSdk stores it in init and exposes it through getMessageSender.
 */
package com.belberio.sdk;

/**
 * Carries one "TYPE|field|..." result message from a channel module back to the game.
 */
public interface MessageSender {
    void send(String msg);
}
