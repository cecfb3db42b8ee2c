package com.quaralia.helpcenter.service.comm.api;

import com.quaralia.helpcenter.service.comm.entity.CommMessageRemindInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心 信息提醒服务接口
 * 
 */
public interface ICommMessageRemindInfoService extends Serializable
{
    /**
     * 添加帮助中心信息提醒信息
     * 
     * @param commMessageRemindInfo 帮助中心信息提醒对象
     */
    void addCommMessageRemindInfo(CommMessageRemindInfo commMessageRemindInfo);

    /**
     * 删除帮助中心信息提醒信息
     * 
     * @param infoGuid 帮助中心信息提醒guid
     */
    void deleteCommMessageRemindInfo(String infoGuid);

    /**
     * 更新帮助中心信息提醒信息
     * 
     * @param commMessageRemindInfo 帮助中心信息提醒对象
     */
    void updateCommMessageRemindInfo(CommMessageRemindInfo commMessageRemindInfo);
    
    /**
     * 通过infoGuid获取帮助中心信息提醒信息
     * 
     * @param infoGuid
     * @return CommMessageRemindInfo
     */
    CommMessageRemindInfo getByInfoGuid(String infoGuid);
    
    /**
     * 获取帮助中心信息提醒分页列表
     * 
     * @param first 起始页
     * @param pageSize 分页大小
     * @param searchMap 查询条件
     * @param sortField 排序字段
     * @param sortOrder 排序
     * @return List<CommMessageRemindInfo>
     */
    List<CommMessageRemindInfo> getCommMessageRemindInfoListForPage(int first, int pageSize, Map<String, String> searchMap, String sortField, String sortOrder);

    /**
     * 获取帮助中心信息提醒列表总长
     * 
     * @param searchMap 查询条件
     * @return int
     */
    int getCommMessageRemindInfoListCount(Map<String, String> searchMap);
}
