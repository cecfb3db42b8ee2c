package com.quaralia.helpcenter.service.comm.api;

import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;

import java.util.List;
import java.util.Map;

/**
 * 帮助中心 综合信息汇总服务接口
 *
 */
public interface ICommComprehensiveInfoHandbookService
{
    /**
     * 添加帮助中心综合信息
     * 
     * @param commComprehensiveInfo 帮助中心综合对象
     */
    void addCommComprehensiveInfo(CommComprehensiveInfo commComprehensiveInfo);

    /**
     * 删除帮助中心综合信息
     * 
     * @param infoGuid 帮助中心综合guid
     */
    void deleteCommComprehensiveInfo(String infoGuid);

    /**
     * 更新帮助中心综合信息
     * 
     * @param commComprehensiveInfo 帮助中心综合对象
     */
    void updateCommComprehensiveInfo(CommComprehensiveInfo commComprehensiveInfo);
    
    /**
     * 通过infoGuid获取帮助中心综合信息
     * 
     * @param infoGuid
     * @return CommComprehensiveInfo
     */
    CommComprehensiveInfo getByInfoGuid(String infoGuid);
    
    /**
     * 通过信息类型获取列表
     * 
     * @param infoType 信息类型
     * @return List<CommComprehensiveInfo>
     */
    List<CommComprehensiveInfo> getAllCommInfoByType(String infoType);
    
    /**
     * 获取帮助中心综合信息分页列表
     * 
     * @param first 起始页
     * @param pageSize 分页大小
     * @param searchMap 查询条件
     * @param sortField 排序字段
     * @param sortOrder 排序
     * @return List<CommComprehensiveInfo>
     */
    List<CommComprehensiveInfo> getCommInfoListForPage(int first, int pageSize, Map<String, String> searchMap, String sortField, String sortOrder);
    
    /**
     * 获取帮助中心综合信息列表总长
     * 
     * @param searchMap 查询条件
     * @return int
     */
    int getCommInfoListCount(Map<String, String> searchMap);
}
