package uni.UNI8A62930.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * WeChat login callback entry; all handling is inherited from the base activity.
 */
public class WXEntryActivity extends AbsWXCallbackActivity {


}
