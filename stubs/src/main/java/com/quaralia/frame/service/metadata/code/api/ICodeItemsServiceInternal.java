package com.quaralia.frame.service.metadata.code.api;

/**
 * Stand-in for the platform: its code lists.
 */
public interface ICodeItemsServiceInternal
{
    /**
     * The text of a value in the named code list, or null.
     */
    String getItemTextByCodeName(String codeName, String itemValue);
}
