/*
 * Declares the student backend's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation (TokenModel.initApi does so with retrofit.create), and each method only builds an
 * unstarted Call that the caller must enqueue or execute. Annotations map arguments into the
 * request: @Path values fill the braces in the template, @Query values become query-string pairs,
 * and @Body or @Part values become the payload. With TokenModel's setup, typed responses are
 * parsed by Gson into the named beans, while the four generic methods at the end return raw bodies
 * for arbitrary URLs.
 */
package app.network;

import com.lantavik.lib_module.response_bean.AddFeedBackResponseBean;
import com.lantavik.lib_module.response_bean.AliPayResponseBean;
import com.lantavik.lib_module.response_bean.BaseResultResponseBean;
import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;
import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;
import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;
import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;
import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;
import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;
import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;
import com.lantavik.lib_module.response_bean.JoinClassResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.MyClassListResponseBean;
import com.lantavik.lib_module.response_bean.MyCoinListBean;
import com.lantavik.lib_module.response_bean.MyGoodsResponseBean;
import com.lantavik.lib_module.response_bean.MyOrderListBean;
import com.lantavik.lib_module.response_bean.MyTaskResponseBean;
import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;
import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.lib_module.response_bean.PublishListResponseBean;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;
import com.lantavik.lib_module.response_bean.ResetPasswordResponseBean;
import com.lantavik.lib_module.response_bean.ResourceFinishViewResponseBean;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;
import com.lantavik.lib_module.response_bean.ResourceListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;
import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;
import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;
import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;
import com.lantavik.lib_module.response_bean.UploadResponseBean;
import com.lantavik.lib_module.response_bean.VideoListResponseBean;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

/**
 * Paths that begin with a slash resolve from the host root and drop any path segment of the base
 * URL, so with a base ending in /hsx-student/ the call to /hsx-student/login/ still carries a
 * single /hsx-student prefix. The prepayAlipay path has no leading slash, so it is appended to the
 * base path instead. Trailing slashes are sent exactly as written, and several paths here have
 * none.
 */
public interface ApiService {
    /**
     * Worked example: state 1, pageNo 2 and pageSize 10 produce GET
     * /hsx-student/task/list/1/?pageNo=2&pageSize=10.
     */
    @GET("/hsx-student/task/list/{state}/")
    Call<TaskListResponseBean> listTasks(
            @Path("state") int state,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/task/checkTimeOut/{taskId}/")
    Call<CheckTimeOutResponseBean> checkTaskTimeOut(
            @Path("taskId") int taskId
    );

    @GET("/hsx-student/task/myTask/")
    Call<MyTaskResponseBean> getMyTask();

    @POST("/hsx-student/login/")
    Call<LoginResponseBean> loginAccount(
            @Body RequestBody body
    );

    @POST("/hsx-student/user/register/")
    Call<LoginResponseBean> registerAccount(
            @Body RequestBody body
    );

    @POST("/hsx-student/user/fillUserInfo/")
    Call<FillUserInfoResponseBean> fillUserInfo(
            @Body RequestBody body
    );

    @POST("/hsx-student/user/sendRegisterSmsCode/{phoneNumber}/")
    Call<SendSmsCodeResponseBean> sendRegisterSms(
            @Path("phoneNumber") String phoneNumber
    );

    @POST("/hsx-student/user/sendResetPwdSmsCode/{phoneNumber}/")
    Call<SendSmsCodeResponseBean> sendResetPwdSms(
            @Path("phoneNumber") String phoneNumber
    );

    /**
     * Unlike the two SMS endpoints, the phone number travels here as a query parameter.
     */
    @GET("/hsx-student/user/checkingUser/")
    Call<CheckingUserResponseBean> checkUserExists(
            @Query("phoneNumber") String phoneNumber
    );

    @POST("/hsx-student/user/resetPassword/")
    Call<ResetPasswordResponseBean> resetPassword(
            @Body RequestBody body
    );

    @POST("/hsx-student/user/updatePwd/")
    Call<UpdatePwdResponseBean> updatePassword(
            @Body RequestBody body
    );

    /**
     * The refresh token goes in a refreshToken header rather than the body;
     * TokenModel.refreshToken is the caller, and its client also attaches the stored access token
     * as a token header, so both headers go out together.
     */
    @POST("/hsx-student/login/refreshToken/")
    Call<LoginResponseBean> refreshToken(
            @Header("refreshToken") String refresh_token
    );

    @GET("/hsx-student/user/studentInfo/")
    Call<StudentInfoResponseBean> getStudentInfo();

    @GET("/hsx-student/user/getOtherAccount/")
    Call<OtherAccountResponseBean> getOtherAccount();

    @GET("/hsx-student/classes/myhdLogss/")
    Call<MyCoinListBean> listCoinLogs(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/user/myGoods")
    Call<MyGoodsResponseBean> getMyGoods();

    /**
     * A POST whose paging values go in the query string, so its request body is empty.
     */
    @POST("/hsx-student/order/myOrder/")
    Call<MyOrderListBean> listOrders(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/classes/myClassList/")
    Call<MyClassListResponseBean> getMyClasses();

    @POST("/hsx-student/classes/joinClass/")
    Call<JoinClassResponseBean> joinClass(
            @Body RequestBody body
    );

    @GET("/hsx-student/classes/queryClassMember/{classId}/")
    Call<QueryClassMemberResponseBean> queryClassMembers(
            @Path("classId") int classId
    );

    @GET("/hsx-student/paper/scholasticTestInfo/{id}/")
    Call<ScholasticTestInfoResponseBean> getScholasticTestInfo(
            @Path("id") int id
    );

    @GET("/hsx-student/paper/scholasticTestPaperInfo/{paperId}/")
    Call<ScholasticTestPaperInfoResponseBean> getScholasticPaperInfo(
            @Path("paperId") int paperId
    );

    @GET("/hsx-student/paper/checkFinishTest/{paperId}/")
    Call<CheckFinishTestResponseBean> checkFinishTest(
            @Path("paperId") int paperId
    );

    @POST("/hsx-student/version/checkRelease/")
    Call<CheckReleaseResponseBean> checkRelease(
            @Body RequestBody body
    );

    @GET("/hsx-student/api/banner/publishList/")
    Call<PublishListResponseBean> listPublishes(
            @Query("type") int type
    );

    @GET("/hsx-student/api/resource/listElaborate/")
    Call<ResourceListElaborateBean> listElaborateResources(
            @Query("grade") int grade
    );

    @GET("/hsx-student/api/resource/list/")
    Call<ResourceListResponseBean> searchResources(
            @Query("searchInfo") String info,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/api/resource/info/{resourceId}/")
    Call<ResourceInfoResponseBean> getResourceInfo(
            @Path("resourceId") int resourceId
    );

    /**
     * Keyed by videoLogId in the path, a different id from the resourceId that the neighbouring
     * resource endpoints take.
     */
    @POST("/hsx-student/api/resource/finishView/{videoLogId}/")
    Call<ResourceFinishViewResponseBean> finishResourceView(
            @Path("videoLogId") int videoLogId
    );

    @GET("/hsx-student/api/resource/resourceScore/")
    Call<ResourceScoreResponseBean> getResourceScore(
            @Query("resourceId") int resourceId
    );

    @POST("/hsx-student/api/resource/view/{resourceId}/")
    Call<ResourceViewResponseBean> viewResource(
            @Path("resourceId") int resourceId
    );

    @POST("/hsx-student/api/resource/gradeScore/")
    Call<GradeScoreResponseBean> gradeResource(
            @Body RequestBody body
    );

    @GET("/hsx-student/api/resource/scoreList/")
    Call<ResourceScoreListResponseBean> listResourceScores(
            @Query("resourceId") int resourceId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/api/resource/visitCount")
    Call<VisitCountResponseBean> getVisitCount(
            @Query("resourceId") int resourceId
    );

    /**
     * completeVideo and getVideoTreeNode both parse into TextbookGetTreeNodeResponseBean, so a
     * change to that bean affects both calls.
     */
    @POST("/hsx-student/api/resource/complete/{videoId}")
    Call<TextbookGetTreeNodeResponseBean> completeVideo(
            @Path("videoId") int videoId
    );

    @GET("/hsx-student/api/resource/videoTreeNode/{id}")
    Call<TextbookGetTreeNodeResponseBean> getVideoTreeNode(
            @Path("id") int id
    );

    @GET("/hsx-student/sys/textbook/oneLevel/")
    Call<TextbookOneLevelResponseBean> getTextbookOneLevel();


    @GET("/hsx-student/collect/paperList/")
    Call<PaperListResponseBean> listPaperCollects(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @GET("/hsx-student/collect/videoList/")
    Call<VideoListResponseBean> listVideoCollections(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @POST("/hsx-student/collect/updateCollectPaper/")
    Call<UpdateCollectPaperResponseBean> updateCollectPaper(
            @Body RequestBody body
    );

    @POST("/hsx-student/collect/updateVideoCollection/")
    Call<UpdateVideoCollectionResponseBean> updateVideoCollection(
            @Body RequestBody body
    );

    /**
     * All ids travel in the single ids query value, so the caller must join several ids into that
     * one string before calling.
     */
    @GET("/hsx-student/sys/oss/getTokenUrl/")
    Call<GetTokenUrlResponseBean> getTokenUrl(
            @Query("ids") String ids
    );

    @Multipart
    @POST("/hsx-student/sys/oss/upload/")
    Call<UploadResponseBean> uploadFile(
            @Part MultipartBody.Part file
    );

    /**
     * The code argument is URL-encoded into the path; this POST, like bindWxAccount, sends an
     * empty body.
     */
    @POST("/hsx-student/wechat/wxLogin/{code}/")
    Call<BindResponseBean> loginWx(
            @Path("code") String code
    );

    @POST("/hsx-student/wechat/myAppBindWx/{code}")
    Call<BaseResultResponseBean> bindWxAccount(
            @Path("code") String code
    );

    @POST("/hsx-student/wechat/appRegister/")
    Call<LoginResponseBean> registerWx(
            @Body RequestBody body
    );

    @POST("/hsx-student/wechat/appBindWx/")
    Call<BindResponseBean> bindWxApp(
            @Body RequestBody body
    );

    @POST("/hsx-student/qq/login/")
    Call<BindResponseBean> loginQq(
            @Body RequestBody body
    );

    @POST("/hsx-student/qq/myAppBindQq")
    Call<BaseResultResponseBean> bindQqAccount(
            @Body RequestBody body
    );

    @POST("/hsx-student/qq/appBindQq/")
    Call<BindResponseBean> bindQqApp(
            @Body RequestBody body
    );

    @POST("/hsx-student/qq/appRegister/")
    Call<LoginResponseBean> registerQq(
            @Body RequestBody body
    );

    @POST("/hsx-student/feedbackopinion/addFeedBack/")
    Call<AddFeedBackResponseBean> addFeedBack(
            @Body RequestBody body
    );

    /**
     * Takes both a body and a path value: payContent fills the template, and because the path has
     * no leading slash it resolves under the base URL's path.
     */
    @POST("order/prepayment/{payContent}")
    Call<AliPayResponseBean> prepayAlipay(
            @Body RequestBody body,
            @Path("payContent") String payContent
    );

    @POST
    Call<ResponseBody> postUrl(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body
    );

    @POST
    @FormUrlEncoded
    Call<ResponseBody> postForm(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> params
    );

    /**
     * Every params entry is appended as a query parameter to the given URL, next to any query it
     * already holds; null keys or values make Retrofit throw.
     */
    @GET
    Call<ResponseBody> getUrl(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params
    );

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(
            @Url String url
    );

}
