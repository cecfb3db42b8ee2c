package com.quaralia.frame.service.organ.role.api;

/**
 * Stand-in for the platform: its roles.
 */
public interface IRoleService
{
    boolean isOuAdmin(String userGuid);
}
