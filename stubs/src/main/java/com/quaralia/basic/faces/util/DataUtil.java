package com.quaralia.basic.faces.util;

import com.quaralia.core.dto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform: turns code rows (maps of value and text) into list choices.
 */
public class DataUtil
{
    public static List<SelectItem> convertMap2ComboBox(List<Map<String, Object>> list) {
        List<SelectItem> items = new ArrayList<>();
        for (Map<String, Object> row : list) {
            items.add(new SelectItem(row.get("value"), String.valueOf(row.get("text"))));
        }
        return items;
    }
}
