package com.quaralia.core.utils.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Stand-in for the platform: JSON text of objects and lists, by fastjson.
 */
public class JsonUtil
{
    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String listToJson(List<?> list) {
        return JSON.toJSONString(list);
    }
}
