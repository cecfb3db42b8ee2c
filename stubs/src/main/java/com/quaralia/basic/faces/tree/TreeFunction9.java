package com.quaralia.basic.faces.tree;

import com.quaralia.core.dto.base.TreeNode;

/**
 * Stand-in for the platform: reads the data of a tree node, whose id is its object's guid.
 */
public class TreeFunction9
{
    public static TreeData getData(TreeNode treeNode) {
        if (treeNode == null) {
            return null;
        }
        TreeData treeData = new TreeData();
        treeData.setObjectGuid(treeNode.getId());
        treeData.setTitle(treeNode.getText());
        return treeData;
    }
}
