/*
 * Declares the server's endpoints as Retrofit calls that return RxJava Observables, each mapped to
 * one relative path. GET calls send their arguments as query parameters, form POSTs send them as
 * url-encoded fields, and the picture upload sends multipart parts. Responses come in three
 * shapes: the BaseResult envelope, ResultEntry, or a type parsed directly. Nothing is sent until
 * an Observable is subscribed.
 */
package com.obberex.frame.net;

import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.AnswerResultVo;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.bean.LoanApplyHistoryVo;
import com.obberex.frame.bean.MarketPriceByClassVo;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.bean.MarketVo;
import com.obberex.frame.bean.PriceTrendItemVo;
import com.obberex.frame.bean.PriceTrendMapListVo;
import com.obberex.frame.bean.ProductCategoryVo;
import com.obberex.frame.bean.ProvinceCityLoanApplyVo;
import com.obberex.frame.bean.QuestionListVo;
import com.obberex.frame.bean.SubsidyQueryDetailVo;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.bean.WeatherAllVo;
import com.obberex.frame.convenientpeople.meteorological.WeatherNewsItemVo;
import com.obberex.frame.entry.EncyclopediaList;
import com.obberex.frame.entry.EncyclopediasUserInfo;
import com.obberex.frame.entry.ExpertList;
import com.obberex.frame.entry.NewsInfoListResult;
import com.obberex.frame.entry.ResultEntry;
import com.obberex.frame.entry.TopWeatherInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Every call the app makes to its server, relative to the address in R.string.server_host.
 */
public interface ApiService {

    /**
     * Takes no parameters and parses the body straight into TopWeatherInfo, with no BaseResult
     * envelope.
     */
    @GET("api/doGetIndexWeatherInf")
    Observable<TopWeatherInfo> doGetIndexWeatherInf();

    /**
     * Both category calls return ResultEntry rather than BaseResult; this one takes a config model
     * id, and the next takes a parent category id.
     */
    @GET("api/doGetTopCategories")
    Observable<ResultEntry<TopCategoryVo>> doGetTopCategories(@Query("config_model_id") int configModelId);

    @GET("api/doGetCateList")
    Observable<ResultEntry<TopCategoryVo>> doGetCateList(@Query("parent_id") int parentId);

    /**
     * Takes the same parent_id parameter as doGetCateList, but uses a different path and returns
     * the BaseResult envelope around a list of weather news items.
     */
    @GET("api/getCateList")
    Observable<BaseResult<List<WeatherNewsItemVo>>> getCateList(@Query("parent_id") int parentId);

    /**
     * Paged through size and page, which are sent as given; the config id goes as text, unlike the
     * int ids above.
     */
    @GET("api/getNewsList2")
    Observable<NewsInfoListResult> getNewsList2(@Query("size") int size, @Query("page") int page, @Query("config_id") String configId);

    @GET("api/getWeatherInfo")
    Observable<BaseResult<WeatherAllVo>> getWeatherInfo();

    /**
     * The market query parameter filters the market list; Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("api/getMarketList")
    Observable<BaseResult<List<MarketVo>>> getMarketList(@Query("market") String market);

    @GET("api/getPriceListByXY")
    Observable<BaseResult<List<MarketPriceItemVo>>> getPriceListByXY(@Query("type") String type, @Query("market") String market);

    @GET("api/getPriceListByMarketAndClass")
    Observable<BaseResult<List<PriceTrendItemVo>>> getPriceListByMarketAndClass(@Query("cate") String cate, @Query("market") String market);

    @GET("api/getPriceListByDateAndClass")
    Observable<BaseResult<PriceTrendMapListVo>> getPriceListByDateAndClass(@Query("cate") String cate);

    @GET("api/getClassByKeyword")
    Observable<BaseResult<List<ProductCategoryVo>>> getClassByKeyword(@Query("keyword") String keyword);

    /**
     * page and size go as strings here, while the other paged calls take ints.
     */
    @GET("api/searchPriceListByDateAndClass")
    Observable<BaseResult<MarketPriceByClassVo>> searchPriceListByDateAndClass(@Query("keyword") String keyword, @Query("page") String page,
                                                                               @Query("size") String size, @Query("location") String location);

    @GET("api/getConsultConfigs")
    Observable<BaseResult<List<ConfigsLevelVo>>> getConsultConfigs();

    @GET("api/getConsultQuestion")
    Observable<BaseResult<QuestionListVo>> getConsultQuestion(@Query("config_id") String configId, @Query("page") int page, @Query("size") int size);

    @GET("api/getConsultAnswer")
    Observable<BaseResult<AnswerResultVo>> getConsultAnswer(@Query("question_id") String questionId);

    /**
     * A form POST: the access token travels in the body as a field, not as a header.
     */
    @FormUrlEncoded
    @POST("api/addAnswerForQuestion")
    Observable<BaseResult<Object>> addAnswerForQuestion(@Field("access_token") String accessToken, @Field("question_id") String questionId,
                                                        @Field("answer") String answer);

    /**
     * A multipart upload in which each map key names a part and its RequestBody is the content;
     * per BaseResult, success 0 means OK for this call.
     */
    @Multipart
    @POST("api/uploadQuestionPic")
    Observable<BaseResult<List<List<String>>>> uploadQuestionPic(@PartMap Map<String, RequestBody> parts);

    /**
     * addQuestion and applyLoan send each map entry as one url-encoded form field; Retrofit
     * rejects a null map.
     */
    @FormUrlEncoded
    @POST("api/addQuestion")
    Observable<BaseResult<Object>> addQuestion(@FieldMap Map<String, Object> fields);

    @GET("api/getEncyclopediasList")
    Observable<BaseResult<EncyclopediaList>> getEncyclopediasList(@Query("config_id") int configId, @Query("page") int page, @Query("size") int size);

    @GET("api/getExpertList")
    Observable<BaseResult<ExpertList>> getExpertList(@Query("size") int size, @Query("page") int page);

    @GET("api/getEncyclopediasDetail")
    Observable<BaseResult<EncyclopediasUserInfo>> getEncyclopediasDetail(@Query("userid") String userid, @Query("searchkeyword") String searchkeyword);

    /**
     * A GET with two int ids; per BaseResult, success 0 counts as OK for this call.
     */
    @GET("api/pushVideoMessage")
    Observable<BaseResult<Object>> pushVideoMessage(@Query("user_id") int userId, @Query("room_id") int roomId);

    /**
     * Returns ProvinceCityLoanApplyVo rows, and the id goes as text.
     */
    @GET("api/getDistrictList")
    Observable<BaseResult<List<ProvinceCityLoanApplyVo>>> getDistrictList(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/applyLoan")
    Observable<BaseResult<Object>> applyLoan(@FieldMap Map<String, String> fields);

    /**
     * Returns one LoanApplyHistoryVo page; the user id goes as userId, camel-cased unlike the
     * snake-case parameters elsewhere.
     */
    @GET("api/getLoanApplyHistory")
    Observable<BaseResult<LoanApplyHistoryVo>> getLoanApplyHistory(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    /**
     * Wrapped in ResultEntry, not BaseResult; name and cid go as query parameters, so they appear
     * in the request URL.
     */
    @GET("api/doGetSubsidizedInquiries")
    Observable<ResultEntry<SubsidyQueryDetailVo>> doGetSubsidizedInquiries(@Query("name") String name, @Query("cid") String cid);
}
