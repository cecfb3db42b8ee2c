package com.quaralia.helpcenter.service.feedback.api;

import com.quaralia.helpcenter.service.feedback.entity.CommMessageRelease;

import java.util.List;
import java.util.Map;

/**
 * 信息发布服务接口
 * 
 */
public interface ICommMessageReleaseService
{
    /**
     * 添加信息发布
     * 
     * @param commMessageRelease 留言对象
     */
    void addCommMessageRelease(CommMessageRelease commMessageRelease);

    /**
     * 删除信息发布
     * 
     * @param rowGuid 留言对象guid
     */
    void deleteCommMessageRelease(String rowGuid);

    /**
     * 更新信息发布
     * 
     * @param commMessageRelease 留言对象
     */
    void updateCommMessageRelease(CommMessageRelease commMessageRelease);

    /**
     * Returns one release record for messageGuid, the key that the delete and update methods go
     * by too.
     */
    CommMessageRelease getByMessageGuid(String messageGuid);
    
    /**
     * Returns every release record for messageGuid, with no paging or search map, unlike
     * getMessageReleaseListForPage.
     */
    List<CommMessageRelease> getAllCommMessageRelease(String messageGuid);
    
    /**
     * 根据搜索条件获取信息发布分页列表
     * 
     * @param first 起始页
     * @param pageSize 分页大小
     * @param searchMap 查询条件
     * @param sortField 排序字段
     * @param sortOrder 排序
     * @return List<CommMessageRelease>
     */
    List<CommMessageRelease> getMessageReleaseListForPage(int first, int pageSize, Map<String, String> searchMap, String sortField, String sortOrder);

    /**
     * 根据搜索条件获取信息发布列表总长
     * 
     * @param searchMap 查询条件
     * @return int
     */
    int getMessageReleaseListCount(Map<String, String> searchMap);
}
