/*
 * Declares the HTTP endpoints as Retrofit methods, each returning an RxJava Observable that
 * performs the request when subscribed; Api turns this interface into a working client against
 * BASE_URL. Calls tied to a user take the Authorization header value as an argument, which callers
 * can get from getHeaderToken, while the news, version, article, advert, code sending and login
 * calls go out without it. The table analysis calls all post one form field named json carrying
 * the chart data as a string, and differ only in path.
 */
package com.alvara.mewtwo.api;

import android.content.Context;
import android.text.TextUtils;

import com.alvara.mewtwo.activity.article.ArticleDetailBean;
import com.alvara.mewtwo.activity.article.ArticleListBean;
import com.alvara.mewtwo.activity.article.ArticleSubjectBean;
import com.alvara.mewtwo.activity.article.BookChapterBean;
import com.alvara.mewtwo.activity.home.AdvertisementListBean;
import com.alvara.mewtwo.activity.news.NewsBean;
import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VersionResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipDiscountResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipOrderResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipStandardResponseBean;
import com.alvara.mewtwo.activity.table.TableAnalysisBean;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Path strings have no leading slash, so each is appended to the path of BASE_URL rather than
 * replacing it.
 */
public interface ApiService {

    /**
     * Relative paths in the annotations resolve against this base. Retrofit rejects a base URL
     * that does not end in "/". The system property api.base.url replaces it, e.g. to point the
     * app at the stand-in server (stubs/) on this machine.
     */
    String BASE_URL = System.getProperty("api.base.url", "https://www.api-host.example/");

    /**
     * Builds the Authorization header value from the token kept in shared preferences under the
     * key token: a stored token abc gives Bearer abc, while an absent key (read as the null
     * default) or an empty token gives the empty string, so the result is never null.
     */
    static String getHeaderToken(Context context) {
        String token = SharePreUtil.getString(context, "token", null);
        if (token == null || TextUtils.isEmpty(token)) {
            return "";
        } else {
            return "Bearer " + token;
        }
    }

    /**
     * 新闻接口
     */
    @GET("news/latest")
    Observable<NewsBean> news();


    /**
     * 版本更新接口
     */
    @GET("api/common/version/android")
    Observable<VersionResponseBean> version();

    /**
     * Both the subject list and the category list for a subject_id are read into
     * ArticleSubjectBean, so one bean type covers both responses.
     */
    @GET("api/article/subject")
    Observable<ArticleSubjectBean> articleSubject();

    @GET("api/article/category")
    Observable<ArticleSubjectBean> articleCategory(@Query("subject_id") int subject_id);

    /**
     * Book search for a subject; keyword, page and row go out as query parameters. Retrofit leaves
     * out a query parameter whose value is null, so a null keyword sends no keyword at all, while
     * the int arguments are always sent.
     */
    @GET("api/article/book")
    Observable<BookChapterBean> book(@Query("subject_id") int subject_id,
                                     @Query("keyword") String keyword,
                                     @Query("page") int page,
                                     @Query("row") int row);

    /**
     * Chapters of one book, paged with the same page and row parameters as book and read into the
     * same BookChapterBean.
     */
    @GET("api/article/chapter")
    Observable<BookChapterBean> chapter(@Query("book_id") int book_id,
                                        @Query("page") int page,
                                        @Query("row") int row);

    /**
     * subject_id, category_id, page and row are ints and so always appear in the URL; each of the
     * four String filters is dropped from the query when it is null.
     */
    @GET("api/article/list")
    Observable<ArticleListBean> articleList(@Query("subject_id") int subject_id,
                                            @Query("category_id") int category_id,
                                            @Query("self_type") String self_type,//类型
                                            @Query("class_type") String class_type,//分类
                                            @Query("chapter_id") String chapter_id,//章节
                                            @Query("keyword") String keyword,
                                            @Query("page") int page,
                                            @Query("row") int row);

    /**
     * Fetches one article through the id query parameter, not a path segment.
     */
    @GET("api/article/show")
    Observable<ArticleDetailBean> articleShow(@Query("id") int id);


    /**
     * Advert list for one position value, sent as the position query parameter.
     */
    @GET("api/common/adver/list")
    Observable<AdvertisementListBean> adverList(@Query("position") int position);

    /**
     * 发送验证码
     */
    @GET("api/auth/code/send")
    Observable<BaseResponseBean> sendCode(@Query("phone") String phone);

    /**
     * 登录接口
     */
    @POST("api/auth/login")
    @FormUrlEncoded
    Observable<LoginResponseBean> login(@Field("phone") String phone, @Field("code") String code);


    /**
     * 用户信息接口
     */
    @GET("api/user/show")
    Observable<UserInfoResponseBean> userInfo(@Header("Authorization") String token);


    /**
     * 获取会员折扣
     */
    @GET("api/common/vip/discount/show")
    Observable<VipDiscountResponseBean> vipDiscount(@Header("Authorization") String token);

    /**
     * 获取会员标准
     */
    @GET("api/user/vip/standard")
    Observable<VipStandardResponseBean> vipStandard(@Header("Authorization") String token);

    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("api/common/feedback/add")
    Observable<UserInfoResponseBean> postFeedback(@Header("Authorization") String token, @Field("body") String body);

    /**
     * Sends the new phone and a code as form fields together with the Authorization header, and
     * reads the reply into UserInfoResponseBean.
     */
    @FormUrlEncoded
    @POST("api/user/phone/update")
    Observable<UserInfoResponseBean> postChangePhone(@Header("Authorization") String token, @Field("phone") String phone, @Field("code") String code);


    /**
     * vip 充值订单
     */
    @FormUrlEncoded
    @POST("api/user/vip/order")
    Observable<VipOrderResponseBean> postVipOrder(@Header("Authorization") String token, @Field("vip_type") String vip_type);

    /**
     * vip 体验
     */
    @POST("api/user/vip/trail")
    Observable<UserInfoResponseBean> postVipTrail(@Header("Authorization") String token);


    /**
     * Posts a code as a form field with the user's Authorization header; the reply is read only as
     * BaseResponseBean.
     */
    @FormUrlEncoded
    @POST("api/user/vip/code")
    Observable<BaseResponseBean> postVipCode(@Header("Authorization") String token, @Field("code") String code);


    /**
     * 排盘本命
     */
    @FormUrlEncoded
    @POST("api/table/analysis/bazi")
    Observable<TableAnalysisBean> tableBaZiAnalysis(@Header("Authorization") String token, @Field("json") String json);


    /**
     * 排盘遁甲
     */
    @FormUrlEncoded
    @POST("api/table/analysis/dunjia")
    Observable<TableAnalysisBean> tableDunJiaAnalysis(@Header("Authorization") String token, @Field("json") String json);

    /**
     * 排盘金口诀
     */
    @FormUrlEncoded
    @POST("api/table/analysis/gold")
    Observable<TableAnalysisBean> tableGoldAnalysis(@Header("Authorization") String token, @Field("json") String json);


    /**
     * 排盘六壬1
     */
    @FormUrlEncoded
    @POST("api/table/analysis/liuren1")
    Observable<TableAnalysisBean> tableLiuRen1Analysis(@Header("Authorization") String token, @Field("json") String json);


    /**
     * 排盘六壬2
     */
    @FormUrlEncoded
    @POST("api/table/analysis/liuren2")
    Observable<TableAnalysisBean> tableLiuRen2Analysis(@Header("Authorization") String token, @Field("json") String json);

    /**
     * 排盘六爻
     */
    @FormUrlEncoded
    @POST("api/table/analysis/liuyao")
    Observable<TableAnalysisBean> tableLiuYaoAnalysis(@Header("Authorization") String token, @Field("json") String json);

    /**
     * 排盘梅花
     */
    @FormUrlEncoded
    @POST("api/table/analysis/meihua")
    Observable<TableAnalysisBean> tableMeiHuaAnalysis(@Header("Authorization") String token, @Field("json") String json);


    /**
     * 排盘小成图
     */
    @FormUrlEncoded
    @POST("api/table/analysis/xct")
    Observable<TableAnalysisBean> tableXiaoChengTuAnalysis(@Header("Authorization") String token, @Field("json") String json);

    /**
     * 排盘紫微斗数
     */
    @FormUrlEncoded
    @POST("api/table/analysis/ziwei")
    Observable<TableAnalysisBean> tableZiWeiAnalysis(@Header("Authorization") String token, @Field("json") String json);


}
