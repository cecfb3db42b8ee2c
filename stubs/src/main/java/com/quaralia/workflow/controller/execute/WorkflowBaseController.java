package com.quaralia.workflow.controller.execute;

import com.quaralia.basic.controller.BaseController;

/**
 * Stand-in for the platform: the base of an action that a workflow step opens.
 */
public abstract class WorkflowBaseController extends BaseController
{
}
