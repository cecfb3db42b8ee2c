package com.quaralia.database.peisistence.crud.impl.model;

import java.util.List;

/**
 * Stand-in for the platform: one page of rows and the count of all rows.
 */
public class PageData<T>
{
    private final List<T> list;

    private final int rowCount;

    public PageData(List<T> list, int rowCount) {
        this.list = list;
        this.rowCount = rowCount;
    }

    public List<T> getList() {
        return list;
    }

    public int getRowCount() {
        return rowCount;
    }
}
