package com.quaralia.frame.service.organ.user.api;

import com.quaralia.frame.service.organ.user.entity.FrameUser;

/**
 * Stand-in for the platform: its users.
 */
public interface IUserServiceInternal
{
    /**
     * The user whose column (a plain column name) holds the value, or null.
     */
    FrameUser getUserByUserField(String field, String value);
}
