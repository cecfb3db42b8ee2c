/*
 * Backs the page that adds or edits a message reminder record and, on a first save, pushes timed
 * messages to the chosen users. pageLoad settles the record id (infoGuid) for the request: an id
 * from the request means edit mode and the record is loaded, otherwise the id is kept in view data
 * across postbacks. save() then updates or inserts depending on whether the bound entity already
 * carries an id. getFileUploadModel ties attachments to the same infoGuid, so pageLoad must run
 * before it for uploads to land on the right record.
 */
package com.quaralia.helpcenter.comminfo;

import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.controller.RightRelation;
import com.quaralia.basic.faces.fileupload.FileUploadModel9;
import com.quaralia.basic.faces.tree.DefaultFileUploadHandlerImpl9;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.message.remind.api.IMessagesRemindService;
import com.quaralia.frame.service.message.remind.config.MessagesRemindEnum;
import com.quaralia.frame.service.message.remind.entity.MessagesMessage;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.comm.api.ICommMessageRemindInfoService;
import com.quaralia.helpcenter.service.comm.entity.CommMessageRemindInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息推送类添加页面对应的后台
 * 
 * 
 */
@RightRelation(CommMessageRemindInfoListAction.class)
@RestController("messageremindinfoaddaction")
@Scope("request")
public class MessageRemindInfoAddAction extends BaseController {
    /**
     * 消息推送信息
     */
    @Autowired
    ICommMessageRemindInfoService commMessageRemindInfoService;
    /**
     * 实体对象
     */
    private CommMessageRemindInfo commMessageRemindInfo = new CommMessageRemindInfo();

    /**
     * 消息中心接口
     */
    @Autowired
    private IMessagesRemindService remindService;

    /**
     * 附件model
     */
    private FileUploadModel9 fileUploadModel;

    /**
     * 获取session
     */
    private UserSession session = UserSession.getInstance();

    /**
     * 消息guid
     */
    private String infoGuid;

    /**
     * 排序号
     */
    private String orderNum;

    @Override
    public void pageLoad() {
        // The request parameter is read on every request; when it is blank on a postback, the id
        // is restored from view data further down.
        infoGuid = this.getRequestParameter("infoGuid");
        if (!isPostback()) {
            if (StringUtil.isNotBlank(infoGuid)) {
                // Edit mode: the loaded record replaces the empty entity, so save() later sees its
                // infoGuid and takes the update path.
                commMessageRemindInfo = commMessageRemindInfoService.getByInfoGuid(infoGuid);
                addCallbackParam("targetUserName", commMessageRemindInfo.getTargetUserName());
            }
            else {
                // 先会隐藏域传值赋予原guid对象，否则每次点击保存都会新生成一个guid。
                if (StringUtil.isNotBlank(getViewData("infoGuid"))) {
                    infoGuid = getViewData("infoGuid");
                }
                else {
                    // A new id is made only when neither the request nor view data has one;
                    // storing it in view data makes every later save reuse it instead of creating
                    // another record.
                    infoGuid = UUID.randomUUID().toString();
                    addViewData("infoGuid", infoGuid);
                }
            }
        }
        else if (StringUtil.isBlank(infoGuid)) {
            infoGuid = getViewData("infoGuid");
        }
    }

    /**
     * 保存
     */
    public void save() {
        String msg = "";
        // The branch is chosen by the entity's own id, not by the page's infoGuid: a record loaded
        // in pageLoad has one, while a new entity gets the page id only in the else branch.
        if (StringUtil.isNotBlank(commMessageRemindInfo.getInfoGuid())) {
            // A blank order number is stored as 0 before writing.
            if (StringUtil.isBlank(commMessageRemindInfo.getOrderNum())) {
                commMessageRemindInfo.setOrderNum(0);
            }

            commMessageRemindInfoService.updateCommMessageRemindInfo(commMessageRemindInfo);
            insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), commMessageRemindInfo);
            msg = "修改成功";
        }
        else {
            // The insert uses the page's infoGuid, the same id given to the upload handler, so
            // files uploaded before the first save belong to this record.
            commMessageRemindInfo.setInfoGuid(infoGuid);
            commMessageRemindInfo.setCreateUserGuid(session.getUserGuid());
            commMessageRemindInfo.setCreateUserName(session.getDisplayName());
            commMessageRemindInfo.setCreateTime(new Date());
            if (StringUtil.isBlank(commMessageRemindInfo.getOrderNum())) {
                commMessageRemindInfo.setOrderNum(0);
            }
            commMessageRemindInfoService.addCommMessageRemindInfo(commMessageRemindInfo);
            insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), commMessageRemindInfo);
            msg = "保存成功";

            // Messages are built only when a record is inserted, never on update, and only if
            // target users were chosen.
            List<MessagesMessage> messageList = new ArrayList<MessagesMessage>();
            String targetUserGuids = commMessageRemindInfo.getTargetUserGuid();
            if (StringUtil.isNotBlank(targetUserGuids)) {
                // Target ids are ';'-separated: "u1;u2" yields two messages and a single "u1"
                // yields one, each with the same sender, title and send time.
                if (targetUserGuids.contains(";")) {
                    String[] userGuids = targetUserGuids.split(";");
                    for (String guid : userGuids) {
                        MessagesMessage message = new MessagesMessage();
                        message.setTargetUserID(guid);
                        message.setFromUserID(session.getUserGuid());
                        message.setFromUserName(session.getDisplayName());
                        message.setTypeID(MessagesRemindEnum.TypeID.systemupdate.getValue());
                        // Each message is flagged with "1" and gets the record's remind time as
                        // its send time, so delivery is scheduled rather than immediate; the
                        // client identifier links it back to this record.
                        message.setIsTiming("1");
                        message.setTitle(commMessageRemindInfo.getInfoTitle());
                        message.setSendTime(commMessageRemindInfo.getRemindTime());
                        message.setClientIdentifier(infoGuid);
                        messageList.add(message);
                    }
                }
                else {
                    MessagesMessage message = new MessagesMessage();
                    message.setTargetUserID(targetUserGuids);
                    message.setFromUserID(session.getUserGuid());
                    message.setFromUserName(session.getDisplayName());
                    message.setTypeID(MessagesRemindEnum.TypeID.systemupdate.getValue());
                    message.setIsTiming("1");
                    message.setTitle(commMessageRemindInfo.getInfoTitle());
                    message.setSendTime(commMessageRemindInfo.getRemindTime());
                    message.setClientIdentifier(infoGuid);
                    messageList.add(message);
                }
                // Content and title are passed once for the whole list rather than per message.
                remindService.sendMessageList(messageList, commMessageRemindInfo.getInfoContent(),
                        commMessageRemindInfo.getInfoTitle(), null);
                this.insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), "发布消息，消息标题："
                        + commMessageRemindInfo.getInfoTitle());
            }
        }

        // 后台模拟回调前台，通知父页面之刷新
        addCallbackParam("msg", msg);
    }

    /**
     * 获取fileUploadModel对象
     * 
     * @return fileUploadModel
     */
    public FileUploadModel9 getFileUploadModel() {
        // Logs the id the upload handler will be bound to.
        log.info(infoGuid);
        // Built once per controller instance with whatever infoGuid holds at that moment, so a
        // later change to infoGuid in the same request is not seen.
        if (fileUploadModel == null) {
            fileUploadModel = new FileUploadModel9(new DefaultFileUploadHandlerImpl9(infoGuid, null, null, null,
                    userSession.getUserGuid(), userSession.getDisplayName()));
        }
        return fileUploadModel;
    }

    /**
     * @return orderNum
     */
    public String getOrderNum() {
        return orderNum;
    }

    /**
     * @param orderNum
     *            orderNum
     */
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * @return commMessageRemindInfo
     */
    public CommMessageRemindInfo getCommMessageRemindInfo() {
        return commMessageRemindInfo;
    }

    /**
     * @param commMessageRemindInfo
     *            commMessageRemindInfo
     */
    public void setCommMessageRemindInfo(CommMessageRemindInfo commMessageRemindInfo) {
        this.commMessageRemindInfo = commMessageRemindInfo;
    }

}
