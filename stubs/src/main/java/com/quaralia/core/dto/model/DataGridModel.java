package com.quaralia.core.dto.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralia.core.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform: a grid's model. The page sends back its rows (wrappedData), the
 * rows it changed (changedData) and the keys it selected; rows come back as entities of the
 * model's type.
 */
public abstract class DataGridModel<T>
{
    private int rowCount;

    private List<T> wrappedData = new ArrayList<>();

    private List<T> changedData = new ArrayList<>();

    private List<String> selectKeys = new ArrayList<>();

    public abstract List<T> fetchData(int first, int pageSize, String sortField, String sortOrder);

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<T> getWrappedData() {
        return wrappedData;
    }

    public void setWrappedData(String rows) {
        wrappedData = toEntities(rows);
    }

    public List<T> getChangedData() {
        return changedData;
    }

    public void setChangedData(String rows) {
        changedData = toEntities(rows);
    }

    public List<String> getSelectKeys() {
        return selectKeys;
    }

    public void setSelectKeys(List<String> selectKeys) {
        this.selectKeys = selectKeys;
    }

    @SuppressWarnings("unchecked")
    private List<T> toEntities(String rows) {
        Class<? extends BaseEntity> type = (Class<? extends BaseEntity>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        List<T> entities = new ArrayList<>();
        for (Object row : JSON.parseArray(rows)) {
            entities.add((T) BaseEntity.of(type, (JSONObject) row));
        }
        return entities;
    }
}
