/*
 * Integer message codes used with the main-thread handler.
 */
package com.zalroTo.control;

public interface MainHandlerConstant {

    int PRINT = 0;

    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    /**
     * 初始化引擎成功
     */
    int INIT_SUCCESS = 2;

}
