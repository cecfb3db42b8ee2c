/*
 * Gives published answers their insert, delete, update, lookup and paged search, each a single
 * call on the CommonDao. The list and its count take the same search map, so a page and its total
 * agree.
 */
package com.quaralia.helpcenter.service.feedback.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.feedback.api.ICommMessageReleaseService;
import com.quaralia.helpcenter.service.feedback.entity.CommMessageRelease;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 信息发布服务实现
 */
@Service
public class CommMessageReleaseServiceImpl implements ICommMessageReleaseService
{
    private final CommonDao dao;

    public CommMessageReleaseServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommMessageRelease(CommMessageRelease commMessageRelease) {
        dao.insert(commMessageRelease);
    }

    @Override
    public void deleteCommMessageRelease(String rowGuid) {
        dao.delete(CommMessageRelease.class, rowGuid);
    }

    @Override
    public void updateCommMessageRelease(CommMessageRelease commMessageRelease) {
        dao.update(commMessageRelease);
    }

    @Override
    public CommMessageRelease getByMessageGuid(String messageGuid) {
        return dao.find(CommMessageRelease.class, "cmessageguid", messageGuid);
    }

    @Override
    public List<CommMessageRelease> getAllCommMessageRelease(String messageGuid) {
        // cmessageguid is the entity id, so this list holds the rows with that one id, not the
        // messages of a category.
        return dao.select(CommMessageRelease.class, "cmessageguid = ?", null, 0, -1, messageGuid);
    }

    @Override
    public List<CommMessageRelease> getMessageReleaseListForPage(int first, int pageSize,
            Map<String, String> searchMap, String sortField, String sortOrder) {
        // sortField and sortOrder go to the dao unchanged, so the caller passes a column name and
        // asc or desc.
        return dao.page(CommMessageRelease.class, first, pageSize, searchMap, sortField, sortOrder);
    }

    @Override
    public int getMessageReleaseListCount(Map<String, String> searchMap) {
        return dao.count(CommMessageRelease.class, searchMap);
    }
}
