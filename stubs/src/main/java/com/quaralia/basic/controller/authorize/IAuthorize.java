package com.quaralia.basic.controller.authorize;

import com.quaralia.basic.authentication.UserSession;
import com.quaralia.basic.controller.BaseController;
import com.quaralia.core.dto.RequestContext;

/**
 * Stand-in for the platform: a check that the host runs before an action's command.
 */
public interface IAuthorize
{
    String defense(RequestContext requestContext, UserSession userSession, BaseController controller,
            String pageUrl);
}
