/*
 * Drives the feedback actions through the perform, call and answer helpers of ActionTestSupport
 * and checks both the JSON they return and the rows they write, read back through jdbc. Each test
 * starts a workflow instance with a random process guid, and that guid links the question row, its
 * replies, the activity lookup and the process URLs. ask must run before any other step on an
 * instance: it loads the form to get a row guid, then saves the question under that guid. The
 * myFeedback and detail helpers parse the JSON strings that the front page action nests inside its
 * custom object.
 */
package com.quaralia.helpcenter.feedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralia.helpcenter.ActionTestSupport;
import com.quaralia.workflow.service.config.api.IWorkflowActivityService;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Feedback: a user's question in the feedback process, its handling and replies, and the front
 * page jobs on it. zhangsan asks, admin answers.
 */
class FeedbackJobsTest extends ActionTestSupport
{
    private static final String FORM = "feedbackworkflowaction";

    private static final String HANDLE = "handlefeedbackworkflowaction";

    private static final String FRONT = "feedbackdatademoaction";

    /**
     * Used once, to show that deleting a question also removes the workflow activity of its
     * instance.
     */
    @Autowired
    private IWorkflowActivityService activityService;

    /**
     * The workflow fields of a new instance, as its steps send them.
     */
    private static String[] instance() {
        // Name/value pairs. instance[1] is the process instance guid that tests compare with
        // stored columns and URLs. It is random, so two calls to ask in one test get two separate
        // instances.
        return new String[] { "ProcessVersionInstanceGuid", UUID.randomUUID().toString(), "WorkItemGuid", "item" };
    }

    /**
     * Builds a new array with the instance pairs first and then the extra pairs. For example, 4
     * instance entries plus 2 fields give a 6-element array, and the given arrays are left
     * untouched.
     */
    private static String[] with(String[] instance, String... fields) {
        String[] all = new String[instance.length + fields.length];
        System.arraycopy(instance, 0, all, 0, instance.length);
        System.arraycopy(fields, 0, all, instance.length, fields.length);
        return all;
    }

    /**
     * zhangsan fills in and saves the form of the instance; gives the question's guid.
     */
    private String ask(String[] instance, String title, String type) throws Exception {
        // page_load creates the row guid in viewdata. The save below sends it back in _viewdata,
        // so the inserted row gets that guid and the helper can return it.
        String guid = answer(perform("zhangsan", FORM, "page_load", instance)).getJSONObject("viewdata")
                .getString("rowguid");
        // The content is the title wrapped in a paragraph, which the detail test expects back as
        // contentHTML. The module-user function type is what later comes back as the function
        // name.
        answer(perform("zhangsan", FORM, "saveForm", with(instance, "_viewdata", "{\"rowguid\":\"" + guid + "\"}",
                "commFeedbackQuestionInfo.cfeedbackquestiontitle", title,
                "commFeedbackQuestionInfo.cfeedbackquestioncontent", "<p>" + title + "</p>",
                "commFeedbackQuestionInfo.cfeedbacktype", type, "commFeedbackQuestionInfo.cfunctiontype",
                "module-user")));
        return guid;
    }

    private void reply(String[] instance, String guid, String content) throws Exception {
        // Runs through call, not as the asker, so the reply is stored under the admin account.
        // Passing the instance makes it a workflow reply, while a flag 1 pair in place of the
        // instance allows a reply outside the workflow.
        call("infofeedbackaction", "btnAdd", with(instance, "cFeedbackQuestionGuid", guid,
                "detailInfo.cfeedbackcontent", content));
    }

    private JSONObject myFeedback() throws Exception {
        // feedbackList arrives as a JSON string inside custom, so it is parsed a second time. It
        // asks for the first page, index 0, of up to 10 entries.
        return JSONObject.parseObject(answer(perform("zhangsan", FRONT, "getMyFeedbackList", "pageIndex", "0",
                "pageSize", "10")).getJSONObject("custom").getString("feedbackList"));
    }

    /**
     * detailInfoData is also a nested JSON string and is parsed again. The request is made as the
     * asker.
     */
    private JSONObject detail(String guid) throws Exception {
        return JSONObject.parseObject(answer(perform("zhangsan", FRONT, "getFeedbackDetailInfo", "id", guid))
                .getJSONObject("custom").getString("detailInfoData"));
    }

    @Test
    void formInsertsTheQuestionOnceThenUpdatesIt() throws Exception {
        String[] instance = instance();
        String guid = ask(instance, "登录失败", "1");
        // queryForMap needs exactly one row, so this also proves the page load and save produced a
        // single question row.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM COMM_FEEDBACK_QUESTION_INFO");
        assertEquals(guid, row.get("ROWGUID"));
        assertEquals("zhangsan", row.get("CFEEDBACKUSERGUID"));
        assertEquals(instance[1], row.get("PROCESSVERSIONINSTANCEGUID"));
        // The form sent no platform, so the row holds 0.
        assertEquals(0, row.get("PLATFORM"));
        assertTrue(row.get("CFEEDBACKQUESTIONTIME") != null);

        // A second saveForm without _viewdata updates the row found for the instance. Its reply
        // echoes that rowguid and the function name resolved from module-user.
        JSONObject saved = answer(perform("zhangsan", FORM, "saveForm",
                with(instance, "commFeedbackQuestionInfo.cfeedbackquestiontitle", "总是登录失败")));
        assertEquals("用户管理", saved.getJSONObject("custom").getString("functionType"));
        assertEquals(guid, saved.getJSONObject("custom").getString("rowguid"));
        assertEquals("总是登录失败", jdbc.queryForObject(
                "SELECT cfeedbackquestiontitle FROM COMM_FEEDBACK_QUESTION_INFO", String.class));
        // Submitting moves the workflow on without inserting another question, so the count stays
        // 1.
        answer(perform("zhangsan", FORM, "submit", instance));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM COMM_FEEDBACK_QUESTION_INFO", Integer.class));
    }

    @Test
    void formTreeListsFrameModulesOrAppModulesForPlatformOne() throws Exception {
        String[] instance = instance();
        ask(instance, "登录失败", "1");
        // With no nodeId the first node is the root title, followed by the top-level modules. With
        // nodeId 0001 the children are returned, starting with module-user.
        JSONArray frame = call(FORM, "getTreeModel", instance).getJSONArray("result");
        assertEquals("所有模块", frame.getJSONObject(0).getString("title"));
        assertEquals("module-system", frame.getJSONObject(1).getString("objectGuid"));
        assertEquals("module-user", call(FORM, "getTreeModel", with(instance, "nodeId", "0001"))
                .getJSONArray("result").getJSONObject(0).getString("objectGuid"));

        // Setting platform 1 makes the same tree serve app modules, and the function name is
        // resolved from the app module guid.
        call(FORM, "saveForm", with(instance, "commFeedbackQuestionInfo.platform", "1",
                "commFeedbackQuestionInfo.cfunctiontype", "app-module-todo"));
        JSONObject app = call(FORM, "getTreeModel", with(instance, "nodeId", "0001"));
        assertEquals("待办事项", app.getJSONObject("custom").getString("functionType"));
        assertEquals("app-module-notice", app.getJSONArray("result").getJSONObject(0).getString("objectGuid"));
        // The appear type list has 3 options and the function type list has 2.
        assertEquals(3, call(FORM, "getAppeartypeModel", instance).getJSONArray("result").size());
        assertEquals(2, call(FORM, "getFunctiontypeModel", instance).getJSONArray("result").size());
    }

    @Test
    void listFindsQuestionsByTitleAndTypeSavesAndDeletesThemWithTheirInstance() throws Exception {
        String[] instance = instance();
        String guid = ask(instance, "登录失败", "1");
        // The second question gets its own fresh instance, so deleting the first later leaves
        // exactly one row.
        ask(instance(), "建议增加搜索", "2");
        assertEquals("process-feedback", call("commfeedbackquestioninfolistaction", "page_load")
                .getJSONObject("custom").getString("processGuid"));
        // searchString filters the title and searchString2 filters the type, so only the first
        // question matches both. List rows leave out the content column.
        JSONObject page = call("commfeedbackquestioninfolistaction", "getTableModal", "searchString", "登录",
                "searchString2", "1").getJSONObject("result");
        assertEquals(1, page.getIntValue("total"));
        assertFalse(page.getJSONArray("data").getJSONObject(0).containsKey("cfeedbackquestioncontent"));
        assertEquals(3, call("commfeedbackquestioninfolistaction", "getAppeartypeModel").getJSONArray("result")
                .size());

        // Applies the wrapped row for the selected key, here changing the type to 3.
        call("commfeedbackquestioninfolistaction", "save", "tableModal.selectKeys", guid, "tableModal.wrappedData",
                "[{\"rowguid\":\"" + guid + "\",\"cfeedbacktype\":\"3\"}]");
        assertEquals("3", jdbc.queryForObject(
                "SELECT cfeedbacktype FROM COMM_FEEDBACK_QUESTION_INFO WHERE rowguid = ?", String.class, guid));
        // del removes the question and the activity of its instance, which activityService then
        // returns as null.
        call("commfeedbackquestioninfolistaction", "del", "tableModal.selectKeys", guid);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM COMM_FEEDBACK_QUESTION_INFO", Integer.class));
        assertNull(activityService.getByProcessVersionInstanceGuid(instance[1]));
    }

    @Test
    void handlingSavesTheQuestionAndPagesItsReplies() throws Exception {
        String[] instance = instance();
        String guid = ask(instance, "登录失败", "1");
        // The handling page finds the question through the instance alone, without a row guid.
        JSONObject loaded = call(HANDLE, "page_load", instance).getJSONObject("custom");
        assertEquals("用户管理", loaded.getString("functionType"));
        assertEquals(guid, loaded.getString("rowguid"));
        call(HANDLE, "saveForm", with(instance, "commFeedbackQuestionInfo.status", "处理中"));
        assertEquals("处理中", jdbc.queryForObject("SELECT status FROM COMM_FEEDBACK_QUESTION_INFO", String.class));
        call(HANDLE, "submit", instance);

        reply(instance, guid, "一");
        reply(instance, guid, "二");
        // Paging is zero-based: with two replies sorted ascending by content and a page size of 1,
        // page index 1 returns the second reply, while total still counts both.
        JSONObject page = call(HANDLE, "getDataGridData", with(instance, "pageIndex", "1", "pageSize", "1",
                "sortField", "cfeedbackcontent", "sortOrder", "asc")).getJSONObject("result");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("二", page.getJSONArray("data").getJSONObject(0).getString("cfeedbackcontent"));
    }

    @Test
    void replyIsAddedByTheSignedInUserAndRefusedOutsideTheWorkflowWithoutFlag() throws Exception {
        String[] instance = instance();
        String guid = ask(instance, "登录失败", "1");
        // A reply with neither an instance nor flag 1 is refused with 403 and that reason text.
        perform("admin", "infofeedbackaction", "btnAdd", "cFeedbackQuestionGuid", guid,
                "detailInfo.cfeedbackcontent", "x").andExpect(status().isForbidden())
                .andExpect(status().reason("抱歉，您无权限访问此功能"));
        // A work item guid on its own does not let the reply through.
        perform("admin", "infofeedbackaction", "btnAdd", "WorkItemGuid", "item", "cFeedbackQuestionGuid", guid)
                .andExpect(status().isForbidden());
        // flag 1 lets the reply through without a workflow. It is stored under the signed-in
        // account with its display name, and with no work item guid, because none was sent.
        reply(new String[] { "flag", "1" }, guid, "请重置密码");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM COMM_FEEDBACK_DETAIL_INFO");
        assertEquals(guid, row.get("CFEEDBACKQUESTIONGUID"));
        assertEquals("admin", row.get("CFEEDBACKUSERGUID"));
        assertEquals("管理员", row.get("CFEEDBACKUSERNAME"));
        assertNull(row.get("WORKITEMGUID"));
    }

    @Test
    void detailPagesShowTheQuestionAndItsReply() throws Exception {
        String[] instance = instance();
        String guid = ask(instance, "登录失败", "1");
        reply(instance, guid, "请重置密码");
        // The detail page looks the question up by rowguid. An unknown rowguid gives an empty
        // function name rather than an error.
        JSONObject loaded = call("feedbackdetailaction", "page_load", "rowguid", guid).getJSONObject("custom");
        assertEquals("用户管理", loaded.getString("cFunctionName"));
        JSONObject replies = call("feedbackdetailaction", "getDataGridData", "rowguid", guid).getJSONObject("result");
        assertEquals(1, replies.getIntValue("total"));
        assertEquals("", call("feedbackdetailaction", "page_load", "rowguid", "gone").getJSONObject("custom")
                .getString("cFunctionName"));
        // This action's process URL carries the frame/pages prefix, unlike the handling and form
        // actions below.
        assertEquals("frame/pages/epointworkflow/client/processoa9browser?processVersionInstanceGuid=" + instance[1],
                call("feedbackdetailaction", "processClient", "rowguid", guid).getString("result"));

        // The reply's own guid is taken from the grid so that the single-reply action can load it
        // with flag 1.
        String replyGuid = replies.getJSONArray("data").getJSONObject(0).getString("cfeedbackguid");
        assertEquals("请重置密码", call("infofeedbackdetailaction", "getDetailInfo", "flag", "1", "cFeedbackguid",
                replyGuid).getJSONObject("result").getString("cfeedbackcontent"));
    }

    @Test
    void myFeedbackGoesFromOpenToAnsweredToFinished() throws Exception {
        String[] instance = instance();
        // Quotes and a backslash in the title check that the text comes through the nested JSON
        // strings unchanged.
        String guid = ask(instance, "登录\"失败\" C:\\", "1");
        reply(new String[] { "flag", "1" }, guid, "已提交");
        // Reassigns the flag reply to the asker, so it counts as the asker's own message and the
        // state stays 0.
        jdbc.update("UPDATE COMM_FEEDBACK_DETAIL_INFO SET cfeedbackuserguid = 'zhangsan'");
        assertEquals("0", myFeedback().getJSONArray("list").getJSONObject(0).getString("state"));

        // A workflow reply from the admin account turns the state to 1.
        reply(instance, guid, "请重置\"密码\"");
        assertEquals("1", myFeedback().getJSONArray("list").getJSONObject(0).getString("state"));
        JSONObject detail = detail(guid);
        assertEquals("登录\"失败\" C:\\", detail.getString("title"));
        assertEquals("<p>登录\"失败\" C:\\</p>", detail.getString("contentHTML"));
        // The same detail request made through call, not as the asker, gives no detail data.
        assertNull(call(FRONT, "getFeedbackDetailInfo", "id", guid).getJSONObject("custom").get("detailInfoData"));
        // Type 1 and module-user are shown by name. The flow list starts with the submission and
        // then the reply.
        assertEquals("系统缺陷", detail.getString("type"));
        assertEquals("用户管理", detail.getString("fullCategory"));
        assertEquals("提交反馈", detail.getJSONArray("flowList").getJSONObject(0).getString("action"));
        assertEquals("已答复", detail.getJSONArray("flowList").getJSONObject(1).getString("action"));

        // cmdParams is a JSON array whose one element is itself a JSON string holding the process
        // instance guid. The operation answers with an empty message, then the state becomes 2 and
        // the newest flow entry comes first.
        assertEquals("{\"message\":\"\"}", answer(perform("zhangsan", FORM, "getoperate", with(instance,
                "cmdParams", "[\"{\\\"processVersionInstanceGuid\\\":\\\"" + instance[1] + "\\\"}\"]")))
                .getString("result"));
        assertEquals("2", myFeedback().getJSONArray("list").getJSONObject(0).getString("state"));
        assertEquals("确认已解决", detail(guid).getJSONArray("flowList").getJSONObject(0).getString("action"));
    }

    @Test
    void operationPagesAndProcessBrowserAnswer() throws Exception {
        String[] instance = instance();
        ask(instance, "登录失败", "1");
        // An empty operation guid makes the operation count as the default and report the admin
        // user. A named operation guid, as in the next request, does not count as the default.
        JSONObject byDefault = JSONObject.parseObject(call(HANDLE, "getPageUrlOfOperate",
                with(instance, "cmdParams", "[\"{\\\"operationguid\\\":\\\"\\\"}\"]")).getString("result"));
        assertTrue(byDefault.getBooleanValue("isdefoperation"));
        assertEquals("admin", byDefault.getString("userguid"));
        JSONObject defined = JSONObject.parseObject(call(FORM, "getPageUrlOfOperate",
                with(instance, "cmdParams", "[\"{\\\"operationguid\\\":\\\"op\\\"}\"]")).getString("result"));
        assertFalse(defined.getBooleanValue("isdefoperation"));
        assertEquals("epointworkflow/client/processoa9browser?processVersionInstanceGuid=" + instance[1],
                call(HANDLE, "processClient", instance).getString("result"));
        // The handling and form actions give the same process URL for one instance.
        assertEquals(call(HANDLE, "processClient", instance).getString("result"),
                call(FORM, "processClient", instance).getString("result"));
    }

    @Test
    void frontPageGivesTheFeedbackProcessAndChecksContactDetails() throws Exception {
        assertEquals("process-feedback", call(FRONT, "getProcessGuidFromSystemParam").getJSONObject("custom")
                .getString("processGuid"));
        // checkUserInfo answers true for the asking user's account and false for the other
        // account.
        assertEquals("true", answer(perform("zhangsan", FRONT, "checkUserInfo")).getJSONObject("custom")
                .getString("flag"));
        assertEquals("false", answer(perform("lisi", FRONT, "checkUserInfo")).getJSONObject("custom")
                .getString("flag"));
    }
}
