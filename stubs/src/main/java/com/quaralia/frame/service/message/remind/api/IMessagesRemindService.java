package com.quaralia.frame.service.message.remind.api;

import com.quaralia.frame.service.message.remind.entity.MessagesMessage;

import java.util.List;

/**
 * Stand-in for the platform: its message centre.
 */
public interface IMessagesRemindService
{
    /**
     * Sends each message, with the content and title given.
     */
    void sendMessageList(List<MessagesMessage> messages, String content, String title, String handleUrl);

    /**
     * Updates the target user's messages of this type and client identifier; a value given as
     * null is kept.
     */
    void updateMessage(String targetUserID, String typeID, String clientIdentifier, String title, String content,
            String handleUrl, String fromUserID, String fromUserName, String isTiming, String sendTime,
            String status);
}
