/*
 * Holds app-wide constants: the release and debug base URLs, relative endpoint paths joined to
 * them, shared-preference keys, and a few mutable static settings. Web page paths contain a %s
 * placeholder to be filled with a token code through String.format.
 */
package com.li.xtpa.statistic;

/**
 * 配置
 */
public class Constants {

    public static final String MODEMSYS_API_URL_RELEASE = "https://xtapp.example/";
    public static final String MODEMSYS_API_URL_DEBUG = "https://xtapp.example/";
    /**
     * Paths have no leading slash because both base URLs end with one; adding a slash would
     * produce a double slash when joined.
     */
    public static final String XT_URL_ACTIVATE = "app/activateUser";// 激活
    public static final String XT_URL_RETRIEVAL = "app/retrieval";// 找回密码
    public static final String XT_URL_LOGIN = "app/login";// 登录
    public static final String XT_ABOUT = "app/about";//关于我们
    public static final String XT_XCX_NOTICE = "xcx/notice";//通知提示消息
    public static final String XT_XCX_UPDATE = "xcx/version";//小程序更新提示
    public static final String XT_URL_LOGIN_WX = "xcx/OtherWxOpenId";// 微信登录
    public static final String XT_URL_LOGIN_WX_BUDING = "xcx/OtherLoginWx";// 微信登录补丁
    public static final String XT_URL_LOGIN_TOUCHLOGIN = "xcx/touchLogin";// touch 登录
    public static final String XT_URL_LOGIN_APPTOUCH = "xcx/appTouch";// 生成touch code
    public static final String XT_URL_LOGIN_onekey = "xcx/appMob";// 闪验一键登录

    public static final String XT_URL_VALIDCODE = "app/validCode";// 验证码
    public static final String XT_URL_WALKINFO = "app/motion/walkInfo";// 运动信息
    public static final String XT_URL_GETRANK = "app/motion/getRank";// 运动勋章
    public static final String XT_URL_GETHISTORY = "app/motion/getHistory";// 运动历史记录
    public static final String XT_URL_REPORTWALK = "app/motion/reportWalk";// 上传运动信息
    /**
     * Unlike the other paths this is a complete local asset URL and is not joined to a base URL.
     */
    public static final String XT_URL_404 = "file:///android_asset/404.html";// 404
    public static final String XT_URL_XTAPPZC = "xtappzc";// app注册地址
    /**
     * Filled with String.format, e.g. token abc gives app/basic/labour?tokenCode=abc before the
     * base URL is prepended.
     */
    public static final String XT_URL_WEB_BASE = "app/basic/labour?tokenCode=%s";// 基本劳务
    public static final String XT_URL_WEB_FULI = "app/basic/welfare?tokenCode=%s";// 我的福利
    public static final String XT_URL_WEB_ONE = "app/news?tokenCode=%s";// 信息中心
    public static final String XT_URL_WEB_TWO = "app/culturalsquare?tokenCode=%s";// 文化广场
    public static final String XT_URL_WEB_THREE = "app/member?tokenCode=%s";// 会员
    public static final String XT_BOOK_TAB = "app/book";// 活页
    public static final String XT_BOOK_QUERY = "app/book/query";// 活页search
    public static final String XT_BOOK_DOWNLIAD = "app/book/download";// 活页下载
    public static final String XT_BOOK_GET_INFO = "app/book/getInfo";// 活页get
    public static final String XT_CIRCLE_SUBMIT = "app/circle/submit";// 书友圈追加
    public static final String XT_CIRCLE_UPLOAD = "app/circle/upload";// 书友圈上传

    /**
     * Shared-preference keys; changing a value leaves data already saved under the old key
     * unreachable.
     */
    public static final String XT_KEY_STEP = "XT_key_step";
    /**
     * Written as true by MiaoYanOneLogin once pre-verify succeeds.
     */
    public static final String XT_KEY_MIAOYAN = "XT_key_miaoyan";
    public static final String XT_KEY_TOUCHCODE = "XT_key_TOUCH_CODE ";
    public static final String XT_KEY_PHONE = "XT_KEY_PHONE ";
    public static final String XT_KEY_USER = "XT_key_user";
    public static final String XT_KEY_BOOK = "XT_key_book";

    /**
     * Not final, so any code can change it at runtime and the new value is seen across the whole
     * process.
     */
    public static int miniprogramType = 0 ;

    /**
     * A compile-time constant, so its value is copied into callers and changing it requires
     * recompiling them.
     */
    public static final int LOCAL_IMAGE = 156;

    /**
     * Non-final statics, so these identifiers can be read or replaced at runtime by any code.
     */
    public static String wx_xcx_id = "YOUR_MINIPROGRAM_ID" ;
    public static String wx_appId = "YOUR_WX_APP_ID" ;

}
