/*
 * Backs the request-scoped list page for help-center message releases: a category tree, a paged
 * grid filtered by title and category, and batch save and delete of the selected rows. The tree
 * uses the same two-characters-per-level codes as the add page, but its root id is empty, so the
 * root queries top-level categories directly. The grid's fetchData builds a filter map from
 * searchString and categoryNum, loads one page and the matching total count, and removes the
 * message content from each row. save and del act on the grid's selected keys, call the service
 * once per row, log each change and report a message through a callback parameter.
 */
package com.quaralia.helpcenter.messagerelease;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.faces.tree.TreeData;
import com.quaralia.basic.faces.tree.TreeFunction9;
import com.quaralia.core.dto.base.TreeNode;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.dto.model.TreeModel;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.api.ICommMessageReleaseService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;
import com.quaralia.helpcenter.service.feedback.entity.CommMessageRelease;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("commmessagereleaselistaction")
@Scope("request")
public class CommMessageReleaseListAction extends BaseController
{

    @Autowired
    private ICommMessageReleaseService commMessageReleaseService;
    
    @Autowired
    private ICommCategoryManageService commCategoryManageService;

    private TreeModel treeModel;

    private DataGridModel<CommMessageRelease> tableModal;

    /**
     * Blank means no filter; otherwise it is sent to the service under the title key.
     */
    private String searchString;    //模糊搜索

    /**
     * Blank lists every category; otherwise it is sent under the category key.
     */
    private String categoryNum;

    @Override
    public void pageLoad() {

    }

    public TreeModel getTreeData() {
        if (treeModel == null) {
            treeModel = new TreeModel() {
                @Override
                public List<TreeNode> fetch(TreeNode treeNode) {
                    
                    TreeData treeData = TreeFunction9.getData(treeNode);
                    List<TreeNode> list = new ArrayList<TreeNode>();
                    if (treeData != null) {
                        // The root's id is already the empty code, so it is used as is, without
                        // the mapping the add page needs.
                        String objectGuid = treeData.getObjectGuid();
                        
                        List<CommCategoryManage> categories = commCategoryManageService
                                .getCommCategoryListByCode(objectGuid, null, 2);
                        for (int i = 0; i < categories.size(); i++) {
                            int length = categories.get(i).getCCategoryNum().length();
                            // Direct children only: the code is exactly two characters longer than
                            // the parent's, e.g. "0201" under "02".
                            if(length == objectGuid.length()+2){
                                TreeNode node = new TreeNode();
                                node.setId(categories.get(i).getCCategoryNum());
                                node.setText(categories.get(i).getCCategoryName());
                                node.setPid(objectGuid);
                                node.setLeaf(true);
                                // Marked non-leaf when a code four characters longer than the
                                // parent's starts with this child's code.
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
                        TreeNode root = new TreeNode();
                        root.setText("所有分类");
                        // An empty id makes the recursive fetch below query top-level codes.
                        root.setId("");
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

    public DataGridModel<CommMessageRelease> getTableModal() {
        if (tableModal == null) {
            tableModal = new DataGridModel<CommMessageRelease>() {
                @Override
                public List<CommMessageRelease> fetchData(int first, int pageSize, String sortField,
                        String sortOrder) {
                    // Keys are lower-case column names; an empty map applies no filter.
                    Map<String, String> params = new HashMap<>();
                    if (StringUtil.isNotBlank(searchString)) {
                        params.put("cmessagetitle", searchString);
                    }
                    if(StringUtil.isNotBlank(categoryNum)){
                        params.put("ccategorynum", categoryNum);
                    }
                    List<CommMessageRelease> list = commMessageReleaseService.getMessageReleaseListForPage(first,pageSize,params,sortField,sortOrder);
                    // The count uses the same params as the page query, so the grid's paging
                    // matches the filtered rows.
                    setRowCount(commMessageReleaseService.getMessageReleaseListCount(params));
                    for(CommMessageRelease release :list){
                        // Each row sent to the grid has no content field.
                        release.remove("cmessagecontent");
                    }
                    return list;
                }
            };
        }
        return tableModal;
    }

    /**
     * 保存修改的行
     */
    public void save() {
        // Holds only the rows of the page currently loaded in the grid.
        List<CommMessageRelease> lists = this.getTableModal().getWrappedData();
        List<String> listIndex = getTableModal().getSelectKeys();
        List<CommMessageRelease> selectedLists = new ArrayList<>();
        // Each selected key is matched against the loaded rows; blank keys and keys not on the
        // loaded page are skipped.
        for (String cMessageGuid : listIndex) {
            for (CommMessageRelease mesRelease : lists) {
                if (StringUtil.isNotBlank(cMessageGuid) && cMessageGuid.equals(mesRelease.getCMessageGuid())) {
                    selectedLists.add(mesRelease);
                }
            }
        }
        if (!selectedLists.isEmpty()) {
            for (CommMessageRelease temp : selectedLists) {
                commMessageReleaseService.updateCommMessageRelease(temp);
                insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), temp);
            }
        }
        // Reported even when no row matched.
        addCallbackParam("msg", "保存成功");
    }
    /**
     * 删除选中的数据
     */
    public void del() {
        // Every selected key is deleted directly, without checking that a matching row is loaded,
        // and each deletion is logged with its guid.
        List<String> listIndex = getTableModal().getSelectKeys();
        for (String cMessageGuid : listIndex) {
            commMessageReleaseService.deleteCommMessageRelease(cMessageGuid);
            insertSystemLog("删除", HelpLogCode.getInstance().getSubSystemType(), "删除消息，消息guid："+cMessageGuid);
        }
        addCallbackParam("msg", "删除成功");
    }

    public String getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(String categoryNum) {
        this.categoryNum = categoryNum;
    }
    /**
     * @return searchString
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * @param searchString
     *            要设置的 searchString
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

}
