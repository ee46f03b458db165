/*
 * Exercises the app's server calls from end to end against a StubServer that runs once for the
 * whole class. Every call is made synchronous with blockingFirst, so each assertion sees the
 * finished response. The login helper chains three steps into a bearer token: sendCode, then the
 * SMS code the server recorded for that phone, then login. The user-info and VIP calls pass that
 * token back as their authorization string. Each test that logs in uses its own phone number.
 */
package com.alvara.mewtwo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvara.mewtwo.activity.article.ArticleListBean;
import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipOrderResponseBean;
import com.alvara.mewtwo.activity.table.TableAnalysisBean;
import com.alvara.mewtwo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's server jobs through ApiService as Api builds it, against the stand-in server started
 * on the port that api.base.url (set by the build) names.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is read from BASE_URL so that the server listens where the client that Api
        // builds will connect. BeforeClass has it running before any test calls Api.getInstance().
        server = StubServer.start(URI.create(ApiService.BASE_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each step is asserted, so a broken login fails right here instead of surfacing later as a
     * puzzling 401. The token is returned with the "Bearer " prefix that userInfo and the VIP
     * calls take.
     */
    private static String login(String phone) {
        assertEquals(200, Api.getInstance().sendCode(phone).blockingFirst().getCode());
        LoginResponseBean login = Api.getInstance().login(phone, server.smsCode(phone)).blockingFirst();
        assertEquals(200, login.getCode());
        return "Bearer " + login.getData().getToken();
    }

    @Test
    public void smsLoginGivesATokenThatUserInfoNeeds() {
        ApiService api = Api.getInstance();
        String phone = "13800000001";
        assertEquals(200, api.sendCode(phone).blockingFirst().getCode());
        String code = server.smsCode(phone);
        // This is always a code unlike the real one. If the server sent 000000, the wrong guess is
        // 000001; otherwise it is 000000.
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertNotEquals(200, api.login(phone, wrong).blockingFirst().getCode());

        LoginResponseBean login = api.login(phone, code).blockingFirst();
        assertEquals(200, login.getCode());
        assertEquals(phone, login.getData().getDetail().getPhone());
        // a code serves one login only
        assertNotEquals(200, api.login(phone, code).blockingFirst().getCode());

        UserInfoResponseBean info = api.userInfo("Bearer " + login.getData().getToken()).blockingFirst();
        assertEquals(200, info.getCode());
        assertEquals(phone, info.getData().getPhone());
        // An unknown token and an empty header must both be answered with 401 itself, not some
        // other failure code.
        assertEquals(401, api.userInfo("Bearer unknown").blockingFirst().getCode());
        assertEquals(401, api.userInfo("").blockingFirst().getCode());
    }

    @Test
    public void articleListFiltersAndPages() {
        ApiService api = Api.getInstance();
        // subject 1, category 11 holds three courses
        ArticleListBean page1 = api.articleList(1, 11, "article", "course", null, null, 1, 2).blockingFirst();
        ArticleListBean page2 = api.articleList(1, 11, "article", "course", null, null, 2, 2).blockingFirst();
        assertEquals(2, page1.getData().size());
        assertEquals(1, page2.getData().size());
        assertEquals(2, page1.getMeta().getLast_page());

        // The keyword narrows the same three courses down to one, and that one's title must
        // contain the keyword.
        ArticleListBean found = api.articleList(1, 11, "article", "course", null, "十神", 1, 20).blockingFirst();
        assertEquals(1, found.getData().size());
        assertTrue(found.getData().get(0).getTitle().contains("十神"));

        // The same subject and category asked for the case type gives one entry, and it is flagged
        // is_pan 1.
        ArticleListBean cases = api.articleList(1, 11, "case", null, null, null, 1, 20).blockingFirst();
        assertEquals(1, cases.getData().size());
        assertEquals(1, cases.getData().get(0).getIs_pan());

        // a book chapter's articles: subject and category -1
        ArticleListBean chapter = api.articleList(-1, -1, "book", null, "1", null, 1, 20).blockingFirst();
        assertEquals(2, chapter.getData().size());
        assertEquals(1, chapter.getMeta().getLast_page());
    }

    @Test
    public void baZiAnalysisReturnsTheEntriesWhoseConditionsTheChartMeets() {
        // The chart mixes fields the analysis must read (the day pillar, year_sky_ss) with ones it
        // must ignore (ask_column and nian). Each entry's body must be sorted 1, 2, 3 in list
        // order.
        String chart = "{\"year\":\"甲辰\",\"month\":\"丙寅\",\"day\":\"甲子\",\"hour\":\"甲子\",\"nian\":\"丙午\",\"yun\":\"\","
                + "\"year_sky_ss\":[\"天乙贵人\"],\"ask_column\":{\"year\":\"庚子\",\"month\":\"庚子\",\"day\":\"庚子\",\"hour\":\"庚子\"}}";
        TableAnalysisBean analysis = Api.getInstance().tableBaZiAnalysis("", chart).blockingFirst();
        assertEquals(200, analysis.getCode());
        List<String> titles = new ArrayList<>();
        for (TableAnalysisBean.Analysis entry : analysis.getData()) {
            titles.add(entry.getTitle());
            for (int i = 0; i < entry.getBody().size(); i++) {
                assertEquals(i + 1, entry.getBody().get(i).getSort());
            }
        }
        // day stem 甲 and the year's 天乙贵人; not 庚 (only in the asking time), not the 甲 flowing year
        assertEquals(List.of("日主甲木", "年干带天乙贵人"), titles);

        // A chart that meets no specific condition still gets the general 八字总论 entry first.
        // Malformed JSON must not be answered with 200.
        TableAnalysisBean none = Api.getInstance().tableBaZiAnalysis("", "{\"day\":\"丙子\"}").blockingFirst();
        assertEquals("八字总论", none.getData().get(0).getTitle());
        assertNotEquals(200, Api.getInstance().tableBaZiAnalysis("", "not json{").blockingFirst().getCode());
    }

    @Test
    public void licenceAndTrialAreRefusedAndAnOrderLeavesTheUserWithoutVip() {
        ApiService api = Api.getInstance();
        String token = login("13800000002");
        assertNotEquals(200, api.postVipCode(token, "ANY-CODE-123").blockingFirst().getCode());
        assertNotEquals(200, api.postVipTrail(token).blockingFirst().getCode());

        // The order succeeds and carries a WeChat prepay id, while vip_forever is refused. The
        // checks after it show that placing an order alone grants no VIP.
        VipOrderResponseBean order = api.postVipOrder(token, "vip_365").blockingFirst();
        assertEquals(200, order.getCode());
        assertNotNull(order.getData().getWechat().getPrepayid());
        assertNotEquals(200, api.postVipOrder(token, "vip_forever").blockingFirst().getCode());

        UserInfoResponseBean.UserInfo user = api.userInfo(token).blockingFirst().getData();
        assertEquals(0, user.getVip_type());
        assertEquals(0, user.getIs_vip());
        assertEquals(0, api.vipStandard(token).blockingFirst().getData().getUser().getVip_type());
    }
}
