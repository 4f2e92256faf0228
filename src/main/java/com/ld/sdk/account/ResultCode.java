/*
 * Collects int status codes and matching Chinese message strings as interface constants, which
 * Java makes public static final, so any class can read them by name or implement the interface.
 * Codes fall into bands: low numbers for login, server and QR outcomes, 1000–1005 for general
 * request results, 2000–2002 for initialization and 3000–3006 for login checks.
 */
package com.ld.sdk.account;

/**
 * 结果错误码类
 */
public interface ResultCode {

    /**
     * 无任何结果或未知结果
     */
    public int UNKNOW = -1;

    /**
     * 手机验证码错误
     */
    public int PHONE_CODE_FAIL = 1;

    /**
     * 密码错误
     */
    public int PWD_FAIL = 4;

    /**
     * 用户主动取消登录
     */
    public int QUIT_LOGIN = 2;

    /**
     * 游戏内部取消用户
     */
    public int QUIT_GAME = 3;

    /**
     * 服务器状态码
     */

    public int TOKEN_FAILED = 8;// 退出登录，返回登录界面

    /**
     * Codes 8 through 16 run without gaps, so each value in that range names one server state.
     */
    public int NOT_EXIST_GAME = 9;// 游戏不存在

    public int IP_LIMIT_LOGIN = 10;// IP是否限制登录

    public int GAME_LIMIT_LOGIN = 11;// 游戏配置是否支持登录

    public int GAME_PHONE_VER = 12;// 游戏配置是否需要手机短信验证

    public int WECHAT_VER = 13;// 游戏配置是否需要微信验证

    public int QQ_VER = 14;// 游戏配置是否需要QQ验证

    public int AUTO_VER = 15;// 游戏配置是否需要自动验证

    public int PHONE_FAIL = 16;// 自动验证 手机不存在

    /**
     * Nothing is defined for 17–19 or 25–26, so a value in those gaps matches no constant here.
     */
    public int QRCODE_TIME_OUT = 20;//扫码登录失败，二维码超时

    public int QRCODE_LOGIN_SUCCESS = 21;//扫码登录成功

    public int QRCODE_LOGIN_VERIFY = 22;//扫码登录确认中

    public int QRCODE_LOGIN_REFUSE = 23;//扫码取消登录

    public int QRCODE_LOGIN_SCAN = 24;//扫码登录扫码中

    public int ONLINE_REALNAME_LOGIN_TIME_OUT = 27;// 实名认证系统超时

    /**
     * 返回成功状态码
     */
    public int Result_Success = 1000;

    /**
     * 必填参数错误或不合法
     */
    public int Result_Error_Param = 1004;

    /**
     * 异常错误
     */
    public int Result_Error_Exception = 1003;

    /**
     * 网络异常
     */
    public int Result_Error_Network = 1002;

    /**
     * 通用错误
     */
    public int Result_Error = 1001;

    /**
     * 同步用户信息错误
     */
    public int RESULT_SYNC_USER_INFO_FAIL = 1005;

    /**
     * 游戏渠道配置错误
     */
    public int Result_Error_Init_Channel = 2000;

    /**
     * 游戏渠道配置异常
     */
    public int Result_Error_Init_Exception = 2001;

    /**
     * 用户未初始化
     */
    public int Result_Error_Init_Unknown = 2002;

    /**
     * 未登录错误
     */
    public int Result_Error_Login_Unknown = 3000;
    /**
     * 未验证成功
     */
    public int Result_Error_Login_Verify = 3001;
    /**
     * 未验证防沉迷
     */
    public int Result_Error_Login_Verify_CardId = 3003;
    /**
     * 未验证手机号
     */
    public int Result_Error_Login_Verify_Phone = 3004;
    /**
     * 需要提示实名认证
     */
    public int Result_Error_Login_Toast_CardId = 3002;
    /**
     * 已经绑定过手机号
     */
    public int Result_Error_Login_Band_Phone = 3005;

    /**
     * 需要图形验证码认证
     */
    public int Result_Error_Login_Verify_Img = 3006;

    /**
     * Message strings are tied to codes only by name, such as this one with
     * Result_Error_Init_Channel (2000). Editing a code leaves its text untouched.
     */
    public String Result_Desc_Init_Channel = "游戏渠道配置错误！";
    public String Result_Desc_Init_Exception = "游戏渠道配置异常！";
    public String Result_Desc_Init_Unknown = "用户未初始化！";
    /**
     * Init success and failure have texts but no code of the same name in this interface.
     */
    public String Result_Desc_Init_Success = "初始化成功！";
    public String Result_Desc_Init_Error = "初始化失败！";
    public String Result_Desc_Login_Unknown = "用户未登录！";
    /**
     * These three messages pair by name with codes 1003, 1002 and 1004.
     */
    public String Result_Desc_Exception = "服务器数据错误，请联系客服！";
    public String Result_Desc_Network = "网络异常！";
    public String Result_Desc_Param = "参数错误！";
}
