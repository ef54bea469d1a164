package com.calretro.listener;

/**
 * Implemented by the game: every message for Unity goes through sendMessage.
 */
public interface SendMessageToUnityListener {
    void sendMessage(String method, String message);
}
