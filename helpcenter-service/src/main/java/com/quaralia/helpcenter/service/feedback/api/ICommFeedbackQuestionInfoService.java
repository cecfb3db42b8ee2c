package com.quaralia.helpcenter.service.feedback.api;

import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;

import java.util.List;
import java.util.Map;

/**
 * 反馈问题对象服务接口
 * 
 */
public interface ICommFeedbackQuestionInfoService
{
    /**
     * 添加反馈问题信息
     * 
     * @param commFeedbackQuestionInfo 反馈对象
     */
    void addCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo);

    /**
     * 删除反馈问题信息
     * 
     * @param rowGuid 反馈guid
     */
    void deleteCommFeedbackQuestionInfo(String rowGuid);

    /**
     * 更新反馈问题信息
     * 
     * @param commFeedbackQuestionInfo 反馈问题对象
     */
    void updateCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo);
    
    /**
     * 通过FeedbackQuestionGuid获取反馈问题信息
     * 
     * @param feedbackQuestionGuid
     * @return CommFeedbackQuestionInfo
     */
    CommFeedbackQuestionInfo getByFeedbackQuestionGuid(String feedbackQuestionGuid);
    
    /**
     * 获得所有反馈问题信息
     * 
     * @param cinfoguid
     * @return List<CommFeedbackQuestionInfo>
     */
    List<CommFeedbackQuestionInfo> getAllCommFeedbackQuestionInfo(String cinfoguid);
    
    /**
     * 获取反馈问题信息分页列表
     * 
     * @param first 起始页
     * @param pageSize 分页大小
     * @param searchMap 查询条件
     * @param sortField 排序字段
     * @param sortOrder 排序
     * @return List<CommFeedbackQuestionInfo>
     */
    List<CommFeedbackQuestionInfo> getFeedbackQuestionInfoListForPage(int first, int pageSize, Map<String, String> searchMap, String sortField, String sortOrder);

    /**
     * 获取反馈问题信息列表总长
     * 
     * @param searchMap 查询条件
     * @return int
     */
    int getFeedbackQuestionInfoListCount(Map<String, String> searchMap);
}
