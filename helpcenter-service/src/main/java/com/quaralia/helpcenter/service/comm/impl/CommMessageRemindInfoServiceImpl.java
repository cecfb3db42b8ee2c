/*
 * Gives reminder info rows their insert, delete, update, lookup by infoguid and paged search, each
 * passed straight to the CommonDao. The paged list and its count take the same search map, so a
 * page and its total agree.
 */
package com.quaralia.helpcenter.service.comm.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.comm.api.ICommMessageRemindInfoService;
import com.quaralia.helpcenter.service.comm.entity.CommMessageRemindInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 帮助中心 信息提醒服务实现
 */
@Service
public class CommMessageRemindInfoServiceImpl implements ICommMessageRemindInfoService
{
    private static final long serialVersionUID = 1L;

    /**
     * Being transient, the dao is skipped if the service is serialized, so a copy made that way
     * holds null here.
     */
    private final transient CommonDao dao;

    public CommMessageRemindInfoServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommMessageRemindInfo(CommMessageRemindInfo commMessageRemindInfo) {
        dao.insert(commMessageRemindInfo);
    }

    @Override
    public void deleteCommMessageRemindInfo(String infoGuid) {
        dao.delete(CommMessageRemindInfo.class, infoGuid);
    }

    @Override
    public void updateCommMessageRemindInfo(CommMessageRemindInfo commMessageRemindInfo) {
        dao.update(commMessageRemindInfo);
    }

    @Override
    public CommMessageRemindInfo getByInfoGuid(String infoGuid) {
        // The lookup matches the infoguid column, which is the guid the reminder actions save each
        // reminder under.
        return dao.find(CommMessageRemindInfo.class, "infoguid", infoGuid);
    }

    @Override
    public List<CommMessageRemindInfo> getCommMessageRemindInfoListForPage(int first, int pageSize,
            Map<String, String> searchMap, String sortField, String sortOrder) {
        // first is a row offset and pageSize a row count. sortField and sortOrder are passed
        // through unchanged.
        return dao.page(CommMessageRemindInfo.class, first, pageSize, searchMap, sortField, sortOrder);
    }

    @Override
    public int getCommMessageRemindInfoListCount(Map<String, String> searchMap) {
        return dao.count(CommMessageRemindInfo.class, searchMap);
    }
}
