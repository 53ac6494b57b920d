/*
 * Error message texts in Chinese; pageDataEmpty, browserInitFailed and riaidModelEmpty pair with
 * the same-named codes in ErrorCode.
 */
package com.kwai.network.sdk.constant;

public class ErrorMsg {

    public static String pageDataEmpty = "页面数据为空";
    public static String browserInitFailed = "ADBrowser 初始化失败，context或view为空";
    public static String adAlreadyShown = "广告已经展示过，就不能再次使用了";
    public static String riaidModelEmpty = "riaidModel解析为空";
    public static String templateMismatch = "联盟下发的模版数据不匹配";
}
