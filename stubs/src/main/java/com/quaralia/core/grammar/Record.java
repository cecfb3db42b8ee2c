package com.quaralia.core.grammar;

import java.util.LinkedHashMap;

/**
 * Stand-in for the platform: a row of named values, in the order they were put.
 */
public class Record extends LinkedHashMap<String, Object>
{
    private static final long serialVersionUID = 1L;
}
