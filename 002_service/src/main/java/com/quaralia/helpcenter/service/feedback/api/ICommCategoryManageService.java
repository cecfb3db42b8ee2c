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
     * 根据第一级分类code判断该分类下是否已有二级分类，有则返回二级分类最大code，否则返回null
     * @param code  第一级分类code
     * @return String  
     */
    String getNextLevelAvailableTccodeByCode(String code);
    
    /**
     * 根据分类code获取下级可用的分类
     * @param code
     * @param level
     * @return List<CommCategoryManage>  
     */
    List<CommCategoryManage> getCommCategoryManageList(String code, int level);
    
    /**
     * 根据分类编码删除分类
     * @param code  分类编码
     */
    void deleteByCategoryNum(String code);
    
    /**
     * 判断是否存在相同的分类名称
     * @param parentCode
     * @param categoryname
     * @return boolean  
     */
    boolean isExistCategory(String parentCode, String categoryname);
}
