package com.quaralia.helpcenter.service.comm.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.comm.api.ICommMessageRemindInfoService;
import com.quaralia.helpcenter.service.comm.entity.CommMessageRemindInfo;

import java.util.ArrayList;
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
        return dao.find(CommMessageRemindInfo.class, "infoguid", infoGuid);
    }

    @Override
    public List<CommMessageRemindInfo> getCommMessageRemindInfoListForPage(int first, int pageSize,
            Map<String, String> searchMap, String sortField, String sortOrder) {
        List<Object> args = new ArrayList<>();
        String where = CommonDao.where(searchMap, args);
        return dao.select(CommMessageRemindInfo.class, where, CommonDao.orderBy(sortField, sortOrder), first,
                pageSize, args.toArray());
    }

    @Override
    public int getCommMessageRemindInfoListCount(Map<String, String> searchMap) {
        List<Object> args = new ArrayList<>();
        return dao.count(CommMessageRemindInfo.class, CommonDao.where(searchMap, args), args.toArray());
    }
}
