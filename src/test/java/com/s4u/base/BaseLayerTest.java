/*
 * Tests the shared network and screen base classes. One test sends real login requests through the
 * API factory, the Rx transformers and a BaseObserver, collects each outcome in a list and runs
 * the main looper until it arrives. Another feeds failures straight into BaseObserver's onError to
 * check how each kind is mapped. The last builds a small BaseActivity subclass that records the
 * order of its hooks.
 */
package com.s4u.base;

import android.view.View;

import com.google.gson.JsonParseException;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.database.databean.logregistered.RequestLogBean;
import com.s4u.database.databean.logregistered.ResponseLoginEntity;
import com.s4u.http.ApiConstant;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.ui.activity.test.TestApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The base layer's rules that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Before
    public void setUp() {
        // The server is restarted for each test, so each login runs against freshly seeded
        // accounts.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** handleResult hands on the data of a success, and the server's own message on an error. */
    @Test
    public void handleResultGivesDataOrTheServersMessage() throws Exception {
        // Successes and errors go into the same list in arrival order, so its size tells how many
        // answers have arrived.
        List<Object> got = new ArrayList<>();
        login("alice@example.com", "Passw0rd1", got);
        // Waiting here before the second login fixes the order: index 0 is the success and index 1
        // is the failure.
        TestBackend.waitUntil(() -> got.size() == 1);
        login("alice@example.com", "wrong-password", got);
        TestBackend.waitUntil(() -> got.size() == 2);
        assertEquals("1001", String.valueOf(((ResponseLoginEntity) got.get(0)).getTbUserAccount().getUserId()));
        assertEquals("Incorrect email or password", ((ApiException) got.get(1)).getMessage());
    }

    private static void login(String email, String password, List<Object> got) throws Exception {
        RequestLogBean bean = new RequestLogBean();
        RequestLogBean.Data data = new RequestLogBean.Data();
        data.setEmail(email);
        data.setPassWord(AesCBCUtils.encrypt(password));
        bean.setData(data);
        bean.setSign("");
        // subscribe returns at once; the result reaches got only while the caller runs the main
        // looper through waitUntil.
        RetrofitApiFactory.createApi(TestApi.class).login(bean)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribe(new BaseObserver<ResponseLoginEntity>() {
                    @Override
                    public void onNext(ResponseLoginEntity entity) {
                        got.add(entity);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A wrong password arrives here as an ApiException carrying the server's
                        // message, not through onNext.
                        got.add(ex);
                    }
                });
    }

    /** Each failure reaches the screen once, with the code and message that its kind maps to. */
    @Test
    public void baseObserverMapsEachFailureOnce() {
        List<ApiException> errors = new ArrayList<>();
        // The observer is called directly with one failure per call, so the five entries line up
        // with the five calls below in order.
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            protected void onError(ApiException ex) {
                errors.add(ex);
            }
        };
        // Both 504 and 502 map to the same timeout message, as asserted below.
        observer.onError(new HttpException(Response.error(504, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        observer.onError(new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        // 401 maps to the unauthorized constant, not to any text from the response body, which is
        // empty.
        observer.onError(new HttpException(Response.error(401, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        observer.onError(new JsonParseException("bad"));
        // A plain IOException maps to the bad-network constant.
        observer.onError(new IOException("down"));
        // Five calls must give exactly five entries; a failure reported twice would raise the
        // count.
        assertEquals(5, errors.size());
        assertEquals("Request timed out", errors.get(0).getMessage());
        assertEquals("Request timed out", errors.get(1).getMessage());
        assertEquals(ApiConstant.UNAUTHORIZED, errors.get(2).getMessage());
        assertEquals("Data parsing error", errors.get(3).getMessage());
        assertEquals(ApiConstant.BAD_NET_WORK, errors.get(4).getMessage());
    }

    /** A screen's layout is set before initView, and initData comes after it. */
    @Test
    public void baseActivityRunsItsHooksInOrder() {
        // setup runs create through resume, during which BaseActivity calls getLayoutId, initView
        // and initData.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // The exact string checks both order and timing: initView ran first with content already
        // set, and initData ran once after it.
        assertEquals("initView(content set) initData ", activity.calls.toString());
    }

    public static class HookActivity extends BaseActivity {
        final StringBuilder calls = new StringBuilder();

        @Override
        protected int getLayoutId() {
            // Any real layout works here; it only has to put a child into the content frame.
            return R.layout.activity_welcome;
        }

        @Override
        protected void initView() {
            // android.R.id.content is the frame that setContentView fills, so a child there means
            // the layout was already inflated.
            View content = findViewById(android.R.id.content);
            assertNotNull(content);
            calls.append(((android.view.ViewGroup) content).getChildCount() > 0 ? "initView(content set) " : "initView ");
        }

        @Override
        protected void initData() {
            calls.append("initData ");
        }
    }
}
