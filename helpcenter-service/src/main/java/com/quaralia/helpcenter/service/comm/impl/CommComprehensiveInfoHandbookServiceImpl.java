/*
 * Gives help center comprehensive info rows their insert, delete, update, lookup, list by type and
 * paged search, each one call on the shared CommonDao with the entity class naming the table. A
 * page comes from getCommInfoListForPage and its total from getCommInfoListCount, both given the
 * same search map, so the two agree.
 */
package com.quaralia.helpcenter.service.comm.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 帮助中心 综合信息汇总服务实现
 */
@Service
public class CommComprehensiveInfoHandbookServiceImpl implements ICommComprehensiveInfoHandbookService
{
    private final CommonDao dao;

    public CommComprehensiveInfoHandbookServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommComprehensiveInfo(CommComprehensiveInfo commComprehensiveInfo) {
        dao.insert(commComprehensiveInfo);
    }

    @Override
    public void deleteCommComprehensiveInfo(String infoGuid) {
        dao.delete(CommComprehensiveInfo.class, infoGuid);
    }

    @Override
    public void updateCommComprehensiveInfo(CommComprehensiveInfo commComprehensiveInfo) {
        dao.update(commComprehensiveInfo);
    }

    @Override
    public CommComprehensiveInfo getByInfoGuid(String infoGuid) {
        return dao.find(CommComprehensiveInfo.class, "cinfoguid", infoGuid);
    }

    /**
     * Newest first.
     */
    @Override
    public List<CommComprehensiveInfo> getAllCommInfoByType(String infoType) {
        // 0 and -1 ask for every matching row from the first one. infoType is bound to the single
        // placeholder as a whole value, so type 1 does not match type 11.
        return dao.select(CommComprehensiveInfo.class, "cinfotype = ?", "createtime DESC", 0, -1, infoType);
    }

    @Override
    public List<CommComprehensiveInfo> getCommInfoListForPage(int first, int pageSize, Map<String, String> searchMap,
            String sortField, String sortOrder) {
        // first is a row offset, not a page number: the service test gets the second row with
        // first 1 and pageSize 1, and pageSize -1 gives all rows. In searchMap, cinfoname matches
        // by substring and the other keys match exactly.
        return dao.page(CommComprehensiveInfo.class, first, pageSize, searchMap, sortField, sortOrder);
    }

    @Override
    public int getCommInfoListCount(Map<String, String> searchMap) {
        return dao.count(CommComprehensiveInfo.class, searchMap);
    }
}
