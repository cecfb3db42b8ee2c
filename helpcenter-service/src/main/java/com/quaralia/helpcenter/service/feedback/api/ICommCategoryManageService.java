package com.quaralia.helpcenter.service.feedback.api;

import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;

import java.util.List;

/**
 * 分类管理服务接口
 *
 */
public interface ICommCategoryManageService
{
    
    /**
     * 保存分类管理对象
     * 
     * @param commCategoryManage 分类管理对象
     */
    void addCommCategoryManage(CommCategoryManage commCategoryManage);
    
    /**
     * 删除分类管理对象
     * 
     * @param categoryNum 分类编号
     */
    void deleteCommCategoryManage(String categoryNum);
    
    /**
     * 更新分类管理对象
     * 
     * @param commCategoryManage 分类管理对象
     */
    void updateCommCategoryManage(CommCategoryManage commCategoryManage);
    
    /**
     * 获取分类管理对象
     * 
     * @param categoryNum 分类编号
     * @return CommCategoryManage
     */
    CommCategoryManage getByCategoryNum(String categoryNum);
    
    /**
     * 获取分类管理对象列表
     * 
     * @return List<CommCategoryManage>
     */
    List<CommCategoryManage> getAllCommCategoryManage();
    
    /**
     * 获取分类list
     * @param category1Code 第一级分类code
     * @param category2Code 第二级分类code
     * @param categoryLevel 分类level
     * @return List<CommCategoryManage>  
     */
    List<CommCategoryManage> getCommCategoryListByCode(String category1Code, String category2Code, int categoryLevel);
    
    /**
     * 根据分类code获得子分类数量
     * @param code
     * @return int  
     */
    int getCommCategoryCount(String code);
    
    /**
     * 根据分类code获得子分类
     * @param code 分类code
     * @param first  分页索引
     * @param pageSize 分页大小
     * @return List<CommCategoryManage>  
     */
    List<CommCategoryManage> getAllCommCategory(String code, int first, int pageSize);
    
    /**
     * 根据分类code获取下一级可用的分类code：下一级最大code加一，下一级没有分类时为code加01
     * @param code  分类code，空为顶级
     * @return String  
     */
    String getNextLevelAvailableTccodeByCode(String code);
    
    /**
     * 根据分类code获取该分类及其下级分类
     * @param code 分类code
     * @param level 向下的级数
     * @return List<CommCategoryManage>  
     */
    List<CommCategoryManage> getCommCategoryManageList(String code, int level);
    
    /**
     * 根据分类编码删除分类
     * @param code  分类编码
     */
    void deleteByCategoryNum(String code);
    
    /**
     * 判断除该分类外是否存在相同的分类名称
     * @param excludedGuid 排除的分类guid，空则不排除
     * @param categoryname
     * @return boolean  
     */
    boolean isExistCategory(String excludedGuid, String categoryname);
}
