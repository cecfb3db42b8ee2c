package com.quaralia.core.utils.memory;

import java.util.List;

/**
 * Stand-in for the platform: paging of a list that is already loaded.
 */
public class MemoryUtil
{
    /**
     * The rows from offset first on, at most pageSize of them; a page size of -1 means all.
     */
    public static <T> List<T> memoryPage(List<T> list, int first, int pageSize) {
        int from = Math.min(Math.max(first, 0), list.size());
        int to = pageSize < 0 ? list.size() : Math.min(from + pageSize, list.size());
        return list.subList(from, to);
    }
}
