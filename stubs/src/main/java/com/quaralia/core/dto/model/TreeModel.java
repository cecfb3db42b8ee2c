package com.quaralia.core.dto.model;

import com.quaralia.core.dto.base.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform: a tree that the page loads node by node.
 */
public abstract class TreeModel
{
    private List<SelectItem> selectNode = new ArrayList<>();

    /**
     * The children of a node; null stands for the root.
     */
    public abstract List<TreeNode> fetch(TreeNode treeNode);

    public void setSelectNode(List<SelectItem> selectNode) {
        this.selectNode = selectNode;
    }

    /**
     * What the host sends for a node: its children, those that are selected checked.
     */
    public List<TreeNode> fetchNodes(TreeNode treeNode) {
        List<TreeNode> nodes = fetch(treeNode);
        for (TreeNode node : nodes) {
            for (SelectItem item : selectNode) {
                if (item.getValue().equals(node.getId())) {
                    node.setChecked(true);
                }
            }
        }
        return nodes;
    }
}
