package com.quaralia.frame.service.metadata.mis.util;

import com.quaralia.core.utils.container.SpringContext;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the platform: the items of a code list, as rows of value and text, for any kind
 * of control.
 */
public class CodeModalFactory
{
    public static Object factory(String controlType, String codeName, String filter, boolean withEmpty) {
        return SpringContext.getBean(JdbcTemplate.class).queryForList(
                "SELECT itemvalue AS \"value\", itemtext AS \"text\" FROM FRAME_CODE_ITEMS WHERE codename = ?"
                        + " ORDER BY ordernum",
                codeName);
    }
}
