/*
 * Runs the category, comprehensive info, feedback detail and read-row services against the help
 * center schema in H2 and checks the rules their callers rely on: how category numbers are made
 * and matched, how searches and offsets behave, and which rows a question or a user selects. Each
 * test adds its own rows through the services, so no test depends on another test's data.
 */
package com.quaralia.helpcenter.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.api.ICommNoticeUserReadService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;
import com.quaralia.helpcenter.service.comm.entity.CommNoticeUserRead;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * The rules the jobs rest on, on the help center's tables in H2; each test's rows are rolled back.
 */
@SpringBootTest(properties = "spring.sql.init.schema-locations=classpath:helpcenter-schema.sql")
@Transactional
class HelpCenterServicesTest
{
    @Autowired
    private ICommCategoryManageService categoryService;

    @Autowired
    private ICommComprehensiveInfoHandbookService infoService;

    @Autowired
    private ICommFeedbackDetailInfoService detailService;

    @Autowired
    private ICommNoticeUserReadService readService;

    /**
     * The guid is built from the number, so isExistCategory can be given a known guid such as
     * guid-0101.
     */
    private void category(String num, String name) {
        CommCategoryManage category = new CommCategoryManage();
        category.setCCategoryGuid("guid-" + num);
        category.setCCategoryNum(num);
        category.setCCategoryName(name);
        categoryService.addCommCategoryManage(category);
    }

    private static List<String> nums(List<CommCategoryManage> categories) {
        return categories.stream().map(CommCategoryManage::getCCategoryNum).collect(Collectors.toList());
    }

    @Test
    void categoryNumbersGrowByTwoDigitsALevel() {
        // On an empty table the top level starts at 01.
        assertEquals("01", categoryService.getNextLevelAvailableTccodeByCode(null));
        category("01", "产品");
        category("03", "服务");
        category("0101", "安装");
        category("010101", "Windows");
        // The top level holds 01 and 03, so the next number is 04 and the gap 02 is skipped.
        assertEquals("04", categoryService.getNextLevelAvailableTccodeByCode(""));
        assertEquals("0102", categoryService.getNextLevelAvailableTccodeByCode("01"));
        // 0102 has no children, so its first child is 010201.
        assertEquals("010201", categoryService.getNextLevelAvailableTccodeByCode("0102"));

        // Level 0 is raised to 1, so only the two top rows come back.
        assertEquals(List.of("01", "03"), nums(categoryService.getCommCategoryListByCode(null, "", 0)));
        // Two levels below the root: 010101 is three levels deep and is left out.
        assertEquals(List.of("01", "0101", "03"), nums(categoryService.getCommCategoryListByCode("", null, 2)));
        // Three levels from 01 reach 010101, and 01 itself is included.
        assertEquals(List.of("01", "0101", "010101"), nums(categoryService.getCommCategoryManageList("01", 3)));
        // Only 0101 lies one level below 01; 010101 is two levels below.
        assertEquals(1, categoryService.getCommCategoryCount("01"));
        // Among the top rows 01 and 03, offset 1 skips 01.
        assertEquals(List.of("03"), nums(categoryService.getAllCommCategory("", 1, 10)));

        assertTrue(categoryService.isExistCategory("", "安装"));
        // The only row with that name is the excluded one, so there is no duplicate.
        assertFalse(categoryService.isExistCategory("guid-0101", "安装"));
        // Excluding a different row still finds the name on 0101.
        assertTrue(categoryService.isExistCategory("guid-01", "安装"));
    }

    private void info(String guid, String name, String type) {
        CommComprehensiveInfo info = new CommComprehensiveInfo();
        info.setCInfoGuid(guid);
        info.setCInfoName(name);
        info.setCInfoType(type);
        infoService.addCommComprehensiveInfo(info);
    }

    @Test
    void searchMatchesNamesBySubstringOtherKeysExactlyAndPagesByOffset() {
        info("a", "安装手册", "1");
        info("b", "用户手册", "1");
        info("c", "手册大全", "11");
        info("d", "公告", "1");
        // Of the four rows only a and b match both keys: c has type 11, which the exact match
        // rejects, and d's name lacks the word.
        Map<String, String> search = Map.of("cinfoname", "手册", "cinfotype", "1");

        // pageSize -1 returns every match, here sorted by guid descending.
        List<CommComprehensiveInfo> all = infoService.getCommInfoListForPage(0, -1, search, "cinfoguid", "desc");
        assertEquals(List.of("b", "a"), all.stream().map(CommComprehensiveInfo::getCInfoGuid).toList());
        // first counts rows, so skipping one in ascending order lands on b.
        List<CommComprehensiveInfo> second = infoService.getCommInfoListForPage(1, 1, search, "cinfoguid", "asc");
        assertEquals("b", second.get(0).getCInfoGuid());
        // The count takes the same map and ignores paging.
        assertEquals(2, infoService.getCommInfoListCount(search));
    }

    @Test
    void detailsAreFoundByTheirQuestionAndReadRowsByTheirUser() {
        for (String guid : new String[] { "r1", "r2" }) {
            CommFeedbackDetailInfo detail = new CommFeedbackDetailInfo();
            detail.setCFeedbackGuid(guid);
            detail.setCFeedbackQuestionGuid("q1");
            detail.setCFeedbackTime(new Date());
            detailService.addCommFeedbackDetailInfo(detail);
        }
        assertEquals(2, detailService.getAllCommFeedbackDetailInfo("q1").size());
        // getRowCount is the question's total, 2, even though the page asks for one row at offset
        // 1.
        assertEquals(2, detailService.paginatorCommFeedbackDetailInfo("q1", 1, 1, null, null).getRowCount());
        // get reads a column by name; this column has a setter but no typed getter.
        assertEquals("q1", detailService.getBycFeedbackGuid("r2").get("cfeedbackquestionguid"));

        CommNoticeUserRead read = new CommNoticeUserRead();
        read.setRowGuid("read-1");
        read.setUserGuid("zhangsan");
        read.setNoticeGuid("n1");
        readService.addCommNoticeUserRead(read);
        // A null notice gives all of the user's rows, here one; another notice or another user
        // gives none.
        assertEquals(1, readService.getByInfoGuid("zhangsan", null).size());
        assertEquals(0, readService.getByInfoGuid("zhangsan", "n2").size());
        assertEquals(0, readService.getByInfoGuid("lisi", null).size());
    }
}
