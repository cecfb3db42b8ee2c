/*
 * Drives the category manager, the answer add and list actions and the front page action, and
 * checks their JSON and the rows through jdbc. Each test that needs categories builds a fixed tree
 * with categories(). There the add action numbers each child by appending two digits to its
 * parent's number, so nums() returns parents before their children. answer saves through the add
 * action and looks the guid up by title, so titles within a test must differ. ids flattens one
 * tree level into a string so that a whole level can be compared at once.
 */
package com.quaralia.helpcenter.messagerelease;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralia.helpcenter.ActionTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Questions and answers, their categories, and the front page jobs on them.
 */
class MessageReleaseJobsTest extends ActionTestSupport
{
    private static final String CATEGORY = "commcategorymanagelistaction";

    private static final String LIST = "commmessagereleaselistaction";

    private static final String ADD = "commmessagereleaseaddaction";

    private static final String FRONT = "feedbackdatademoaction";

    /**
     * Sends the parent number and the new name. It returns the custom object, which carries the
     * result message.
     */
    private JSONObject addCategory(String parent, String name) throws Exception {
        return call(CATEGORY, "add", "commCategoryManage.ccategorynum", parent, "commCategoryManage.ccategoryname",
                name).getJSONObject("custom");
    }

    /**
     * 产品 01 (安装 0101 (Windows 010101), 使用 0102), 服务 02.
     */
    private void categories() throws Exception {
        // An empty parent number makes a top-level category: the first is numbered 01 and the next
        // 02.
        addCategory("", "产品");
        addCategory("", "服务");
        addCategory("01", "安装");
        addCategory("01", "使用");
        // A child of 0101 gets 010101.
        addCategory("0101", "Windows");
    }

    private List<String> nums() {
        // Sorting the strings puts each child right after its parent: 01, 0101, 010101, 0102, 02.
        return jdbc.queryForList("SELECT ccategorynum FROM COMM_CATEGORY_MANAGE ORDER BY ccategorynum",
                String.class);
    }

    private static String ids(JSONArray nodes) {
        // Each node becomes its id, followed by " leaf" and " checked" when those flags are set,
        // and ends with ';'. For example, 02 with no children and no check gives "02 leaf;".
        StringBuilder ids = new StringBuilder();
        for (Object node : nodes) {
            JSONObject treeNode = (JSONObject) node;
            ids.append(treeNode.getString("id")).append(treeNode.getBooleanValue("leaf") ? " leaf" : "")
                    .append(treeNode.getBooleanValue("checked") ? " checked" : "").append(';');
        }
        return ids.toString();
    }

    private String answer(String category, String title) throws Exception {
        // The content is the title wrapped in a paragraph, which later tests expect back as the
        // HTML.
        call(ADD, "save", "cCategoryNum", category, "commMessageRelease.cmessagetitle", title,
                "commMessageRelease.cmessagecontent", "<p>" + title + "</p>");
        // queryForObject needs exactly one row, which is why each test uses distinct titles.
        return jdbc.queryForObject("SELECT cmessageguid FROM COMM_MESSAGE_RELEASE WHERE cmessagetitle = ?",
                String.class, title);
    }

    @Test
    void categoriesAreNumberedByLevelAndUsedNamesRefused() throws Exception {
        categories();
        assertEquals(List.of("01", "0101", "010101", "0102", "02"), nums());
        // The name already exists under 01, and the add under 02 is still refused, so names are
        // checked across all categories. The count stays 5.
        assertEquals("存在相同问题分类！", addCategory("02", "安装").getString("msg"));
        assertEquals(5, nums().size());

        // Paging is zero-based: category 01 has 2 children, and page index 1 with a page size of 1
        // gives the second one.
        JSONObject children = call(CATEGORY, "getDataGridData", "commCategoryManage.ccategorynum", "01",
                "pageSize", "1", "pageIndex", "1").getJSONObject("result");
        assertEquals(2, children.getIntValue("total"));
        assertEquals("使用", children.getJSONArray("data").getJSONObject(0).getString("ccategoryname"));

        // The first changed row renames 0102 to a name already in use and is refused with a
        // message naming it. The query below shows that 0102 kept its name while the ordernum
        // change to 02 was still stored.
        assertEquals("存在相同的问题分类：安装", call(CATEGORY, "save", "dataGridData.changedData",
                "[{\"ccategorynum\":\"0102\",\"ccategoryname\":\"安装\"},{\"ccategorynum\":\"02\",\"ordernum\":\"7\"}]")
                .getJSONObject("custom").getString("msg"));
        assertEquals(List.of("使用", "7"), jdbc.queryForList("SELECT ccategoryname FROM COMM_CATEGORY_MANAGE"
                + " WHERE ccategorynum = '0102' UNION ALL SELECT CAST(ordernum AS VARCHAR) FROM COMM_CATEGORY_MANAGE"
                + " WHERE ccategorynum = '02'", String.class));

        // Deleting 0101 also removes its child 010101.
        call(CATEGORY, "deleteSelected", "dataGridData.selectKeys", "0101");
        assertEquals(List.of("01", "0102", "02"), nums());
    }

    @Test
    void requiredFieldsAreCheckedForAddOnly() throws Exception {
        // _required names the field that must be present. add without it returns 400 and inserts
        // nothing, save with the same parameters still succeeds, and add succeeds once the field
        // is sent.
        String[] required = { "_required", "commCategoryManage.ccategoryname" };
        perform("admin", CATEGORY, "add", required).andExpect(status().isBadRequest());
        assertTrue(nums().isEmpty());
        assertEquals("保存成功", call(CATEGORY, "save", required).getJSONObject("custom").getString("msg"));
        assertEquals("新增分类成功！", call(CATEGORY, "add", "_required", "commCategoryManage.ccategoryname",
                "commCategoryManage.ccategoryname", "产品").getJSONObject("custom").getString("msg"));
    }

    @Test
    void treesShowOneLevelANodeWithTheirLeaves() throws Exception {
        categories();
        // The top level starts with a node that has no id, then 01, which has children, then 02, a
        // leaf. nodeId returns only that node's children.
        assertEquals(";01;02 leaf;", ids(call(CATEGORY, "getTreeData").getJSONArray("result")));
        assertEquals("0101;0102 leaf;", ids(call(LIST, "getTreeData", "nodeId", "01").getJSONArray("result")));
        assertEquals("010101 leaf;", ids(call(CATEGORY, "getTreeData", "nodeId", "0101").getJSONArray("result")));
    }

    @Test
    void addPageTreePreselectsTheAnswersCategory() throws Exception {
        categories();
        String guid = answer("0101", "如何安装");
        // The add page tree starts with a root node. With cMessageGuid the answer's category is
        // checked, with cCategoryNum that number is checked, and an unknown number checks nothing.
        assertEquals("root;01;02 leaf;", ids(call(ADD, "getTreeData").getJSONArray("result")));
        assertEquals("0101 checked;0102 leaf;",
                ids(call(ADD, "getTreeData", "cMessageGuid", guid, "nodeId", "01").getJSONArray("result")));
        assertEquals("root;01;02 leaf checked;",
                ids(call(ADD, "getTreeData", "cCategoryNum", "02").getJSONArray("result")));
        assertEquals("root;01;02 leaf;", ids(call(ADD, "getTreeData", "cCategoryNum", "09").getJSONArray("result")));
    }

    @Test
    void addPageSavesAnAnswerInTheChosenCategory() throws Exception {
        categories();
        String guid = answer("0101", "如何安装");
        // cMessageGuid turns the save into an update, and categoryNum moves the answer to 02. The
        // creator stays the admin account.
        assertEquals("修改成功", call(ADD, "save", "cMessageGuid", guid, "commMessageRelease.cmessagetitle", "怎样安装",
                "categoryNum", "02").getJSONObject("custom").getString("msg"));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM COMM_MESSAGE_RELEASE");
        assertEquals(List.of("怎样安装", "02", "admin"),
                List.of(row.get("CMESSAGETITLE"), row.get("CCATEGORYNUM"), row.get("CREATEUSERGUID")));
        // The unknown category 09 is stored as an empty category number.
        answer("09", "未分类");
        assertEquals("", jdbc.queryForObject("SELECT ccategorynum FROM COMM_MESSAGE_RELEASE WHERE cmessagetitle = ?",
                String.class, "未分类"));
    }

    @Test
    void answersAreListedByTitleAndCategorySavedAndDeleted() throws Exception {
        categories();
        String install = answer("0101", "如何安装");
        answer("0102", "如何使用");
        answer("0101", "安装失败");
        // The title filter and category 0101 together match only the first answer. List rows leave
        // out the content column.
        JSONObject page = call(LIST, "getTableModal", "searchString", "如何", "categoryNum", "0101")
                .getJSONObject("result");
        assertEquals(1, page.getIntValue("total"));
        assertFalse(page.getJSONArray("data").getJSONObject(0).containsKey("cmessagecontent"));

        // Only the title changes and the stored content is kept.
        call(LIST, "save", "tableModal.selectKeys", install, "tableModal.wrappedData",
                "[{\"cmessageguid\":\"" + install + "\",\"cmessagetitle\":\"怎样安装\"}]");
        assertEquals("<p>如何安装</p>", jdbc.queryForObject(
                "SELECT cmessagecontent FROM COMM_MESSAGE_RELEASE WHERE cmessagetitle = '怎样安装'", String.class));
        call(LIST, "del", "tableModal.selectKeys", install);
        // Of the three answers, two remain after the delete.
        assertEquals(2, call(LIST, "getTableModal").getJSONObject("result").getIntValue("total"));
    }

    @Test
    void frontPageGivesTheCategoryTreeThreeLevelsDeep() throws Exception {
        categories();
        // categoryListdata and each node's items are JSON strings, so every level is parsed again:
        // 2 top categories, 0102 second under 01, and Windows under 0101.
        JSONArray tree = JSONArray.parseArray(call(FRONT, "getAllCommCategoryList").getJSONObject("custom")
                .getString("categoryListdata"));
        JSONArray second = JSONArray.parseArray(tree.getJSONObject(0).getString("items"));
        JSONArray third = JSONArray.parseArray(second.getJSONObject(0).getString("items"));
        assertEquals(2, tree.size());
        assertEquals("0102", second.getJSONObject(1).getString("id"));
        assertEquals("Windows", third.getJSONObject(0).getString("name"));
    }

    @Test
    void frontPageJoinsItemsIntoAnArray() throws Exception {
        // cmdParams holds one argument, the node array. A node whose items is a string keeps it as
        // is, and a node with no items gets an empty array.
        JSONArray items = JSONArray.parseArray(call(FRONT, "getItemsString", "cmdParams",
                "[[{\"id\":\"01\",\"name\":\"产品\",\"items\":\"[{\\\"id\\\":\\\"0101\\\"}]\"},"
                        + "{\"id\":\"02\",\"name\":\"服务\"}]]").getString("result"));
        assertEquals("[{\"id\":\"0101\"}]", items.getJSONObject(0).getString("items"));
        assertEquals(0, items.getJSONObject(1).getJSONArray("items").size());
    }

    @Test
    void frontPageListsAnswersByCategoryAndKeyWordAndGivesOne() throws Exception {
        categories();
        String install = answer("0101", "如何安装");
        answer("0101", "安装失败");
        answer("0102", "如何使用");
        // Two answers in 0101 match the keyword. Total reports both as a string, while the page of
        // size 1 holds one.
        JSONObject page = JSONObject.parseObject(call(FRONT, "getCommMessageReleaseListByCategoryNum",
                "categoryId", "0101", "keyWord", "安装", "pageIndex", "1", "pageSize", "1").getJSONObject("custom")
                .getString("messageReleaseData"));
        assertEquals("2", page.getString("total"));
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals("问", page.getJSONArray("list").getJSONObject(0).getString("type"));
        assertEquals("<p>如何安装</p>", call(FRONT, "getMessageReleaseDetail", "cMessageGuid", install)
                .getJSONObject("custom").getString("contHtml"));
    }

    @Test
    void frontPageGivesTheTwoNewestQuestions() throws Exception {
        // Three answers with an empty category number.
        for (String title : new String[] { "一", "二", "三" }) {
            answer("", title);
        }
        // Moves the first answer's creation time a day back, making it the oldest, so the two
        // newest leave it out.
        jdbc.update("UPDATE COMM_MESSAGE_RELEASE SET createtime = DATEADD('DAY', -1, createtime)"
                + " WHERE cmessagetitle = '一'");
        JSONArray newest = JSONArray.parseArray(call(FRONT, "getHotTwoQuestionList").getJSONObject("custom")
                .getString("hotTwoQuestionData"));
        assertEquals(2, newest.size());
        assertFalse(newest.toString().contains("一"));
    }
}
