package com.quaralia.core.dto;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Stand-in for the platform: the request that calls a command of an action.
 */
public class RequestContext
{
    private final HttpServletRequest request;

    private final String cmd;

    public RequestContext(HttpServletRequest request, String cmd) {
        this.request = request;
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }
}
