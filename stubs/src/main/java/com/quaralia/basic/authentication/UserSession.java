package com.quaralia.basic.authentication;

import com.quaralia.core.utils.config.ConfigUtil;
import com.quaralia.core.utils.container.SpringContext;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.organ.user.api.IUserServiceInternal;
import com.quaralia.frame.service.organ.user.entity.FrameUser;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform: the signed-in user of the current request. Sign-in is not rebuilt:
 * the user is the one the header X-User-Guid names, else the default user of the settings.
 */
public class UserSession
{
    private final String userGuid;

    private final FrameUser user;

    private UserSession(String userGuid, FrameUser user) {
        this.userGuid = userGuid;
        this.user = user == null ? new FrameUser() : user;
    }

    public static UserSession getInstance() {
        RequestAttributes attributes = RequestContextHolder.currentRequestAttributes();
        UserSession session = (UserSession) attributes.getAttribute(UserSession.class.getName(),
                RequestAttributes.SCOPE_REQUEST);
        if (session == null) {
            String userGuid = ((ServletRequestAttributes) attributes).getRequest().getHeader("X-User-Guid");
            if (StringUtil.isBlank(userGuid)) {
                userGuid = ConfigUtil.getFrameConfigPropertiesPrior("helpcenter.default-user");
            }
            session = new UserSession(userGuid,
                    SpringContext.getBean(IUserServiceInternal.class).getUserByUserField("userguid", userGuid));
            attributes.setAttribute(UserSession.class.getName(), session, RequestAttributes.SCOPE_REQUEST);
        }
        return session;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getDisplayName() {
        return user.getDisplayName();
    }

    public String getOuGuid() {
        return user.getOuGuid();
    }

    /**
     * The stand-in has no OU hierarchy, so a user's base OU is the user's own OU.
     */
    public String getBaseOUGuid() {
        return user.getOuGuid();
    }
}
