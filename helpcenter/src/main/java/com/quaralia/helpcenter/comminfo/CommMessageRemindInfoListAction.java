/*
 * Request-scoped controller for the message-remind configuration grid, with a title filter, batch
 * save of edited rows, and a delete that also updates the remind messages of each target user.
 * fetchData requests records with first 0 and page size -1, takes the row count from the returned
 * list, and then slices out the requested page in memory. save persists only the rows the grid
 * reports as changed. del reads each record before deleting it, so its target user guids are still
 * available for the remind-service update, and logs every deletion.
 */
package com.quaralia.helpcenter.comminfo;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.utils.memory.MemoryUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.message.remind.api.IMessagesRemindService;
import com.quaralia.frame.service.message.remind.config.MessagesRemindEnum;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.comm.api.ICommMessageRemindInfoService;
import com.quaralia.helpcenter.service.comm.entity.CommMessageRemindInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("commmessageremindinfolistaction")
@Scope("request")
public class CommMessageRemindInfoListAction extends BaseController
{

    @Autowired
    ICommMessageRemindInfoService commMessageRemindInfoService;

    /**
     * 列表model
     */
    private DataGridModel<CommMessageRemindInfo> tableModal;
    /**
     * Title filter, sent as the infotitle parameter only when it is not blank.
     */
    private String searchString;

    @Autowired
    private IMessagesRemindService remindService;

    @Override
    public void pageLoad() {
    }

    /**
     * 列表
     */
    public DataGridModel<CommMessageRemindInfo> getTableModal() {
        if (tableModal == null) {
            tableModal = new DataGridModel<CommMessageRemindInfo>() {
                @Override
                public List<CommMessageRemindInfo> fetchData(int first, int pageSize, String sortField,
                        String sortOrder) {
                    Map<String, String> params = new HashMap<>();
                    if (StringUtil.isNotBlank(searchString)) {
                        params.put("infotitle", searchString);
                    }
                    List<CommMessageRemindInfo> list = commMessageRemindInfoService
                            .getCommMessageRemindInfoListForPage(0, -1, params, sortField, sortOrder);
                    // The count must be taken before memoryPage slices the list, or it would equal
                    // the page size.
                    setRowCount(list.size());
                    list = MemoryUtil.memoryPage(list, first, pageSize);
                    // Content is removed only from the rows on the returned page.
                    for (CommMessageRemindInfo info : list) {
                        info.remove("infocontent");
                    }
                    return list;
                }
            };
        }
        return tableModal;
    }

    /**
     * 保存
     */
    public void save() {
        // getChangedData supplies only the edited rows, so untouched rows cause no update.
        List<CommMessageRemindInfo> lists = this.getTableModal().getChangedData();
        if (!lists.isEmpty()) {
            for (CommMessageRemindInfo temp : lists) {
                commMessageRemindInfoService.updateCommMessageRemindInfo(temp);
                insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), "更新消息提醒配置：" + temp);
            }
        }

        // Reported even when no rows changed.
        this.addCallbackParam("msg", "保存成功");
    }

    /**
     * 删除
     */
    public void del() {
        List<String> listIndex = this.getTableModal().getSelectKeys();
        for (String infoGuid : listIndex) {
            // Read before the delete because the target guids are needed afterwards; a missing
            // record skips the message update but is still logged.
            CommMessageRemindInfo info = commMessageRemindInfoService.getByInfoGuid(infoGuid);
            commMessageRemindInfoService.deleteCommMessageRemindInfo(infoGuid);
            if (info != null) {
                String targetUserGuids = info.getTargetUserGuid();
                if (StringUtil.isNotBlank(targetUserGuids)) {
                    // Target guids are held as one semicolon-separated string; for example "a;b"
                    // gives two updateMessage calls, one per guid.
                    if (targetUserGuids.contains(";")) {
                        String[] userGuids = targetUserGuids.split(";");
                        for (String guid : userGuids) {
                            remindService.updateMessage(guid, MessagesRemindEnum.TypeID.systemupdate.getValue(),
                                    info.getInfoGuid(), null, null, null, null, null, null, null, "9");
                        }
                    }
                    else {
                        // A single guid with no separator gets one call with the same arguments.
                        remindService.updateMessage(info.getTargetUserGuid(),
                                MessagesRemindEnum.TypeID.systemupdate.getValue(), info.getInfoGuid(), null, null,
                                null, null, null, null, null, "9");
                    }
                }
            }
            // Logged for each key, whether or not a record was found.
            insertSystemLog("删除", HelpLogCode.getInstance().getSubSystemType(), "删除消息提醒配置，消息guid" + infoGuid);
        }

        this.addCallbackParam("msg", "删除成功");
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

}
