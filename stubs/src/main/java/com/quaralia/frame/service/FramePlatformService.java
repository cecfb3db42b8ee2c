package com.quaralia.frame.service;

import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.frame.service.attach.api.IAttachService;
import com.quaralia.frame.service.attach.entity.FrameAttachInfo;
import com.quaralia.frame.service.attach.entity.FrameAttachStorage;
import com.quaralia.frame.service.metadata.code.api.ICodeItemsServiceInternal;
import com.quaralia.frame.service.organ.role.api.IRoleService;
import com.quaralia.frame.service.organ.user.api.IUserServiceInternal;
import com.quaralia.frame.service.organ.user.entity.FrameUser;
import com.quaralia.frame.service.ui.app.api.IAppModuleService;
import com.quaralia.frame.service.ui.app.entity.AppModule;
import com.quaralia.frame.service.ui.uiset.module.api.IModuleServiceInternal;
import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform: its code lists, users, roles, modules and attachments, on the
 * tables of frame-schema.sql. Module codes grow by four digits a level.
 */
@Service
public class FramePlatformService implements ICodeItemsServiceInternal, IUserServiceInternal, IRoleService,
        IModuleServiceInternal, IAppModuleService, IAttachService
{
    private final CommonDao dao;

    private final JdbcTemplate jdbcTemplate;

    public FramePlatformService(CommonDao dao, JdbcTemplate jdbcTemplate) {
        this.dao = dao;
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public String getItemTextByCodeName(String codeName, String itemValue) {
        List<String> texts = jdbcTemplate.queryForList(
                "SELECT itemtext FROM FRAME_CODE_ITEMS WHERE codename = ? AND itemvalue = ?", String.class,
                codeName, itemValue);
        return texts.isEmpty() ? null : texts.get(0);
    }

    @Override
    public FrameUser getUserByUserField(String field, String value) {
        return dao.find(FrameUser.class, field, value);
    }

    @Override
    public boolean isOuAdmin(String userGuid) {
        FrameUser user = getUserByUserField("userguid", userGuid);
        return user != null && Integer.valueOf(1).equals(user.getInt("isouadmin"));
    }

    @Override
    public FrameModule getModuleByGuid(String moduleGuid) {
        return dao.find(FrameModule.class, "moduleguid", moduleGuid);
    }

    @Override
    public List<FrameModule> listModuleByCodeHasRight(boolean isDisable, boolean isOuAdmin, String baseOuGuid,
            String ouGuid, String userGuid, String roleGuids, String moduleCode, int moduleType) {
        String code = moduleCode == null ? "" : moduleCode;
        return dao.select(FrameModule.class, "modulecode LIKE ? AND LENGTH(modulecode) = ?", "modulecode", 0, -1,
                code + "%", code.length() + 4);
    }

    @Override
    public AppModule getAppModuleByGuid(String moduleGuid) {
        return dao.find(AppModule.class, "moduleguid", moduleGuid);
    }

    @Override
    public List<AppModule> listChildModuleHasRight(String appGuid, String moduleCode, String isEnable,
            String moduleType, String userGuid, String roleGuids, String ouGuid) {
        String code = moduleCode == null ? "" : moduleCode;
        return dao.select(AppModule.class, "appguid = ? AND modulecode LIKE ? AND LENGTH(modulecode) = ?",
                "modulecode", 0, -1, appGuid, code + "%", code.length() + 4);
    }

    @Override
    public List<FrameAttachStorage> getAttachListByGuid(String clientGuid) {
        return dao.select(FrameAttachStorage.class, "cliengguid = ?", "uploaddatetime", 0, -1, clientGuid);
    }

    @Override
    public String getAttachDownPath(FrameAttachInfo attachInfo) {
        return "attach/download?attachGuid=" + attachInfo.getAttachStorageGuid();
    }
}
