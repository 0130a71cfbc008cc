// Stand-in for the framework's base controller.
package org.dalnovan.common.web.controller;

public abstract class BroadleafAbstractController {
}
