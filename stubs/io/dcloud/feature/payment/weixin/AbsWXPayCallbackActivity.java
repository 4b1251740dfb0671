/*
 * Stand-in for the WeChat Pay callback base activity of the io.dcloud runtime,
 * the host that loads this app; no registry serves it. Written from its callers.
 */
package io.dcloud.feature.payment.weixin;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * Like the login callback, but passes on to the payment side's own {@link #handler}.
 */
public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {

    /** Set by the runtime's payment feature. */
    public static IWXAPIEventHandler handler;

    @Override
    protected IWXAPIEventHandler handler() {
        return handler;
    }
}
