package com.quaralia.core.dto.model;

/**
 * Stand-in for the platform: one choice of a list, its value and its text.
 */
public class SelectItem
{
    private final Object value;

    private final String text;

    public SelectItem(Object value, String text) {
        this.value = value;
        this.text = text;
    }

    public Object getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
