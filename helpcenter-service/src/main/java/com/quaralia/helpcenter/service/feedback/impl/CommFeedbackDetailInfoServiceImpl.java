/*
 * Gives a feedback question's replies their insert, delete, update and lookup, and lists and pages
 * them by the question they belong to. The paged call builds one search map and runs both the page
 * and the count on it, so the total covers the whole question, not just the page.
 */
package com.quaralia.helpcenter.service.feedback.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.database.peisistence.crud.impl.model.PageData;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 评价明细服务实现
 */
@Service
public class CommFeedbackDetailInfoServiceImpl implements ICommFeedbackDetailInfoService
{
    private final CommonDao dao;

    public CommFeedbackDetailInfoServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommFeedbackDetailInfo(CommFeedbackDetailInfo commFeedbackDetailInfo) {
        dao.insert(commFeedbackDetailInfo);
    }

    @Override
    public void deleteCommFeedbackDetailInfo(String rowGuid) {
        dao.delete(CommFeedbackDetailInfo.class, rowGuid);
    }

    @Override
    public void updateCommFeedbackDetailInfo(CommFeedbackDetailInfo commFeedbackDetailInfo) {
        dao.update(commFeedbackDetailInfo);
    }

    @Override
    public CommFeedbackDetailInfo getBycFeedbackGuid(String cFeedbackGuid) {
        return dao.find(CommFeedbackDetailInfo.class, "cfeedbackguid", cFeedbackGuid);
    }

    /**
     * In the order they were given.
     */
    @Override
    public List<CommFeedbackDetailInfo> getAllCommFeedbackDetailInfo(String cFeedbackGuid) {
        // The argument is matched against cfeedbackquestionguid, so it takes the question's
        // rowguid, not a reply's guid.
        return dao.select(CommFeedbackDetailInfo.class, "cfeedbackquestionguid = ?", "cfeedbacktime", 0, -1,
                cFeedbackGuid);
    }

    @Override
    public PageData<CommFeedbackDetailInfo> paginatorCommFeedbackDetailInfo(String cFeedbackGuid, int first,
            int pageSize, String sortField, String sortOrder) {
        // singletonMap gives a one-key map that cannot be changed. In the test, page 1 of size 1
        // still reports a row count of 2.
        Map<String, String> search = Collections.singletonMap("cfeedbackquestionguid", cFeedbackGuid);
        return new PageData<>(dao.page(CommFeedbackDetailInfo.class, first, pageSize, search, sortField, sortOrder),
                dao.count(CommFeedbackDetailInfo.class, search));
    }
}
