package com.quaralia.basic.faces.tree;

import java.util.List;

/**
 * Stand-in for the platform: loads the rows of a lazy tree and turns them into tree data.
 */
public abstract class FetchHandler9
{
    public abstract List<TreeData> changeDBListToTreeDataList(List objlist);

    public abstract int fetchChildCount(int ID, TreeData obj);

    public abstract List fetchData(int level, int ID, TreeData treeData);

    public abstract List fetchTotalData(String condition, boolean hasUser);
}
