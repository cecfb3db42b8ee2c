/*
 * Backs the request-scoped page for adding or editing a help-center message release. pageLoad
 * reads a message guid and a category code from the request, loads the stored record when a guid
 * is given, and checks the category before preselecting it in the tree. getTreeData lazily builds
 * a category tree whose codes grow by two characters per level. save writes the bound record back,
 * updating it when it already has a guid and inserting it otherwise, then logs the change and
 * returns a message through a callback parameter.
 */
package com.quaralia.helpcenter.messagerelease;

import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.controller.RightRelation;
import com.quaralia.basic.faces.tree.TreeData;
import com.quaralia.basic.faces.tree.TreeFunction9;
import com.quaralia.core.dto.base.TreeNode;
import com.quaralia.core.dto.model.SelectItem;
import com.quaralia.core.dto.model.TreeModel;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.api.ICommMessageReleaseService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;
import com.quaralia.helpcenter.service.feedback.entity.CommMessageRelease;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息发布添加后台
 */
@RestController("commmessagereleaseaddaction")
@Scope("request")
@RightRelation(CommMessageReleaseListAction.class)
public class CommMessageReleaseAddAction extends BaseController
{

    @Autowired
    private ICommCategoryManageService commCategoryManageService;

    @Autowired
    private ICommMessageReleaseService commMessageReleaseService;

    private CommMessageRelease commMessageRelease = new CommMessageRelease();

    /**
     * Read once when this request-scoped bean is created; save takes the creator's guid and
     * display name from it.
     */
    private UserSession session = UserSession.getInstance();

    private TreeModel treeModel;

    private String orderNum;

    private String categoryNum;

    private String cMessageGuid;

    @Override
    public void pageLoad() {
        cMessageGuid = getRequestParameter("cMessageGuid");
        categoryNum = getRequestParameter("cCategoryNum");
        if (StringUtil.isNotBlank(cMessageGuid)) {
        // When no record matches, the field becomes null; getCommMessageRelease later replaces a
        // null with an empty record.
        commMessageRelease = commMessageReleaseService.getByMessageGuid(cMessageGuid);
        if(commMessageRelease != null){
            // The stored record's category overrides any cCategoryNum request parameter.
            categoryNum =  commMessageRelease.getCCategoryNum();
            }
        }
        if(StringUtil.isNotBlank(categoryNum)){
            List<SelectItem> selected = new ArrayList<>();
            CommCategoryManage category = commCategoryManageService.getByCategoryNum(categoryNum);
            // An unknown or empty category clears categoryNum, so no tree node is preselected for
            // it.
            if(category == null || category.isEmpty()){
                categoryNum = "";
            }else{
                selected.add(new SelectItem(categoryNum,category.getCCategoryName()));
                // Going through getTreeData builds the model if needed, so the selection is set on
                // the same model the page renders.
                this.getTreeData().setSelectNode(selected);
            }
        }   
    }
   
    /**
     * Built once per bean and then reused; fetch is called with no node data for the first load
     * and with a node's data for each expansion.
     */
    public TreeModel getTreeData() {
        if (treeModel == null) {
            treeModel = new TreeModel() {
                @Override
                public List<TreeNode> fetch(TreeNode treeNode) {
                    // A null result means the first load, handled by the else branch, which
                    // creates the root.
                    TreeData treeData = TreeFunction9.getData(treeNode);
                    List<TreeNode> list = new ArrayList<TreeNode>();
                    if (treeData != null) {
                        String objectGuid = treeData.getObjectGuid();
                        //顶级目录按空编码查询
                        if ("root".equals(objectGuid)) {
                            // The synthetic root's id is "root", so it is mapped to the empty code
                            // to query top-level categories.
                            objectGuid = "";
                        }
                        List<CommCategoryManage> categories = commCategoryManageService
                                .getCommCategoryListByCode(objectGuid, null, 2);
                        for (int i = 0; i < categories.size(); i++) {
                            int length = categories.get(i).getCCategoryNum().length();
                            // Only direct children are kept: a code exactly two characters longer
                            // than the parent's. For parent "01" (length 2), "0103" (length 4) is
                            // kept and "010305" (length 6) is skipped.
                            if(length == objectGuid.length()+2){
                                TreeNode node = new TreeNode();
                                node.setId(categories.get(i).getCCategoryNum());
                                node.setText(categories.get(i).getCCategoryName());
                                node.setPid(objectGuid);
                                node.setLeaf(true);
                                // A child stays a leaf unless the same result list holds a code
                                // four characters longer than the parent that starts with the
                                // child's code, e.g. "010305" under "0103".
                                for (int j = 0; j < categories.size(); j++) {
                                    if(categories.get(j).getCCategoryNum().length() == objectGuid.length()+4
                                            && categories.get(j).getCCategoryNum().startsWith(categories.get(i).getCCategoryNum())){
                                        node.setLeaf(false);
                                        break;
                                    }
                                }
                                list.add(node);
                            }
                        }
                        return list;
                    }else {
                        // First load: returns the expanded root, followed by its children fetched
                        // through the same method.
                        TreeNode root = new TreeNode();
                        root.setText("所有分类");
                        root.setId("root");
                        root.setPid("-1");
                        list.add(root);
                        root.setExpanded(true);
                        list.addAll(this.fetch(root));
                    }
                    return list;
                }
            };
        }

        return treeModel;
    }

    /**
     * 保存
     */
    public void save() {

        String msg = "";
        // An order number left null is stored as 0.
        if (commMessageRelease.getOrderNum() == null) {
            commMessageRelease.setOrderNum(0);
        }
        
        // A guid on the bound record means it already exists and is updated; without one a new
        // record is inserted.
        if (StringUtil.isNotBlank(commMessageRelease.getCMessageGuid())) {
            // In both branches the category comes from categoryNum, not from the value bound on
            // the record.
            commMessageRelease.setCCategoryNum(categoryNum);
            commMessageReleaseService.updateCommMessageRelease(commMessageRelease);
            insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), commMessageRelease);
            msg = "修改成功";
        }
        else {
            // A random UUID becomes the new record's key.
            commMessageRelease.setCMessageGuid(UUID.randomUUID().toString());
            commMessageRelease.setCCategoryNum(categoryNum);
            commMessageRelease.setCreateUserGuid(session.getUserGuid());
            commMessageRelease.setCreateUserName(session.getDisplayName());
            commMessageRelease.setCreateTime(new Date());
            commMessageReleaseService.addCommMessageRelease(commMessageRelease);
            insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), commMessageRelease);
            msg = "保存成功";
        }
        addCallbackParam("msg", msg);
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(String categoryNum) {
        this.categoryNum = categoryNum;
    }

    /**
     * Never returns null, even after a failed lookup in pageLoad.
     */
    public CommMessageRelease getCommMessageRelease() {
        if (commMessageRelease == null) {
            commMessageRelease = new CommMessageRelease();
        }
        return commMessageRelease;
    }

    public void setCommMessageRelease(CommMessageRelease commMessageRelease) {
        this.commMessageRelease = commMessageRelease;
    }
}
