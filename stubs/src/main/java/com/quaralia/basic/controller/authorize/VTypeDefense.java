package com.quaralia.basic.controller.authorize;

import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.BaseController;
import com.quaralia.core.dto.Component;
import com.quaralia.core.dto.RequestContext;
import com.quaralia.core.utils.string.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stand-in for the platform: refuses a call (HTTP 400) in which a field that the page marks
 * required (the comma-separated names of _required) is blank.
 */
public class VTypeDefense implements IAuthorize
{
    @Override
    public String defense(RequestContext requestContext, UserSession userSession, BaseController controller,
            String pageUrl) {
        Map<String, String> requiredMap = new LinkedHashMap<>();
        String required = requestContext.getParameter("_required");
        if (StringUtil.isNotBlank(required)) {
            for (String name : required.split(",")) {
                requiredMap.put(name.trim(), name.trim());
            }
        }
        if (!checkRequiredMapAllInRequest(requestContext, requiredMap, new ArrayList<>())) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "必填项不能为空：" + requiredMap.keySet());
        }
        return null;
    }

    public boolean checkRequiredMapAllInRequest(RequestContext requestContext, Map<String, String> requiredMap,
            List<Component> comList) {
        for (String name : requiredMap.keySet()) {
            if (StringUtil.isBlank(requestContext.getParameter(name))) {
                return false;
            }
        }
        return true;
    }
}
