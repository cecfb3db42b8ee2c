/*
 * Request-scoped controller behind a paged grid of comprehensive-info records, with a name and
 * type filter, a type radio-group option list, and batch save and delete of the selected rows. The
 * grid model is built lazily in getTableModal, and its fetchData callback reads searchString and
 * searchString2 at fetch time, so the setters must run before the grid pages. save and del both
 * start from the keys the grid reports as selected. save matches those keys against the rows
 * currently wrapped in the grid, while del passes each key straight to the service. Every write is
 * followed by a system log entry and a callback message.
 */
package com.quaralia.helpcenter.comminfo;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.faces.util.DataUtil;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.dto.model.SelectItem;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.metadata.mis.util.CodeModalFactory;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("commcomprehensiveinfolistaction")
@Scope("request")
public class CommComprehensiveInfoListAction extends BaseController
{

    @Autowired
    private ICommComprehensiveInfoHandbookService commComprehensiveInfoHandbookService;

    /**
     * 列表model
     */
    private DataGridModel<CommComprehensiveInfo> tableModal;

    /**
     * 综合信息类型下拉框
     */
    private List<SelectItem> typeModel = null;

    /**
     * Name filter, sent as the cinfoname parameter only when it is not blank.
     */
    private String searchString;
    /**
     * Type filter, sent as the cinfotype parameter only when it is not blank.
     */
    private String searchString2;

    @Override
    public void pageLoad() {

    }

    /**
     * 列表
     */
    public DataGridModel<CommComprehensiveInfo> getTableModal() {
        // Built once per request; the anonymous subclass reads this controller's fields, so a
        // change to the search fields applies on the next fetch.
        if (tableModal == null) {
            tableModal = new DataGridModel<CommComprehensiveInfo>() {
                @Override
                public List<CommComprehensiveInfo> fetchData(int first, int pageSize, String sortField,
                        String sortOrder) {
                    // Blank filters are left out of the map rather than sent as empty strings, so
                    // an empty map means no filtering.
                    Map<String, String> params = new HashMap<>();
                    if (StringUtil.isNotBlank(searchString)) {
                        params.put("cinfoname", searchString);
                    }
                    if (StringUtil.isNotBlank(searchString2)) {
                        params.put("cinfotype", searchString2);
                    }
                    // 分页查询
                    List<CommComprehensiveInfo> list = commComprehensiveInfoHandbookService
                            .getCommInfoListForPage(first, pageSize, params, sortField, sortOrder);

                    // The content body is removed from each row before the rows go to the grid, so
                    // the list response carries no content text.
                    for (CommComprehensiveInfo info : list) {
                        info.remove("cinfocontent");
                    }
                    // The row count comes from a separate count query with the same params, so
                    // paging covers the whole filtered set, not just this page.
                    setRowCount(commComprehensiveInfoHandbookService.getCommInfoListCount(params));

                    return list;
                }
            };
        }
        return tableModal;
    }

    /**
     * 综合信息类型下拉框式样
     */
    public List<SelectItem> getTypeModel() {
        if (typeModel == null) {

            // Options come from the code list requested in radio-group form; the result is cast to
            // a raw List for the converter.
            typeModel = DataUtil.convertMap2ComboBox(
                    (List) CodeModalFactory.factory("单选按钮组", "综合信息类型", null, false));
        }
        return typeModel;
    }

    /**
     * 保存按钮
     */
    public void save() {
        // Only rows in the grid's current wrapped data can be saved; a selected key with no
        // matching row there is skipped.
        List<CommComprehensiveInfo> lists = this.getTableModal().getWrappedData();

        List<String> listIndex = this.getTableModal().getSelectKeys();

        List<CommComprehensiveInfo> selectedLists = new ArrayList<>();
        // Nested scan of selected keys against loaded rows; a blank key never matches.
        for (String cInfoGuid : listIndex) {
            for (CommComprehensiveInfo info : lists) {
                if (StringUtil.isNotBlank(cInfoGuid) && cInfoGuid.equals(info.getCInfoGuid())) {
                    selectedLists.add(info);
                }
            }

        }
        if (!selectedLists.isEmpty()) {
            for (CommComprehensiveInfo temp : selectedLists) {
                commComprehensiveInfoHandbookService.updateCommComprehensiveInfo(temp);

                insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), temp);
            }
        }
        // Reported even when nothing was selected or matched.
        this.addCallbackParam("msg", "保存成功");
    }

    /**
     * 删除按钮
     */
    public void del() {
        // Deletes by key alone, without checking it against the loaded rows; an empty selection
        // deletes nothing but still reports success.
        List<String> listIndex = this.getTableModal().getSelectKeys();
        for (String cInfoGuid : listIndex) {
            commComprehensiveInfoHandbookService.deleteCommComprehensiveInfo(cInfoGuid);
            insertSystemLog("删除", HelpLogCode.getInstance().getSubSystemType(), "删除通用信息，通用信息guid：" + cInfoGuid);
        }
        this.addCallbackParam("msg", "删除成功");
    }

    /**
     * 搜索条件
     */
    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString2() {
        return searchString2;
    }

    public void setSearchString2(String searchString2) {
        this.searchString2 = searchString2;
    }

}
