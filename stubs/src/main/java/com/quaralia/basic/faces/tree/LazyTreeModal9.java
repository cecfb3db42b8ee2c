package com.quaralia.basic.faces.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform: a tree loaded one level a call through its handler. The page names
 * a node by its code when the tree is initialised by code ("codeinit"), else by its guid.
 */
public class LazyTreeModal9
{
    private final FetchHandler9 handler;

    private String rootName;

    private String initType;

    public LazyTreeModal9(FetchHandler9 handler) {
        this.handler = handler;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setInitType(String initType) {
        this.initType = initType;
    }

    /**
     * The children of the node the page names; for none, the root and the top level.
     */
    public List<TreeData> fetchNodes(String nodeId) {
        List<TreeData> nodes = new ArrayList<>();
        TreeData parent = null;
        if (nodeId == null) {
            TreeData root = new TreeData();
            root.setObjectGuid("");
            root.setObjectcode("");
            root.setTitle(rootName);
            nodes.add(root);
        }
        else {
            parent = new TreeData();
            if ("codeinit".equals(initType)) {
                parent.setObjectcode(nodeId);
            }
            else {
                parent.setObjectGuid(nodeId);
            }
        }
        nodes.addAll(handler.changeDBListToTreeDataList(handler.fetchData(0, 0, parent)));
        return nodes;
    }
}
