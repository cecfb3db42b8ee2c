package com.quaralia.basic.controller;

import com.alibaba.fastjson.JSONObject;
import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.authorize.IAuthorize;
import com.quaralia.core.dto.RequestContext;
import com.quaralia.core.utils.config.ConfigUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.ui.uiset.module.api.IModuleService;

import java.util.LinkedHashMap;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform: the base of every action, working on the current request. The host
 * (ActionDispatcher) sets the command and reads back the callback params and the view data.
 */
public abstract class BaseController
{
    protected UserSession userSession = UserSession.getInstance();

    protected ConfigUtil configService = new ConfigUtil();

    @Autowired
    protected IModuleService moduleService;

    protected Logger log = LoggerFactory.getLogger(getClass());

    String cmd;

    final Map<String, Object> callbackParams = new LinkedHashMap<>();

    private JSONObject viewData;

    public abstract void pageLoad();

    public String authorize(String cmd) {
        return null;
    }

    public String defense(IAuthorize handler, RequestContext requestContext, String pageUrl) {
        return handler.defense(requestContext, userSession, this, pageUrl);
    }

    /**
     * False only while the page first loads (the command page_load).
     */
    public boolean isPostback() {
        return !"page_load".equals(cmd);
    }

    public String getRequestParameter(String name) {
        return request().getParameter(name);
    }

    public String getRequestContextPath() {
        return request().getContextPath();
    }

    public void addCallbackParam(String name, Object value) {
        callbackParams.put(name, value);
    }

    /**
     * View data comes back from the page in the field _viewdata.
     */
    JSONObject getViewData() {
        if (viewData == null) {
            String posted = getRequestParameter("_viewdata");
            viewData = StringUtil.isBlank(posted) ? new JSONObject() : JSONObject.parseObject(posted);
        }
        return viewData;
    }

    public String getViewData(String name) {
        return getViewData().getString(name);
    }

    public void addViewData(String name, String value) {
        getViewData().put(name, value);
    }

    public void insertSystemLog(String operateType, String subSystemType, Object content) {
        log.info("{} [{}] {}: {}", operateType, subSystemType, userSession.getUserGuid(), content);
    }

    private static HttpServletRequest request() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
