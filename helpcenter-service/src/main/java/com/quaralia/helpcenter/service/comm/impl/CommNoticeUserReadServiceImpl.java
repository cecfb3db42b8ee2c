/*
 * Keeps the rows that record which user has read which notice: insert, delete by row guid, update,
 * lookups by user that can be narrowed to one notice, and a read of the whole table.
 */
package com.quaralia.helpcenter.service.comm.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.comm.api.ICommNoticeUserReadService;
import com.quaralia.helpcenter.service.comm.entity.CommNoticeUserRead;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 帮助中心 通知公告用户阅读关系服务实现
 */
@Service
public class CommNoticeUserReadServiceImpl implements ICommNoticeUserReadService
{
    private static final long serialVersionUID = 1L;

    private final transient CommonDao dao;

    public CommNoticeUserReadServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommNoticeUserRead(CommNoticeUserRead noticeUserRead) {
        dao.insert(noticeUserRead);
    }

    @Override
    public void deleteCommNoticeUserRead(String rowGuid) {
        dao.delete(CommNoticeUserRead.class, rowGuid);
    }

    @Override
    public void updateCommNoticeUserRead(CommNoticeUserRead noticeUserRead) {
        dao.update(noticeUserRead);
    }

    /**
     * A null notice guid gives all of the user's read rows.
     */
    @Override
    public List<CommNoticeUserRead> getByInfoGuid(String userid, String infoGuid) {
        // Each branch binds its placeholders in order, user first, so the user filter applies
        // either way. No order is given, so rows come back in the database's order.
        if (infoGuid == null) {
            return dao.select(CommNoticeUserRead.class, "userguid = ?", null, 0, -1, userid);
        }
        return dao.select(CommNoticeUserRead.class, "userguid = ? AND noticeguid = ?", null, 0, -1, userid,
                infoGuid);
    }

    @Override
    public List<CommNoticeUserRead> getAllUserReadInfo() {
        // '1 = 1' is met by every row, so this reads the whole table, unordered.
        return dao.select(CommNoticeUserRead.class, "1 = 1", null, 0, -1);
    }
}
