package com.quaralia.helpcenter;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Calls actions as a page does, through the host, on the real application and H2; each test's
 * rows are rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class ActionTestSupport
{
    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * POST /rest/{action}/{cmd} as the user, with fields given as name, value pairs.
     */
    protected ResultActions perform(String user, String action, String cmd, String... fields) throws Exception {
        return mvc.perform(request(post("/rest/{action}/{cmd}", action, cmd), user, fields));
    }

    protected static MockHttpServletRequestBuilder request(MockHttpServletRequestBuilder request, String user,
            String... fields) {
        request.header("X-User-Guid", user);
        for (int i = 0; i < fields.length; i += 2) {
            request.param(fields[i], fields[i + 1]);
        }
        return request;
    }

    protected static JSONObject answer(ResultActions result) throws Exception {
        return JSONObject.parseObject(result.andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * The answer of a call as the default user, admin.
     */
    protected JSONObject call(String action, String cmd, String... fields) throws Exception {
        return answer(perform("admin", action, cmd, fields));
    }
}
