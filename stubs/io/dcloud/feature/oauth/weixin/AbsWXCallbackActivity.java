/*
 * Stand-in for the WeChat login callback base activity of the io.dcloud runtime,
 * the host that loads this app; no registry serves it. Written from its callers.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands WeChat's intent to the OpenSDK and passes what it parses on to {@link #handler}.
 */
public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /** Set by the runtime's login feature. */
    public static IWXAPIEventHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /** The handler that requests and responses go to. */
    protected IWXAPIEventHandler handler() {
        return handler;
    }

    @Override
    public void onReq(BaseReq req) {
        handler().onReq(req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        handler().onResp(resp);
        finish();
    }
}
