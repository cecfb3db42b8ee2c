/*
 * Manages a tree of question categories whose numbers encode the hierarchy: the tree code treats a
 * direct child's number as its parent's number plus two characters. getTreeData builds lazy tree
 * nodes from that numbering. getDataGridData pages the categories under the number held in
 * commCategoryManage. add, save and deleteSelected create, rename or reorder, and delete
 * categories, writing a system log entry for each change. Duplicate names block an add and are
 * skipped on save; defense limits required-field validation to the add command.
 */
package com.quaralia.helpcenter.messagerelease;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.controller.RightRelation;
import com.quaralia.basic.controller.authorize.IAuthorize;
import com.quaralia.basic.controller.authorize.VTypeDefense;
import com.quaralia.basic.faces.tree.TreeData;
import com.quaralia.basic.faces.tree.TreeFunction9;
import com.quaralia.core.dto.Component;
import com.quaralia.core.dto.RequestContext;
import com.quaralia.core.dto.base.TreeNode;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.dto.model.TreeModel;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RightRelation(CommMessageReleaseListAction.class)
@RestController("commcategorymanagelistaction")
@Scope("request")
public class CommCategoryManageListAction extends BaseController
{
    @Autowired
    private ICommCategoryManageService commCategoryManageService;

    /**
     * Bound form entity; its category number is the selected parent, which filters the grid and is
     * the base for the next child number in add.
     */
    private CommCategoryManage commCategoryManage = new CommCategoryManage();

    private TreeModel treeModel;

    private DataGridModel<CommCategoryManage> model;

    /**
     * Guids deleted during one deleteSelected call; deleteItems needs it to be non-null, and
     * deleteSelected creates and clears it.
     */
    private List<String> deletedCategory = null;

    public void pageLoad()
    {

    }

    /**
     * Acts only when the handler is a VTypeDefense, running a subclass whose required-field check
     * applies only to the add command; every other command passes.
     */
    public String defense(final IAuthorize handler, RequestContext requestContext, String pageUrl)
    {
        String result = null;
        if (handler instanceof VTypeDefense)
        {
            result += "epoint_personalized_epoint";
            // 只对add命令校验必填项
            new VTypeDefense()
            {
                @Override
                @SuppressWarnings("unchecked")
                public boolean checkRequiredMapAllInRequest(RequestContext requestContext,
                        Map<String, String> requiredMap, List<Component> comList)
                {
                    boolean rtnValue = true;
                    String cmd = requestContext.getCmd();
                    // Only commands listed here get required-field validation.
                    String[] validateNames = { "add" };
                    if (new HashSet(Arrays.asList(validateNames)).contains(cmd))
                    {
                        rtnValue = super.checkRequiredMapAllInRequest(requestContext, requiredMap, comList);
                    }
                    return rtnValue;
                }
            }.defense(requestContext, this.userSession, this, pageUrl);
        }
        return result;
    }

    /**
     * The tree model is built once per request. The first fetch has no node data and returns an
     * expanded root with empty id and parent -1, followed by the root's children fetched
     * recursively.
     */
    public TreeModel getTreeData()
    {
        if (treeModel == null)
        {
            treeModel = new TreeModel()
            {
                @Override
                public List<TreeNode> fetch(TreeNode treeNode)
                {
                    TreeData treeData = TreeFunction9.getData(treeNode);
                    List<TreeNode> list = new ArrayList<TreeNode>();
                    if (treeData != null)
                    {
                        String objectGuid = treeData.getObjectGuid();
                        // The node's object guid is the parent category number; the service
                        // returns categories for that code with arguments null and 2.
                        List<CommCategoryManage> categories = commCategoryManageService
                                .getCommCategoryListByCode(objectGuid, null, 2);
                        for (int i = 0; i < categories.size(); i++)
                        {
                            int length = categories.get(i).getCCategoryNum().length();
                            // Keeps only direct children, for example "0101" and "0102" under
                            // parent "01".
                            if (length == objectGuid.length() + 2)
                            {
                                TreeNode node = new TreeNode();
                                node.setId(categories.get(i).getCCategoryNum());
                                node.setText(categories.get(i).getCCategoryName());
                                node.setPid(objectGuid);
                                node.setLeaf(true);
                                // A child is marked non-leaf when the same list holds a number
                                // four characters longer than the parent that starts with the
                                // child's number, for example "010101" under "0101".
                                for (int j = 0; j < categories.size(); j++)
                                {
                                    if (categories.get(j).getCCategoryNum().length() == objectGuid.length() + 4
                                            && categories.get(j).getCCategoryNum()
                                                    .startsWith(categories.get(i).getCCategoryNum()))
                                    {
                                        node.setLeaf(false);
                                        break;
                                    }
                                }
                                list.add(node);
                            }
                        }
                        return list;
                    }
                    else
                    {
                        TreeNode root = new TreeNode();
                        root.setText("所有分类");
                        root.setId("");
                        root.setPid("-1");
                        list.add(root);
                        root.setExpanded(true);
                        list.addAll(this.fetch(root));
                        return list;
                    }

                }
            };
        }
        return treeModel;
    }

    /**
     * Count and page are both filtered by the current category number, read at fetch time.
     */
    public DataGridModel<CommCategoryManage> getDataGridData()
    {
        if (model == null)
        {
            model = new DataGridModel<CommCategoryManage>()
            {
                @Override
                public List<CommCategoryManage> fetchData(int first, int pageSize, String sortField,
                        String sortOrder)
                {
                    setRowCount(commCategoryManageService
                            .getCommCategoryCount(commCategoryManage.getCCategoryNum()));
                    return commCategoryManageService.getAllCommCategory(commCategoryManage.getCCategoryNum(), first,
                            pageSize);
                }
            };

        }
        return model;
    }

    public void add()
    {
        // Asks the service for the next free number under the selected parent number before
        // replacing the parent number with it.
        String nowCategoryNum = commCategoryManageService
                .getNextLevelAvailableTccodeByCode(commCategoryManage.getCCategoryNum());
        commCategoryManage.setCCategoryGuid(UUID.randomUUID().toString());
        commCategoryManage.setCCategoryNum(nowCategoryNum);
        // A missing order number becomes 0.
        commCategoryManage
                .setOrderNum(commCategoryManage.getOrderNum() == null ? 0 : commCategoryManage.getOrderNum());
        // Passing an empty guid means any existing category with the same name counts as a
        // duplicate.
        if (commCategoryManageService.isExistCategory("", commCategoryManage.getCCategoryName()))
        {
            this.addCallbackParam("msg", "存在相同问题分类！");
        }
        else
        {
            commCategoryManageService.addCommCategoryManage(commCategoryManage);
            insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), commCategoryManage);
            // The entity is reset only on success, so the next add starts empty.
            commCategoryManage = new CommCategoryManage();
            this.addCallbackParam("success", "success");
            this.addCallbackParam("msg", "新增分类成功！");
        }
    }

    public void save()
    {

        // Each changed grid row is reloaded by its category number, and only non-blank name and
        // order values overwrite the stored record.
        List<CommCategoryManage> mainList = getDataGridData().getChangedData();
        StringBuffer duplicateNames = new StringBuffer();
        for (CommCategoryManage tc : mainList)
        {
            CommCategoryManage ccManage = commCategoryManageService.getByCategoryNum(tc.getCCategoryNum());
            if (StringUtil.isNotBlank(tc.getCCategoryName()))
            {
                ccManage.setCCategoryName(tc.getCCategoryName());
            }
            if (StringUtil.isNotBlank(tc.getOrderNum()))
            {
                ccManage.setOrderNum(tc.getOrderNum());
            }
            // The duplicate check excludes the record itself by guid, so keeping its own name is
            // allowed.
            if (!commCategoryManageService.isExistCategory(ccManage.getCCategoryGuid(), ccManage.getCCategoryName()))
            {
                commCategoryManageService.updateCommCategoryManage(ccManage);
                insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), ccManage);
            }
            else
            {
                // Duplicate names are joined without a separator; for example, rows A and B give
                // "AB".
                duplicateNames.append(tc.getCCategoryName());
            }

        }
        // Rows without duplicates are already saved by this point; a duplicate only withholds the
        // success flag.
        if (StringUtil.isNotBlank(duplicateNames.toString()))
        {
            this.addCallbackParam("msg", "存在相同的问题分类：" + duplicateNames.toString());
            return;

        }
        this.addCallbackParam("msg", "保存成功");
        this.addCallbackParam("success", "success");

    }

    /**
     * Reports success whenever deleteItems returns, then clears the guid list for the next call.
     */
    public void deleteSelected()
    {
        if (deletedCategory == null)
        {
            deletedCategory = new ArrayList<String>();
        }
        deleteItems();
        this.addCallbackParam("msg", "删除成功");
        this.addCallbackParam("success", "success");
        deletedCategory.clear();
    }

    public void deleteItems()
    {
        // Grid selection keys are category numbers.
        List<String> select = getDataGridData().getSelectKeys();
        for (String sel : select)
        {
            CommCategoryManage ccManage = commCategoryManageService.getByCategoryNum(sel);
            // A selected category is skipped when its guid was already deleted earlier in this
            // call.
            if (!deletedCategory.contains(ccManage.getCCategoryGuid()))
            {
                // Deletes by number every category the service returns for this number with mode
                // 3, records each guid and logs each deletion.
                List<CommCategoryManage> cilist = commCategoryManageService
                        .getCommCategoryManageList(ccManage.getCCategoryNum(), 3);
                for (CommCategoryManage category : cilist)
                {
                    deletedCategory.add(category.getCCategoryGuid());
                    commCategoryManageService.deleteByCategoryNum(category.getCCategoryNum());
                    insertSystemLog("删除", HelpLogCode.getInstance().getSubSystemType(), category);
                }
            }
        }
    }

    public CommCategoryManage getCommCategoryManage()
    {
        // Recreates an empty entity if the setter stored null.
        if (commCategoryManage == null)
        {
            commCategoryManage = new CommCategoryManage();
        }
        return commCategoryManage;
    }

    public void setCommCategoryManage(CommCategoryManage commCategoryManage)
    {
        this.commCategoryManage = commCategoryManage;
    }

}
