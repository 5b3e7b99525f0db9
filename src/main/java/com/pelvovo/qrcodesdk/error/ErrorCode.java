/*
 * Names the numeric error codes with constants, and nameFromCode turns a numeric code back into
 * its constant's name.
 */
package com.pelvovo.qrcodesdk.error;

public enum ErrorCode {
    服务端提交数据异常(4000),
    服务端请求超时(4001),
    服务端Web提交异常(4002),
    服务提交进程终止(4003),
    API接口参数错误(4010),
	API接口IP地址未授权(4011),
	数据库错误(4030),
	消息队列错误(4040),
    用户存在异常订单(4217),
	不支持的银行卡类型(4142),

	用户数据错误(4200),
	用户设备类型错误(4201),
	用户不存在(4202),
    用户密码错误(4203),
	用户短信验证码错误(4204),
	用户手机号错误(4205),
	用户登陆过期(4206),
	用户积分更新出错(4207),
    用户主帐户Id错误(4208),
	用户手机号已存在(4209),
	用户昵称错误(4210),
	用户昵称已存在(4211),
	用户微信不存在(4212),
	用户启停状态错误(4213),
	用户签名出错(4214),
	用户手机号未完善(4215),
	用户银联卡数据未完善(4216),
    API接口错误(4300),
    API接口获取主帐号Id错误(4301),
    获取验证码失败(4400),
    手机号错误(4401),
    获取验证码过于频繁(4402),
    验证码错误(4403),
    推送设备类型错误(4404),
    推送版本匹配错误(4405),
    微信错误(4500),
    微信编码错误(4501),
    微信应用Id错误(4502),
    用户标识符错误(4940);

    private int code;

    /**
     * Returns a copy, so callers cannot change the array this class iterates over.
     */
    public static ErrorCode[] allValues() {
        return values().clone();
    }

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Scans in declaration order, so the first constant with a matching code wins; an unknown code
     * such as -1 yields an empty string, not null.
     */
    public static String nameFromCode(int code) {
        for (ErrorCode e : allValues()) {
            if (code == e.code) {
                return e.name();
            }
        }
        return "";
    }
}
