/*
 * Gives feedback questions their insert, delete, update, lookup by rowguid and paged search, each
 * handed straight to the CommonDao. A page comes from getFeedbackQuestionInfoListForPage and its
 * total from getFeedbackQuestionInfoListCount, with the same search map.
 */
package com.quaralia.helpcenter.service.feedback.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 反馈问题对象服务实现
 */
@Service
public class CommFeedbackQuestionInfoServiceImpl implements ICommFeedbackQuestionInfoService
{
    private final CommonDao dao;

    public CommFeedbackQuestionInfoServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public void addCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo) {
        dao.insert(commFeedbackQuestionInfo);
    }

    @Override
    public void deleteCommFeedbackQuestionInfo(String rowGuid) {
        dao.delete(CommFeedbackQuestionInfo.class, rowGuid);
    }

    @Override
    public void updateCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo) {
        dao.update(commFeedbackQuestionInfo);
    }

    @Override
    public CommFeedbackQuestionInfo getByFeedbackQuestionGuid(String feedbackQuestionGuid) {
        // rowguid is the question's id, the value its replies hold in cfeedbackquestionguid.
        return dao.find(CommFeedbackQuestionInfo.class, "rowguid", feedbackQuestionGuid);
    }

    @Override
    public List<CommFeedbackQuestionInfo> getAllCommFeedbackQuestionInfo(String cinfoguid) {
        // '1 = 1' holds for every row, so this reads the whole table with no order given.
        return dao.select(CommFeedbackQuestionInfo.class, "1 = 1", null, 0, -1);
    }

    @Override
    public List<CommFeedbackQuestionInfo> getFeedbackQuestionInfoListForPage(int first, int pageSize,
            Map<String, String> searchMap, String sortField, String sortOrder) {
        // first is a row offset and pageSize a row count, as in the other services built on the
        // dao's page call.
        return dao.page(CommFeedbackQuestionInfo.class, first, pageSize, searchMap, sortField, sortOrder);
    }

    @Override
    public int getFeedbackQuestionInfoListCount(Map<String, String> searchMap) {
        return dao.count(CommFeedbackQuestionInfo.class, searchMap);
    }
}
