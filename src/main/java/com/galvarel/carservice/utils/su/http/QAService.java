/*
 * Declares the Retrofit endpoints for the question-and-answer, user, garage, upload-parameter and
 * news features, each returning an RxJava Observable of a TResponse wrapping the typed payload.
 * Most calls post a prebuilt RequestBody and pass a "sign" query parameter; queryQniu,
 * queryNewsList, allQuestionsNoid and questionDetailsOfNoid send no sign. Several server paths are
 * declared more than once with different body types or without the sign, so callers pick the
 * variant matching how they built the request. RequestBodyService declares body builders whose
 * names match these methods.
 */
package com.galvarel.carservice.utils.su.http;

import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.bean.Garage;
import com.galvarel.carservice.bean.UserInfo;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.qa.bean.AnswerParams;
import com.galvarel.carservice.qa.bean.AskData;
import com.galvarel.carservice.qa.bean.AskParams;
import com.galvarel.carservice.qa.bean.ContinueQaData;
import com.galvarel.carservice.qa.bean.MineAnswerData;
import com.galvarel.carservice.qa.bean.MineQuestionData;
import com.galvarel.carservice.qa.bean.QaListData;
import com.galvarel.carservice.qa.bean.QniuData;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.bean.TResponse;

import java.util.HashMap;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface QAService {
    /**
     * Same path as queryUserInfoForMap; this variant takes an already encoded body.
     */
    @POST("/api/chb/user/message_show")
    Observable<TResponse<UserInfo>> queryUserInfo(@Body RequestBody body, @Query("sign") String signValue);
    /**
     * Same path as allQuestions but without the sign parameter, paired with the builder that omits
     * userId.
     */
    @POST("/api/galvarel/qa/queryQas")
    Observable<TResponse<AllQAData>> allQuestionsNoid(@Body RequestBody body);

    @POST("/api/galvarel/qa/queryQas")
    Observable<TResponse<AllQAData>> allQuestions(@Body RequestBody body, @Query("sign") String signValue);

    @POST("/api/galvarel/qa/qaInfo")
    Observable<TResponse<AnswerData>> questionDetails(@Body RequestBody body, @Query("sign") String signValue);

    /**
     * The payload is typed as Object, so callers can only rely on the TResponse wrapper, not on
     * any result fields.
     */
    @POST("/api/galvarel/qa/answerQa")
    Observable<TResponse<Object>> answerQuestion(@Body RequestBody body, @Query("sign") String signValue);

    /**
     * Posts to continueQa; the name differs from the path, so search by path when tracing server
     * behaviour.
     */
    @POST("/api/galvarel/qa/continueQa")
    Observable<TResponse<QaListData>> askForAnswers(@Body RequestBody body, @Query("sign") String signValue);

    @POST("/api/galvarel/qa/askQuestion")
    Observable<TResponse<AskData>> askQuestion(@Body RequestBody body, @Query("sign") String signValue);

    /**
     * Reads a follow-up conversation from queryContinueQas.
     */
    @POST("/api/galvarel/qa/queryContinueQas")
    Observable<TResponse<ContinueQaData>> checkChat(@Body RequestBody body, @Query("sign") String signValue);


    @POST("/api/galvarel/qa/queryUserQas")
    Observable<TResponse<MineQuestionData>> checkMineQuestion(@Body RequestBody body, @Query("sign") String signValue);

    @POST("/api/galvarel/qa/queryUserAnswers")
    Observable<TResponse<MineAnswerData>> checkMineAnswer(@Body RequestBody body, @Query("sign") String signValue);

    @POST("/api/chb/user/car_list_v2")
    Observable<TResponse<Garage>> queryGarage(@Body RequestBody body, @Query("sign") String signValue);

    @POST("/api/chb/qiniu/qiniu_params")
    Observable<TResponse<QniuData>> queryQniu(@Body RequestBody body);

    @POST("/api/chb/autodaliy/qryautodaliylist")
    Observable<TResponse<DailyNewsData>> queryNewsList(@Body RequestBody body);

    /**
     * The map is serialized as the request body by the converter configured on the Retrofit
     * instance, not prebuilt by the caller.
     */
    @POST("/api/chb/user/message_show")
    Observable<TResponse<UserInfo>> queryUserInfoForMap(@Body HashMap<String, Object> params, @Query("sign") String signValue);


    @POST("/api/chb/user/message_update")
    Observable<TResponse<UserInfo>> editUserInfo(@Body RequestBody body, @Query("sign") String signValue);

    /**
     * Returns an untyped payload like answerQuestion, so success is judged from the TResponse
     * wrapper alone.
     */
    @POST("/api/galvarel/qa/deleteQa")
    Observable<TResponse<Object>> deleteAskAndAnswers(@Body RequestBody body, @Query("sign") String signValue);

    /**
     * Third of three askQuestion variants, differing only in how the body is supplied:
     * RequestBody, HashMap or AskParams.
     */
    @POST("/api/galvarel/qa/askQuestion")
    Observable<TResponse<AskData>> askQuestionForHasMap(@Body HashMap<String, Object> params,
                                                        @Query("sign") String signValue);

    /**
     * Same path as answerQuestion, but the converter serializes the AnswerParams object instead of
     * the caller passing a RequestBody.
     */
    @POST("/api/galvarel/qa/answerQa")
    Observable<TResponse<Object>> answerQuestionNew(@Body AnswerParams  answerParams,
                                                    @Query("sign") String signValue);

    /**
     * Same qaInfo path as questionDetails, without the sign parameter.
     */
    @POST("/api/galvarel/qa/qaInfo")
    Observable<TResponse<AnswerData>> questionDetailsOfNoid(@Body RequestBody body);

    @POST("/api/galvarel/qa/askQuestion")
    Observable<TResponse<AskData>> askQuestionNew(@Body AskParams body,
                                                  @Query("sign") String sign);
}
