package uni.UNI8A62930.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * WeChat Pay callback entry; all handling is inherited from the base activity.
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
