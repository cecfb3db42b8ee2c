/*
 * Stores help categories whose number grows by two digits a level, and answers tree questions with
 * SQL on that number alone: LIKE on a parent's prefix picks its subtree, and LENGTH picks the
 * level. childrenOf builds the prefix and length for the level just below a number; the count, the
 * paged list and the search for the next free number all use it. Lists sort by ordernum, then by
 * number.
 */
package com.quaralia.helpcenter.service.feedback.impl;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 分类管理服务实现. A category number grows by two digits a level ("01", "0103", "010307"), so
 * the rows below a number are those that start with it and are longer.
 */
@Service
public class CommCategoryManageServiceImpl implements ICommCategoryManageService
{
    private static final String ORDER = "ordernum, ccategorynum";

    /**
     * The placeholders are the prefix pattern and the exact length. For 01 they are "01%" and 4,
     * which match 0103 but not 01 itself or 010307.
     */
    private static final String CHILDREN = "ccategorynum LIKE ? AND LENGTH(ccategorynum) = ?";

    private final CommonDao dao;

    public CommCategoryManageServiceImpl(CommonDao dao) {
        this.dao = dao;
    }

    /**
     * The arguments of CHILDREN for the rows one level below a number; null stands for the top.
     */
    private static Object[] childrenOf(String code) {
        // A null code stands for the root, so the top level gets "%" and length 2.
        String parent = code == null ? "" : code;
        return new Object[] { parent + "%", parent.length() + 2 };
    }

    @Override
    public void addCommCategoryManage(CommCategoryManage commCategoryManage) {
        dao.insert(commCategoryManage);
    }

    @Override
    public void deleteCommCategoryManage(String categoryNum) {
        deleteByCategoryNum(categoryNum);
    }

    @Override
    public void updateCommCategoryManage(CommCategoryManage commCategoryManage) {
        dao.update(commCategoryManage);
    }

    @Override
    public CommCategoryManage getByCategoryNum(String categoryNum) {
        return dao.find(CommCategoryManage.class, "ccategorynum", categoryNum);
    }

    @Override
    public List<CommCategoryManage> getAllCommCategoryManage() {
        return dao.select(CommCategoryManage.class, "1 = 1", ORDER, 0, -1);
    }

    @Override
    public List<CommCategoryManage> getCommCategoryListByCode(String category1Code, String category2Code,
            int categoryLevel) {
        // A null top code means the root, and a level below 1 is raised to 1. With code "" and
        // level 2 the length runs from 1 to 4, giving 01, 0101 and 03 but not 010101; the code's
        // own row is left out by the strict lower bound.
        String code = category1Code == null ? "" : category1Code;
        int depth = Math.max(categoryLevel, 1);
        return dao.select(CommCategoryManage.class,
                "ccategorynum LIKE ? AND LENGTH(ccategorynum) > ? AND LENGTH(ccategorynum) <= ?", ORDER, 0, -1,
                code + "%", code.length(), code.length() + 2 * depth);
    }

    @Override
    public int getCommCategoryCount(String code) {
        return dao.count(CommCategoryManage.class, CHILDREN, childrenOf(code));
    }

    @Override
    public List<CommCategoryManage> getAllCommCategory(String code, int first, int pageSize) {
        return dao.select(CommCategoryManage.class, CHILDREN, ORDER, first, pageSize, childrenOf(code));
    }

    @Override
    public String getNextLevelAvailableTccodeByCode(String code) {
        String parent = code == null ? "" : code;
        // On numbers of equal length, DESC is numeric order, so the one row fetched is the highest
        // child, and its last two digits plus one give the next number. With children 01 and 03
        // under the root that is 03, giving 04; a gap such as 02 is not reused, and after 99 the
        // suffix becomes 100.
        List<CommCategoryManage> children = dao.select(CommCategoryManage.class, CHILDREN, "ccategorynum DESC", 0,
                1, childrenOf(parent));
        if (children.isEmpty()) {
            // With no child yet, the level's numbering starts at 01.
            return parent + "01";
        }
        int last = Integer.parseInt(children.get(0).getCCategoryNum().substring(parent.length()));
        return parent + String.format("%02d", last + 1);
    }

    @Override
    public List<CommCategoryManage> getCommCategoryManageList(String code, int level) {
        // Unlike getCommCategoryListByCode, this includes the row with the code itself, because
        // only the upper length bound is given.
        return dao.select(CommCategoryManage.class, "ccategorynum LIKE ? AND LENGTH(ccategorynum) <= ?", ORDER, 0,
                -1, code + "%", code.length() + 2 * level);
    }

    @Override
    public void deleteByCategoryNum(String code) {
        // The delete call needs the id, so the guid is looked up first. An unknown number deletes
        // nothing, and rows below the number are left as they are.
        CommCategoryManage category = getByCategoryNum(code);
        if (category != null) {
            dao.delete(CommCategoryManage.class, category.getCCategoryGuid());
        }
    }

    @Override
    public boolean isExistCategory(String excludedGuid, String categoryname) {
        // A null guid is replaced by an empty string because a comparison with SQL NULL matches no
        // row and would hide every duplicate.
        return dao.count(CommCategoryManage.class, "ccategoryname = ? AND ccategoryguid <> ?", categoryname,
                excludedGuid == null ? "" : excludedGuid) > 0;
    }
}
