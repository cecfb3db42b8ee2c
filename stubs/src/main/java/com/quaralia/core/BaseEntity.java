package com.quaralia.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform: an entity is a map of its lower-case column names to their values.
 */
public class BaseEntity extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    public void set(String column, Object value) {
        put(column.toLowerCase(), value);
    }

    /**
     * A new entity of the type, holding the columns of the map (a row read, or a row a page sent).
     */
    public static <T extends BaseEntity> T of(Class<T> type, Map<String, ?> columns) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            columns.forEach(entity::set);
            return entity;
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a date column, also when it was bound from a page as text.
     */
    public Date getDate(String column) {
        Object value = get(column);
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            }
            catch (ParseException e) {
                // the next, shorter pattern may fit
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    /**
     * Reads an integer column, also when it was bound from a page as text; blank gives null.
     */
    public Integer getInt(String column) {
        Object value = get(column);
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    @Override
    public BaseEntity clone() {
        return (BaseEntity) super.clone();
    }
}
