/*
 * Request-scoped add/edit form controller for a single comprehensive-info record, with a type
 * drop-down and an attachment upload model tied to the record's guid. pageLoad settles cInfoGuid
 * first. On first load, a guid passed as a request parameter loads the existing record; failing
 * that, a guid kept in view data is reused; otherwise a new random guid is generated and stored in
 * view data, so postbacks and the upload handler keep using the same key. save chooses update or
 * insert by whether the bound entity already carries a guid, and stamps creator fields and a zero
 * page-view count on insert.
 */
package com.quaralia.helpcenter.comminfo;

import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.controller.RightRelation;
import com.quaralia.basic.faces.fileupload.FileUploadModel9;
import com.quaralia.basic.faces.tree.DefaultFileUploadHandlerImpl9;
import com.quaralia.basic.faces.util.DataUtil;
import com.quaralia.core.dto.model.SelectItem;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.metadata.mis.util.CodeModalFactory;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("comminfoaddaction")
@Scope("request")
@RightRelation(CommComprehensiveInfoListAction.class)
public class CommInfoAddAction extends BaseController
{
    @Autowired
    private ICommComprehensiveInfoHandbookService commComprehensiveInfoHandbookService;

    /**
     * 综合信息对象
     */
    private CommComprehensiveInfo commComprehensiveInfoHandbook = new CommComprehensiveInfo();

    /**
     * Created lazily in getFileUploadModel, using whatever cInfoGuid holds at that moment.
     */
    private FileUploadModel9 fileUploadModel;

    /**
     * 类型下拉框
     */
    private List<SelectItem> appeartypeModel = null;

    /**
     * 当前用户会话
     */
    private UserSession session = UserSession.getInstance();

    /**
     * Key shared by the record and its attachments; it exists before the record does, so uploads
     * can be filed under it before the first save.
     */
    private String cInfoGuid;

    /**
     * 综合信息类型
     */
    private String type; // 类型

    @Override
    public void pageLoad() {
        // The request parameter sets cInfoGuid, else on a postback the guid the view keeps. The
        // branches below run on first load only.
        cInfoGuid = this.getRequestParameter("cInfoGuid");

        if (!isPostback()) {
            if (StringUtil.isNotBlank(cInfoGuid)) {
                // An unknown guid can leave the entity null; the check below then leaves type
                // unset, and the getter later replaces the null with an empty entity.
                commComprehensiveInfoHandbook = commComprehensiveInfoHandbookService.getByInfoGuid(cInfoGuid);
                if (commComprehensiveInfoHandbook != null) {
                    type = commComprehensiveInfoHandbook.getCInfoType();
                }
            }
            else if (StringUtil.isNotBlank(getViewData("cInfoGuid"))) {
                // 随机码回写
                cInfoGuid = getViewData("cInfoGuid");
            }
            else {
                // New record: the guid goes into view data so a later postback without the request
                // parameter can recover it.
                cInfoGuid = UUID.randomUUID().toString();
                addViewData("cInfoGuid", cInfoGuid);
            }
        }
        else if (StringUtil.isBlank(cInfoGuid)) {
            cInfoGuid = getViewData("cInfoGuid");
        }
        // type is set only when an existing record was loaded; otherwise null is passed back.
        addCallbackParam("type", type);
    }

    /**
     * 保存
     */
    public void save() {
        String msg = "";
        // A non-blank guid on the bound entity selects update; otherwise the record is inserted
        // under cInfoGuid, the same key the upload handler uses.
        if (StringUtil.isNotBlank(commComprehensiveInfoHandbook.getCInfoGuid())) {
            commComprehensiveInfoHandbookService.updateCommComprehensiveInfo(commComprehensiveInfoHandbook);
            insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(),
                    "更新通用信息：" + commComprehensiveInfoHandbook);
            msg = "修改成功";
        }
        else {

            commComprehensiveInfoHandbook.setCInfoGuid(cInfoGuid);
            // 设置创建用户信息
            commComprehensiveInfoHandbook.setCreateuserguid(session.getUserGuid());

            commComprehensiveInfoHandbook.setCreateusername(session.getDisplayName());
            commComprehensiveInfoHandbook.setCreatetime(new Date());
            // New records start with a page-view count of 0.
            commComprehensiveInfoHandbook.setPageview(0);
            commComprehensiveInfoHandbookService.addCommComprehensiveInfo(commComprehensiveInfoHandbook);
            insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), "新增通用信息：" + commComprehensiveInfoHandbook);
            msg = "保存成功";

        }
        this.addCallbackParam("msg", msg);

    }

    /**
     * 下拉框框式样
     */
    public List<SelectItem> getAppeartypeModel() {
        if (appeartypeModel == null) {
            // The same code list as the list page, requested here in drop-down form.
            appeartypeModel = DataUtil.convertMap2ComboBox(
                    (List) CodeModalFactory.factory("下拉列表", "综合信息类型", null, false));
        }
        return appeartypeModel;
    }

    public FileUploadModel9 getFileUploadModel() {
        if (fileUploadModel == null) {

            // Keyed by cInfoGuid, so it must be built after pageLoad has set the guid; attachments
            // then share the guid the record gets on insert.
            DefaultFileUploadHandlerImpl9 handler = new DefaultFileUploadHandlerImpl9(cInfoGuid, null, null, null,
                    userSession.getUserGuid(), userSession.getDisplayName());
            fileUploadModel = new FileUploadModel9(handler);
        }
        return fileUploadModel;
    }

    /**
     * 获取综合信息对象
     */
    public CommComprehensiveInfo getCommComprehensiveInfoHandbook() {
        // Never returns null, so the view can bind fields even when the lookup in pageLoad found
        // nothing.
        if (commComprehensiveInfoHandbook == null) {
            commComprehensiveInfoHandbook = new CommComprehensiveInfo();
        }
        return commComprehensiveInfoHandbook;

    }

    public void setCommComprehensiveInfoHandbook(CommComprehensiveInfo commComprehensiveInfoHandbook) {
        this.commComprehensiveInfoHandbook = commComprehensiveInfoHandbook;
    }

    public void setAppeartypeModel(List<SelectItem> appeartypeModel) {
        this.appeartypeModel = appeartypeModel;
    }

}
