/*
 * Drives the comprehensive info, notice, reminder and front page actions through ActionTestSupport
 * as the admin user, and checks both their JSON answers and the rows left in H2. Helpers save
 * documents, back-date notices so their order is known, upload an attachment and save reminders.
 * The tests cover list search, save and delete, the add page's insert-then-update cycle,
 * attachment addresses with and without a preview setting, notice reading, front page lists and
 * view counts, and the messages a reminder sends and marks on delete.
 */
package com.quaralia.helpcenter.comminfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralia.helpcenter.ActionTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Help documents, notices and reminders (comminfo, and their front page jobs).
 */
class CommInfoJobsTest extends ActionTestSupport
{
    /**
     * Action names as they appear in the rest path; FRONT serves the front page jobs.
     */
    private static final String LIST = "commcomprehensiveinfolistaction";

    private static final String ADD = "comminfoaddaction";

    private static final String FRONT = "feedbackdatademoaction";

    /**
     * Lets a test add a property at run time for the preview address checks.
     */
    @Autowired
    private ConfigurableEnvironment environment;

    private void document(String guid, String name, String type) throws Exception {
        // The guid goes as a top-level field and the other fields go under the bean prefix. The
        // content is the name wrapped in a paragraph tag, which later tests read back.
        call(ADD, "save", "cInfoGuid", guid, "commComprehensiveInfoHandbook.cinfoname", name,
                "commComprehensiveInfoHandbook.cinfotype", type, "commComprehensiveInfoHandbook.cinfocontent",
                "<p>" + name + "</p>");
    }

    /**
     * Notices, the last the newest.
     */
    private void notices(String... guids) throws Exception {
        // Each notice is moved back by i minus n days. With two notices the first ends up two days
        // older and the second one day older, so the last one given is the newest whatever the
        // clock did between saves.
        for (int i = 0; i < guids.length; i++) {
            document(guids[i], "公告" + i, "3");
            jdbc.update("UPDATE COMM_COMPREHENSIVE_INFO SET createtime = DATEADD('DAY', ?, createtime)"
                    + " WHERE cinfoguid = ?", i - guids.length, guids[i]);
        }
    }

    private String upload(String guid) throws Exception {
        // Sends the file as a multipart field named file, together with the document's guid; the
        // answer's result is the new attachment's guid.
        return answer(mvc.perform(request(multipart("/rest/comminfoaddaction/getFileUploadModel")
                .file(new MockMultipartFile("file", "guide.txt", "text/plain", "hello".getBytes())), "admin",
                "cInfoGuid", guid))).getString("result");
    }

    @Test
    void listSearchesByNameAndTypeSavesTheSelectedRowsAndDeletes() throws Exception {
        document("d1", "安装手册", "1");
        document("d2", "用户手册", "2");
        document("d3", "公告", "1");
        // searchString matches the name by substring and searchString2 matches the type: d2 has
        // type 2 and d3 lacks the word, which leaves d1.
        JSONObject page = call(LIST, "getTableModal", "searchString", "手册", "searchString2", "1")
                .getJSONObject("result");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("d1", page.getJSONArray("data").getJSONObject(0).getString("cinfoguid"));
        // List rows leave out the content column.
        assertFalse(page.getJSONArray("data").getJSONObject(0).containsKey("cinfocontent"));
        assertEquals(3, call(LIST, "getTypeModel").getJSONArray("result").size());

        // Only rows named in selectKeys are saved: d2 takes its new name, while d1's entry in
        // wrappedData is ignored and d1 keeps its name.
        call(LIST, "save", "tableModal.selectKeys", "d2",
                "tableModal.wrappedData", "[{\"cinfoguid\":\"d1\",\"cinfoname\":\"x\"},"
                        + "{\"cinfoguid\":\"d2\",\"cinfoname\":\"用户指南\"}]");
        assertEquals(List.of("安装手册", "用户指南"), jdbc.queryForList(
                "SELECT cinfoname FROM COMM_COMPREHENSIVE_INFO WHERE cinfoguid IN ('d1', 'd2') ORDER BY cinfoguid",
                String.class));
        // selectKeys is a comma-separated list; deleting d1 and d3 leaves only d2.
        call(LIST, "del", "tableModal.selectKeys", "d1,d3");
        assertEquals(1, call(LIST, "getTableModal").getJSONObject("result").getIntValue("total"));
    }

    @Test
    void addPageSavesANewDocumentUnderItsGuidThenUpdatesIt() throws Exception {
        // A page_load without a guid hands out a new one in viewdata.
        String guid = call(ADD, "page_load").getJSONObject("viewdata").getString("cInfoGuid");
        String viewdata = "{\"cInfoGuid\":\"" + guid + "\"}";
        // When the guid is passed back as viewdata the same guid stays, so the page keeps its
        // identity between calls.
        assertEquals(guid, call(ADD, "page_load", "_viewdata", viewdata).getJSONObject("viewdata")
                .getString("cInfoGuid"));
        // The first save with that viewdata inserts a row under the handed-out guid.
        call(ADD, "save", "_viewdata", viewdata, "commComprehensiveInfoHandbook.cinfoname", "手册",
                "commComprehensiveInfoHandbook.cinfotype", "2");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM COMM_COMPREHENSIVE_INFO WHERE cinfoguid = ?", guid);
        // The creator's guid comes from the user header and the name from that user; the view
        // count starts at 0.
        assertEquals("admin", row.get("CREATEUSERGUID"));
        assertEquals("管理员", row.get("CREATEUSERNAME"));
        assertEquals(0, row.get("PAGEVIEW"));
        assertTrue(row.get("CREATETIME") != null);

        assertEquals("2", call(ADD, "page_load", "cInfoGuid", guid).getJSONObject("custom").getString("type"));
        // A save that names an existing guid in the bean updates that row and answers with the
        // update message instead of adding a row.
        assertEquals("修改成功", call(ADD, "save", "commComprehensiveInfoHandbook.cinfoguid", guid,
                "commComprehensiveInfoHandbook.cinfoname", "新手册").getJSONObject("custom").getString("msg"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM COMM_COMPREHENSIVE_INFO", Integer.class));
        assertEquals(3, call(ADD, "getAppeartypeModel").getJSONArray("result").size());
    }

    @Test
    void uploadedAttachmentIsFoundByGetUrlAsDownloadOrPreviewAddress() throws Exception {
        document("d1", "手册", "1");
        String attachGuid = upload("d1");
        String head = "http://localhost:8080/";
        // cmdParams is a JSON array of the address head, the document guid and the mode.
        String[] download = { "cmdParams", "[\"" + head + "\",\"d1\",\"downLoad\"]" };
        String[] preview = { "cmdParams", "[\"" + head + "\",\"d1\",\"preview\"]" };
        // The download address is the head followed by attach/download and the attachment guid.
        assertEquals(head + "attach/download?attachGuid=" + attachGuid,
                call(FRONT, "getUrl", download).getString("result"));
        // With no preview address set, the check reports that none is configured.
        assertEquals("未配置", call(FRONT, "checkPreviewSystemParam").getJSONObject("custom").getString("flag"));

        // addFirst gives this source precedence over the others. It is removed in finally because
        // the cached Spring context, and with it this environment, is shared with other tests.
        environment.getPropertySources()
                .addFirst(new MapPropertySource("preview", Map.of("upload_preview_url", "http://docs/view?")));
        try {
            // The preview address is the configured prefix, then furl=, then the whole download
            // address.
            assertEquals("http://docs/view?furl=" + head + "attach/download?attachGuid=" + attachGuid,
                    call(FRONT, "getUrl", preview).getString("result"));
            assertEquals("已配置", call(FRONT, "checkPreviewSystemParam").getJSONObject("custom").getString("flag"));
        }
        finally {
            environment.getPropertySources().remove("preview");
        }
    }

    @Test
    void detailGivesTheNewestNoticeAndSetReadKeepsOneRowPerUser() throws Exception {
        notices("old", "new");
        // getDetail picks the newest notice, here the second, and returns its content.
        JSONObject detail = JSONObject.parseObject(call("comminfodetailaction", "getDetail").getString("result"));
        assertEquals("new", detail.getString("cInfoGuid"));
        assertEquals("<p>公告1</p>", detail.getString("content"));

        // setRead without a guid answers with an error message and writes no row.
        assertEquals("公告编号不能为空", JSONObject.parseObject(call("comminfodetailaction", "setRead")
                .getString("result")).getString("msg"));
        call("comminfodetailaction", "setRead", "cInfoGuid", "old");
        // Having read only the older notice, the user still counts as not having read the newest
        // one.
        assertFalse(JSONObject.parseObject(call(FRONT, "isReadNotice").getString("result")).getBooleanValue("isRead"));
        call("comminfodetailaction", "setRead", "cInfoGuid", "new");
        assertTrue(JSONObject.parseObject(call(FRONT, "isReadNotice").getString("result")).getBooleanValue("isRead"));
        // Reading the newer notice replaced the user's row instead of adding one, so each user
        // keeps a single row.
        assertEquals(List.of("new"), jdbc.queryForList(
                "SELECT noticeguid FROM COMM_NOTICE_USER_READ WHERE userguid = 'admin'", String.class));
    }

    @Test
    void frontPageListsNoticesPagedOrOnlyTheNewest() throws Exception {
        notices("n1", "n2", "n3");
        // Newest first the notices are n3, n2, n1, so with two a page, page index 1 holds n1.
        // total comes back as a string.
        JSONObject page = JSONObject.parseObject(call(FRONT, "getAllNoticeBytype", "pageIndex", "1", "pageSize", "2")
                .getJSONObject("custom").getString("noticeData"));
        assertEquals("3", page.getString("total"));
        assertEquals("n1", page.getJSONArray("list").getJSONObject(0).getString("id"));

        // newFlag new returns only the newest notice, whatever the page size.
        JSONObject newest = JSONObject.parseObject(call(FRONT, "getAllNoticeBytype", "pageIndex", "0", "pageSize",
                "10", "newFlag", "new").getJSONObject("custom").getString("noticeData"));
        assertEquals(1, newest.getJSONArray("list").size());
        assertEquals("n3", newest.getJSONArray("list").getJSONObject(0).getString("id"));
    }

    @Test
    void frontPageGivesANoticeAndCountsItsViews() throws Exception {
        notices("n1");
        // Each call adds one view, so two calls leave 2.
        call(FRONT, "setPageView", "cInfoGuid", "n1");
        call(FRONT, "setPageView", "cInfoGuid", "n1");
        assertEquals(2, jdbc.queryForObject("SELECT pageview FROM COMM_COMPREHENSIVE_INFO", Integer.class));
        // contHtml is the stored content, built from the first notice's name.
        assertEquals("<p>公告0</p>",
                call(FRONT, "getNoticeDetail", "cInfoGuid", "n1").getJSONObject("custom").getString("contHtml"));
    }

    @Test
    void frontPageListsDocumentsOfATypeAtMostFourHot() throws Exception {
        for (int i = 0; i < 5; i++) {
            document("d" + i, "手册" + i, "1");
        }
        // A type 3 row that must not appear in the type 1 lists.
        document("other", "公告", "3");
        String attachGuid = upload("d0");
        // There are five type 1 documents, but the hot list stops at four.
        assertEquals(4, JSONArray.parseArray(call(FRONT, "getHotFourInfoList", "type", "1")
                .getJSONObject("custom").getString("hotFourInfoData")).size());
        // The full list holds every type 1 document, all five, and leaves out the type 3 one.
        JSONArray all = JSONArray.parseArray(call(FRONT, "getAllCommComprehensiveInfoByType", "type", "1",
                "projectHead", "/").getJSONObject("custom").getString("allInfoList"));
        assertEquals(5, all.size());
        JSONObject first = all.stream().map(JSONObject.class::cast).filter(row -> "d0".equals(row.get("id")))
                .findFirst().orElseThrow();
        // downloadUrl is projectHead followed by the download path, so a head of / gives a path
        // from the root. Only d0 has an attachment.
        assertEquals("/attach/download?attachGuid=" + attachGuid, first.getString("downloadUrl"));
    }

    private void reminder(String guid, String targets) throws Exception {
        // targetuserguid and targetusername take users separated by semicolons; here the same
        // string fills both.
        call("messageremindinfoaddaction", "save", "infoGuid", guid, "commMessageRemindInfo.infotitle", "升级" + guid,
                "commMessageRemindInfo.targetuserguid", targets, "commMessageRemindInfo.targetusername", targets,
                "commMessageRemindInfo.infocontent", "内容",
                "commMessageRemindInfo.remindtime", "2026-12-20 10:00:00");
    }

    private List<String> messages(String guid, String column) {
        // A reminder's messages carry its guid as clientidentifier; ordering by target user keeps
        // the lists stable.
        return jdbc.queryForList("SELECT " + column + " FROM MESSAGES_MESSAGE WHERE clientidentifier = ?"
                + " ORDER BY targetuserid", String.class, guid);
    }

    @Test
    void savedReminderSendsAMessageToEachTargetUser() throws Exception {
        reminder("one", "lisi");
        // Two targets separated by a semicolon give two messages, one for each user.
        reminder("two", "zhangsan;lisi");
        assertEquals(List.of("lisi"), messages("one", "targetuserid"));
        assertEquals(List.of("lisi", "zhangsan"), messages("two", "targetuserid"));
        // A reminder saved without an ordernum gets 0.
        assertEquals(0, jdbc.queryForObject("SELECT ordernum FROM COMM_MESSAGE_REMIND_INFO WHERE infoguid = 'two'",
                Integer.class));
        // page_load gives the target names back as saved, still joined by semicolons.
        assertEquals("zhangsan;lisi", call("messageremindinfoaddaction", "page_load", "infoGuid", "two")
                .getJSONObject("custom").getString("targetUserName"));

        String guid = call("messageremindinfoaddaction", "page_load").getJSONObject("viewdata").getString("infoGuid");
        // The guid from the add page's viewdata works here too: the save inserts a row under it
        // and sends a message to the one target.
        call("messageremindinfoaddaction", "save", "_viewdata", "{\"infoGuid\":\"" + guid + "\"}",
                "commMessageRemindInfo.infotitle", "升级", "commMessageRemindInfo.targetuserguid", "admin");
        assertEquals(List.of("admin"), messages(guid, "targetuserid"));
    }

    @Test
    void reminderListPagesInMemorySavesAndDeleteUpdatesEachTargetUsersMessage() throws Exception {
        reminder("one", "lisi");
        reminder("two", "zhangsan;lisi");
        reminder("three", "admin");
        // Sorted by guid the reminders run one, three, two. With two a page, page index 1 is the
        // second page and starts with two, and total is still 3.
        JSONObject page = call("commmessageremindinfolistaction", "getTableModal", "pageIndex", "1", "pageSize", "2",
                "sortField", "infoguid", "sortOrder", "asc").getJSONObject("result");
        assertEquals(3, page.getIntValue("total"));
        assertEquals("two", page.getJSONArray("data").getJSONObject(0).getString("infoguid"));

        // changedData rows carry ordernum as a string; it is stored as the number 5.
        call("commmessageremindinfolistaction", "save", "tableModal.changedData",
                "[{\"infoguid\":\"one\",\"ordernum\":\"5\"}]");
        assertEquals(5, jdbc.queryForObject("SELECT ordernum FROM COMM_MESSAGE_REMIND_INFO WHERE infoguid = 'one'",
                Integer.class));
        call("commmessageremindinfolistaction", "del", "tableModal.selectKeys", "one,two");
        // Deleting a reminder sets status 9 on each of its messages; the messages of a reminder
        // that is not deleted keep a null status.
        assertEquals(List.of("9", "9"), messages("two", "status"));
        assertEquals(List.of("9"), messages("one", "status"));
        assertNull(messages("three", "status").get(0));
        // Only the third reminder is left.
        assertEquals(1, call("commmessageremindinfolistaction", "getTableModal").getJSONObject("result")
                .getIntValue("total"));
    }
}
