/*
 * Robolectric tests that deliver WeChat OpenSDK responses to the login and payment entry
 * activities and check which recording handler receives each one. Before every test, fresh
 * Recorder objects are installed as the static handlers of the two callback base classes. Each
 * test builds a response intent through MMessageActV2.send, takes the intent Robolectric captured,
 * and starts the entry activity with it so that its creation parses the intent. Every case expects
 * the activity to be finishing afterwards.
 */
package uni.UNI8A62930.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;
import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNI8A62930.BuildConfig;

/**
 * Starts the entry activities with the intents WeChat sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Keeps what the runtime's feature was handed. */
    static class Recorder implements IWXAPIEventHandler {
        /**
         * Both fields stay null until a callback arrives, so the tests read null as meaning the
         * handler was never reached.
         */
        BaseReq req;
        BaseResp resp;

        @Override
        public void onReq(BaseReq req) {
            this.req = req;
        }

        @Override
        public void onResp(BaseResp resp) {
            this.resp = resp;
        }
    }

    /**
     * JUnit makes a new instance for each test method, so both recorders start empty in every
     * test.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final Recorder login = new Recorder();
    private final Recorder pay = new Recorder();

    @Before
    public void setHandlers() {
        // These handlers are static and shared by all tests, so they are reassigned each time;
        // otherwise a recorder from an earlier test could be the one that receives the response.
        AbsWXCallbackActivity.handler = login;
        AbsWXPayCallbackActivity.handler = pay;
    }

    /** Sends the response as WeChat does and returns the intent that it starts. */
    private Intent sentByWeChat(Class<? extends Activity> entry, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = BuildConfig.APPLICATION_ID;
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        // The response writes its own fields into the bundle; the command type and token key are
        // added next to them, as the sending side would.
        resp.toBundle(args.bundle);
        args.bundle.putInt("_wxapi_command_type", resp.getType());
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Robolectric does not launch the started activity; it only records the intent, which the
        // next line takes from the shadow application.
        assertTrue(MMessageActV2.send(application, args));
        return shadowOf(application).getNextStartedActivity();
    }

    private Activity start(Class<? extends Activity> entry, Intent intent) {
        // setup() drives the activity through creation, so onCreate handles the intent before the
        // assertions run.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void loginResponseReachesTheLoginHandler() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login-state";
        Intent intent = sentByWeChat(WXEntryActivity.class, resp);

        // WeChat starts this activity from another app, so the manifest entry must belong to this
        // package and be exported.
        ActivityInfo info = application.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        assertTrue(info.exported);

        Activity activity = start(WXEntryActivity.class, intent);
        SendAuth.Resp got = (SendAuth.Resp) login.resp;
        assertEquals("auth-code", got.code);
        assertEquals("login-state", got.state);
        // A null payment response shows that the login response was not delivered to both
        // handlers.
        assertNull(pay.resp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResponseReachesOnlyThePaymentHandler() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1";
        resp.extData = "order-42";

        Activity activity = start(WXPayEntryActivity.class, sentByWeChat(WXPayEntryActivity.class, resp));
        PayResp got = (PayResp) pay.resp;
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got.errCode);
        assertEquals("order-42", got.extData);
        // This is the reverse of the login case: the payment response must not reach the login
        // recorder.
        assertNull(login.resp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentNotFromWeChatPassesNothingOn() {
        // This intent is built directly, without MMessageActV2.send, so it has only the command
        // type and none of the other extras sentByWeChat adds. The test expects nothing to be
        // forwarded and the activity to finish anyway.
        Intent intent = new Intent(application, WXEntryActivity.class).putExtra("_wxapi_command_type", 1);

        Activity activity = start(WXEntryActivity.class, intent);
        assertNull(login.resp);
        assertNull(login.req);
        assertTrue(activity.isFinishing());
    }
}
