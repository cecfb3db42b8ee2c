package com.quaralia.frame.service.message.remind.config;

/**
 * Stand-in for the platform: the kinds of message of its message centre.
 */
public class MessagesRemindEnum
{
    public enum TypeID
    {
        systemupdate("系统更新");

        private final String value;

        TypeID(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
