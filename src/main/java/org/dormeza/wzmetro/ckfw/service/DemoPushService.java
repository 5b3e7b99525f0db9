package org.dormeza.wzmetro.ckfw.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 使用个推消息推送功能<br>
 */
public class DemoPushService extends PushService {}
