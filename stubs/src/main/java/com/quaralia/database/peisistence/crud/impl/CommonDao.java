package com.quaralia.database.peisistence.crud.impl;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform: reads and writes @Entity classes on their tables. Values always go
 * as parameters; a column name or sort field reaches the SQL only as a plain identifier.
 */
@Component
public class CommonDao
{
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final JdbcTemplate jdbcTemplate;

    public CommonDao(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void insert(BaseEntity entity) {
        List<String> columns = columns(entity);
        String marks = String.join(",", Collections.nCopies(columns.size(), "?"));
        jdbcTemplate.update("INSERT INTO " + meta(entity.getClass()).table() + " (" + String.join(",", columns)
                + ") VALUES (" + marks + ")", values(entity, columns));
    }

    /**
     * Writes the columns the entity holds, by its key; a column it lacks keeps its stored value.
     */
    public void update(BaseEntity entity) {
        Entity meta = meta(entity.getClass());
        List<String> columns = columns(entity);
        columns.remove(meta.id());
        if (columns.isEmpty()) {
            return;
        }
        List<Object> args = new ArrayList<>(Arrays.asList(values(entity, columns)));
        args.add(entity.get(meta.id()));
        jdbcTemplate.update("UPDATE " + meta.table() + " SET " + String.join(" = ?, ", columns) + " = ? WHERE "
                + meta.id() + " = ?", args.toArray());
    }

    public void delete(Class<? extends BaseEntity> type, Object id) {
        Entity meta = meta(type);
        jdbcTemplate.update("DELETE FROM " + meta.table() + " WHERE " + meta.id() + " = ?", id);
    }

    /**
     * The first row whose column holds the value, or null.
     */
    public <T extends BaseEntity> T find(Class<T> type, String column, Object value) {
        List<T> rows = select(type, identifier(column) + " = ?", null, 0, 1, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The rows that meet the condition (SQL with ? marks for args), ordered, from row offset first
     * on; a page size of -1 means all rows.
     */
    public <T extends BaseEntity> List<T> select(Class<T> type, String where, String orderBy, int first,
            int pageSize, Object... args) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(meta(type).table()).append(" WHERE ")
                .append(where);
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (pageSize >= 0) {
            sql.append(" LIMIT ").append(pageSize).append(" OFFSET ").append(Math.max(first, 0));
        }
        List<T> list = new ArrayList<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList(sql.toString(), args)) {
            list.add(BaseEntity.of(type, row));
        }
        return list;
    }

    public int count(Class<? extends BaseEntity> type, String where, Object... args) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + meta(type).table() + " WHERE " + where,
                Integer.class, args);
    }

    /**
     * The rows of a search map whose keys are column names (a name or title matches by substring,
     * any other column exactly), sorted by the field, from row offset first on; a page size of -1
     * means all rows.
     */
    public <T extends BaseEntity> List<T> page(Class<T> type, int first, int pageSize, Map<String, String> search,
            String sortField, String sortOrder) {
        List<Object> args = new ArrayList<>();
        return select(type, where(search, args), orderBy(sortField, sortOrder), first, pageSize, args.toArray());
    }

    /**
     * The count of the rows of a search map, as page() finds them.
     */
    public int count(Class<? extends BaseEntity> type, Map<String, String> search) {
        List<Object> args = new ArrayList<>();
        return count(type, where(search, args), args.toArray());
    }

    private static String where(Map<String, String> search, List<Object> args) {
        StringBuilder where = new StringBuilder("1 = 1");
        if (search != null) {
            search.forEach((column, value) -> {
                String lower = identifier(column).toLowerCase();
                boolean like = lower.contains("name") || lower.contains("title");
                where.append(" AND ").append(column).append(like ? " LIKE ?" : " = ?");
                args.add(like ? "%" + value + "%" : value);
            });
        }
        return where.toString();
    }

    private static String orderBy(String sortField, String sortOrder) {
        if (sortField == null || sortField.isEmpty()) {
            return null;
        }
        return identifier(sortField) + ("desc".equalsIgnoreCase(sortOrder) ? " DESC" : " ASC");
    }

    private static String identifier(String name) {
        if (!IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("not a column name: " + name);
        }
        return name;
    }

    private static Entity meta(Class<?> type) {
        return type.getAnnotation(Entity.class);
    }

    private static List<String> columns(BaseEntity entity) {
        List<String> columns = new ArrayList<>(entity.keySet());
        columns.forEach(CommonDao::identifier);
        return columns;
    }

    private static Object[] values(BaseEntity entity, List<String> columns) {
        return columns.stream().map(entity::get).toArray();
    }
}
