package com.quaralia.basic.controller;

import com.alibaba.fastjson.JSONArray;
import com.quaralia.basic.controller.authorize.VTypeDefense;
import com.quaralia.basic.faces.fileupload.FileUploadModel9;
import com.quaralia.basic.faces.tree.LazyTreeModal9;
import com.quaralia.core.BaseEntity;
import com.quaralia.core.dto.RequestContext;
import com.quaralia.core.dto.base.TreeNode;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.dto.model.TreeModel;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.frame.service.attach.entity.FrameAttachStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stand-in for the platform's host: carries a page's call, POST /rest/{action}/{cmd}, to the
 * action bean of that name, and serves the attachments it stores.
 */
@RestController
public class ActionDispatcher
{
    private final ApplicationContext context;

    private final CommonDao dao;

    public ActionDispatcher(ApplicationContext context, CommonDao dao) {
        this.context = context;
        this.dao = dao;
    }

    @PostMapping("/rest/{action}/{cmd}")
    public Map<String, Object> call(@PathVariable String action, @PathVariable String cmd,
            HttpServletRequest request) throws Exception {
        Object bean = context.containsBean(action) ? context.getBean(action) : null;
        if (!(bean instanceof BaseController controller)) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no action " + action);
        }
        controller.cmd = cmd;
        String refused = controller.authorize(cmd);
        if (StringUtil.isNotBlank(refused)) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, refused);
        }
        controller.defense(new VTypeDefense(), new RequestContext(request, cmd), request.getRequestURI());
        controller.pageLoad();
        bind(controller, request);
        Object result = "page_load".equals(cmd) ? null
                : fetch(invoke(controller, cmd, request.getParameter("cmdParams")), request);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("custom", controller.callbackParams);
        answer.put("viewdata", controller.getViewData());
        answer.put("result", result);
        return answer;
    }

    @GetMapping("/attach/download")
    public ResponseEntity<byte[]> download(@RequestParam String attachGuid) {
        FrameAttachStorage attach = dao.find(FrameAttachStorage.class, "attachguid", attachGuid);
        if (attach == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no attachment " + attachGuid);
        }
        String contentType = (String) attach.get("contenttype");
        return ResponseEntity.ok()
                .contentType(contentType == null ? MediaType.APPLICATION_OCTET_STREAM
                        : MediaType.parseMediaType(contentType))
                .header(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment()
                        .filename((String) attach.get("attachfilename"), StandardCharsets.UTF_8).build().toString())
                .body((byte[]) attach.get("content"));
    }

    /**
     * x.y=v sets key y of the entity getX() gives, or fills its grid model; x=v calls setX(v).
     */
    private static void bind(BaseController controller, HttpServletRequest request) throws Exception {
        for (Map.Entry<String, String[]> field : request.getParameterMap().entrySet()) {
            String name = field.getKey();
            String value = field.getValue()[0];
            int dot = name.indexOf('.');
            if (dot < 0) {
                Method setter = method(controller, "set" + StringUtils.capitalize(name), String.class);
                if (setter != null) {
                    setter.invoke(controller, value);
                }
                continue;
            }
            Method getter = method(controller, "get" + StringUtils.capitalize(name.substring(0, dot)));
            Object target = getter == null ? null : getter.invoke(controller);
            String key = name.substring(dot + 1);
            if (target instanceof DataGridModel<?> grid) {
                switch (key) {
                    case "selectKeys" -> grid.setSelectKeys(List.of(value.split(",")));
                    case "wrappedData" -> grid.setWrappedData(value);
                    case "changedData" -> grid.setChangedData(value);
                    default -> { }
                }
            }
            else if (target instanceof BaseEntity entity) {
                entity.set(key, value);
            }
        }
    }

    /**
     * Runs the public method named cmd, with the JSON array cmdParams as its arguments.
     */
    private static Object invoke(BaseController controller, String cmd, String cmdParams) throws Exception {
        JSONArray params = StringUtil.isBlank(cmdParams) ? new JSONArray() : JSONArray.parseArray(cmdParams);
        for (Method method : controller.getClass().getMethods()) {
            if (method.getName().equals(cmd)) {
                Object[] args = new Object[method.getParameterCount()];
                for (int i = 0; i < args.length && i < params.size(); i++) {
                    args[i] = params.getObject(i, method.getGenericParameterTypes()[i]);
                }
                try {
                    return method.invoke(controller, args);
                }
                catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception cause ? cause : e;
                }
            }
        }
        throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no command " + cmd);
    }

    /**
     * A grid gives the page of rows asked for and the total, a tree the nodes below nodeId, an
     * upload model the guid of the posted file it stores.
     */
    private static Object fetch(Object result, HttpServletRequest request) throws Exception {
        String nodeId = request.getParameter("nodeId");
        if (result instanceof DataGridModel<?> grid) {
            int pageIndex = intParameter(request, "pageIndex", 0);
            int pageSize = intParameter(request, "pageSize", -1);
            List<?> rows = grid.fetchData(pageIndex * pageSize, pageSize, request.getParameter("sortField"),
                    request.getParameter("sortOrder"));
            return Map.of("total", grid.getRowCount(), "data", rows);
        }
        if (result instanceof TreeModel tree) {
            TreeNode node = null;
            if (nodeId != null) {
                node = new TreeNode();
                node.setId(nodeId);
            }
            return tree.fetchNodes(node);
        }
        if (result instanceof LazyTreeModal9 tree) {
            return tree.fetchNodes(nodeId);
        }
        if (result instanceof FileUploadModel9 upload) {
            MultipartFile file = request instanceof MultipartHttpServletRequest multipart ? multipart.getFile("file")
                    : null;
            return file == null ? null
                    : upload.getHandler().handleFileUpload(file.getOriginalFilename(), file.getContentType(),
                            file.getBytes());
        }
        return result;
    }

    private static int intParameter(HttpServletRequest request, String name, int otherwise) {
        String value = request.getParameter(name);
        return StringUtil.isBlank(value) ? otherwise : Integer.parseInt(value);
    }

    private static Method method(Object target, String name, Class<?>... parameterTypes) {
        try {
            return target.getClass().getMethod(name, parameterTypes);
        }
        catch (NoSuchMethodException e) {
            return null;
        }
    }
}
