package com.quaralia.frame.service.message.remind;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.frame.service.message.remind.api.IMessagesRemindService;
import com.quaralia.frame.service.message.remind.entity.MessagesMessage;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform: its message centre keeps the messages it is sent, and their
 * updates, in MESSAGES_MESSAGE, and logs them; it delivers nothing.
 */
@Service
public class MessagesRemindService implements IMessagesRemindService
{
    private static final Logger LOG = LoggerFactory.getLogger(MessagesRemindService.class);

    private final CommonDao dao;

    private final JdbcTemplate jdbcTemplate;

    public MessagesRemindService(CommonDao dao, JdbcTemplate jdbcTemplate) {
        this.dao = dao;
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public void sendMessageList(List<MessagesMessage> messages, String content, String title, String handleUrl) {
        for (MessagesMessage message : messages) {
            message.set("messageguid", UUID.randomUUID().toString());
            message.set("content", content);
            message.set("title", title);
            message.set("handleurl", handleUrl);
            dao.insert(message);
            LOG.info("message sent: {}", message);
        }
    }

    @Override
    public void updateMessage(String targetUserID, String typeID, String clientIdentifier, String title,
            String content, String handleUrl, String fromUserID, String fromUserName, String isTiming,
            String sendTime, String status) {
        int rows = jdbcTemplate.update("UPDATE MESSAGES_MESSAGE SET title = COALESCE(?, title),"
                + " content = COALESCE(?, content), handleurl = COALESCE(?, handleurl),"
                + " fromuserid = COALESCE(?, fromuserid), fromusername = COALESCE(?, fromusername),"
                + " istiming = COALESCE(?, istiming), sendtime = COALESCE(CAST(? AS TIMESTAMP), sendtime),"
                + " status = COALESCE(?, status) WHERE targetuserid = ? AND typeid = ? AND clientidentifier = ?",
                title, content, handleUrl, fromUserID, fromUserName, isTiming, sendTime, status, targetUserID, typeID,
                clientIdentifier);
        LOG.info("message updated for {} ({} {}): status {}, {} rows", targetUserID, typeID, clientIdentifier,
                status, rows);
    }
}
