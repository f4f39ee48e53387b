/*
 * Declares one RequestBody builder per request, each taking every form value as a String and
 * naming it with a Retrofit @Field annotation. The method names match those in QAService, so each
 * result is meant to be handed to the same-named endpoint there. Page, row and quantity values are
 * passed as strings, not numbers, and no implementation appears alongside these declarations.
 */
package com.galvarel.carservice.utils.su.http;

import com.squareup.okhttp.RequestBody;

import retrofit.http.Field;

public interface RequestBodyService {

    /**
     * Body for a follow-up on an answer: who is asking, which answer, and the text.
     */
    RequestBody askForAnswers(@Field("userId") String userId,
                              @Field("answerId") String answerId,
                              @Field("content") String content);

    /**
     * Identifies the answer whose follow-up thread is requested, together with the user.
     */
    RequestBody checkChat(@Field("userId") String userId,
                          @Field("answerId") String answerId );

    /**
     * The page and rows values are strings here and in every paged builder, so callers must
     * convert numbers themselves.
     */
    RequestBody checkMineQuestion(@Field("userId") String userId,
                                  @Field("page") String page,
                                  @Field("rows") String rows);

    RequestBody checkMineAnswer(@Field("userId") String userId,
                                @Field("page") String page,
                                @Field("rows") String rows);

    /**
     * Omits userId; pairs with the unsigned allQuestionsNoid endpoint.
     */
    RequestBody allQuestionNoid( @Field("searchKeyword") String searchKeyword,
                            @Field("page") String page,
                            @Field("rows") String rows);

    RequestBody allQuestion(@Field("userId") String userId,
                            @Field("searchKeyword") String searchKeyword,
                            @Field("page") String page,
                            @Field("rows") String rows);

    RequestBody questionDetails(@Field("userId") String userId,
                                @Field("qaId") String qaId,
                                @Field("page") String page,
                                @Field("rows") String rows);

    /**
     * Parameter names do not match field names: id fills userId, comment fills qaId, answer fills
     * content. imageList is a single string, so several images must already be joined by the
     * caller.
     */
    RequestBody answerQuestion(@Field("userId") String id,
                               @Field("qaId") String comment,
                               @Field("content") String answer,
                               @Field("imageList") String  list );

    /**
     * id fills userId and questionSupplerment fills questionSupplement; images again arrive as one
     * string.
     */
    RequestBody askQuestion(@Field("userId") String id,
                            @Field("question") String question,
                            @Field("questionSupplement") String questionSupplerment,
                            @Field("imageList") String list);

    RequestBody queryGarage(@Field("userId") String userId, @Field("queryType") String queryType);

    /**
     * Sends the OS type and how many upload parameters to request.
     */
    RequestBody queryQniu(@Field("osType") String osType, @Field("quantity") String quantity);

    /**
     * Uses pageNum and pageSize, unlike the page and rows names used by the Q&A builders.
     */
    RequestBody queryNewsList(@Field("pageNum") String pageNum,
                              @Field("pageSize") String pageSize );

    /**
     * Sends all seven profile fields at once, so an edit has to supply the current value of fields
     * it does not change.
     */
    RequestBody editUserInfo(@Field("userId") String userId,
                             @Field("headImageUrl") String headImageUrl,
                             @Field("nickName") String nickName,
                             @Field("gender") String gender,
                             @Field("age") String age,
                             @Field("industry") String industry,
                             @Field("occupation") String occupation);
    RequestBody queryUserInfo(@Field("userId") String userId);

    RequestBody deleteAskAndAnswers(@Field("userId") String userId,
                                    @Field("qaId") String qaId);
    /**
     * Same as questionDetails without userId, for the unsigned endpoint.
     */
    RequestBody questionDetailsOfNoid(@Field("qaId") String qaId,
                                @Field("page") String page,
                                @Field("rows") String rows);

}
