/*
 * Base class for feedback pages that adds one access rule after the parent's authorize check: a
 * request that has passed it must also come from a workflow step or carry a flag parameter.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.core.utils.string.StringUtil;

public abstract class FeedbackBaseController extends BaseController
{

    @Override
    public String authorize(String cmd) {
        // A blank result means the parent allowed access; a non-blank result is a denial message
        // and is returned unchanged.
        String result = super.authorize(cmd);
        // 基础校验通过后，还需是流程跳转过来或带有flag参数
        if (StringUtil.isBlank(result)) {
            String processVersionInstanceGuid = this.getRequestParameter("ProcessVersionInstanceGuid");
            String workItemGuid = this.getRequestParameter("WorkItemGuid");
            String flag = this.getRequestParameter("flag");
            // 如果流程参数不全且flag为空，则提示无权限
            if ((StringUtil.isBlank(processVersionInstanceGuid) || StringUtil.isBlank(workItemGuid))
                    && StringUtil.isBlank(flag)) {
                return "抱歉，您无权限访问此功能";
            }
        }
        return result;
    }
}
