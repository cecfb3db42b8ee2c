package com.quaralia.helpcenter.service.feedback.api;

import com.quaralia.database.peisistence.crud.impl.model.PageData;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;

import java.util.List;

/**
 * 评价明细服务接口
 * 
 */
public interface ICommFeedbackDetailInfoService
{
    /**
     * 添加评价明细信息
     * 
     * @param commFeedbackDetailInfo 评价明细对象
     */
    void addCommFeedbackDetailInfo(CommFeedbackDetailInfo commFeedbackDetailInfo);

    /**
     * 删除评价明细信息
     * 
     * @param rowGuid 评价明细guid
     */
    void deleteCommFeedbackDetailInfo(String rowGuid);

    /**
     * 更新评价明细信息
     * 
     * @param commFeedbackDetailInfo 评价明细对象
     */
    void updateCommFeedbackDetailInfo(CommFeedbackDetailInfo commFeedbackDetailInfo);
    
    /**
     * Returns the detail record whose own guid is cFeedbackGuid.
     */
    CommFeedbackDetailInfo getBycFeedbackGuid(String cFeedbackGuid);
    
    /**
     * Returns all detail records of the question whose guid is cFeedbackGuid, with no paging,
     * unlike paginatorCommFeedbackDetailInfo.
     */
    List<CommFeedbackDetailInfo> getAllCommFeedbackDetailInfo(String cFeedbackGuid);
    
    /**
     * 评价明细分页，按问题guid
     */
    public PageData<CommFeedbackDetailInfo> paginatorCommFeedbackDetailInfo(String cFeedbackGuid,
            int first, int pageSize, String sortField, String sortOrder);
}
