package com.quaralia.helpcenter.service.comm.api;

import com.quaralia.helpcenter.service.comm.entity.CommNoticeUserRead;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心 通知公告用户阅读关系
 */
public interface ICommNoticeUserReadService extends Serializable
{

    /**
     * 新增帮助中心通知公告用户阅读关系
     * 
     * @param noticeUserRead 通知公告用户阅读关系对象
     */
    void addCommNoticeUserRead(CommNoticeUserRead noticeUserRead);

    /**
     * 根据主键ROWGUID删除一个帮助中心通知公告用户阅读关系
     * 
     * @param rowGuid 通知公告用户阅读关系信息表主键
     */
    void deleteCommNoticeUserRead(String rowGuid);

    /**
     * 更新一个帮助中心通知公告用户阅读关系
     * 
     * @param noticeUserRead 通知公告用户阅读关系对象
     */
    void updateCommNoticeUserRead(CommNoticeUserRead noticeUserRead);

    /**
     * 根据当前用户GUID以及通知公告GUID获取该用户阅读对象信息
     * @param userid  用户GUID
     * @param infoGuid  通知公告GUID
     * @return  List<CommNoticeUserRead>
     */
    List<CommNoticeUserRead> getByInfoGuid(String userid,String infoGuid);
    
    /**
     * 获取帮助中心通知公告用户阅读关系信息列表
     * 
     * @return List<CommNoticeUserRead>
     */
    List<CommNoticeUserRead> getAllUserReadInfo();
    
}
