/*
 * Implements the MacropusFactory request methods by building a request payload, usually signing
 * it, calling a QAService obtained from ServiceFactory, and composing the returned Observable with
 * Transformer.cutoverSchedulers(). Most methods build a RequestBody through a Parameter proxy over
 * RequestBodyService and pass it along with sign(requestBody), which hashes the key-sorted JSON
 * together with the stored login token. Four methods use a HashMap or a params object signed by
 * SignTools instead. queryNewsList, allQuestionsNoid, questionDetailsOfNoid and queryQniu send
 * their body with no signature. The class keeps no per-request state; its only field is the shared
 * instance.
 */
package com.galvarel.carservice.utils.su.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.GalvaRelApplication;
import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.bean.Garage;
import com.galvarel.carservice.bean.UserInfo;
import com.galvarel.carservice.network.service.ServiceFactory;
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
import com.galvarel.carservice.utils.su.SignTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.su.Transformer;
import com.dorsario.baselib.utils.MD5;
import com.dorsario.component.bean.TResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;

import okio.Buffer;

import rx.Observable;

/**
 * 工厂实现类
 */
public final class Macropus implements MacropusFactory {
    /**
     * Lazily created shared instance; volatile so that a thread reading it sees a fully
     * constructed object.
     */
    private volatile static Macropus INSTANCE;

    /**
     * Private so that getInstance() is the only way to obtain an instance.
     */
    private Macropus() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * whole method is synchronized, two threads cannot both see null and create separate
     * instances.
     */
    public static synchronized Macropus getInstance() {
        if (INSTANCE == null) {
            synchronized (Macropus.class) {
                INSTANCE = new Macropus();
            }
        }
        return INSTANCE;
    }

    /**
     * Asks ServiceFactory for a QAService on every call; each request method fetches one and makes
     * its single call on it.
     */
    private static QAService createService() {
        return ServiceFactory.getInstance()
                .createApi(QAService.class);
    }

    private static RequestBodyService createRequestBodyService() {
        return Parameter.getInstance().create(RequestBodyService.class);
    }

    /**
     * Produces the request signature as the MD5 hex of the text data[<json>];sid[<login token>];,
     * where <json> is the body re-serialized with keys in sorted order, so the result does not
     * depend on the order in which fields were written. Example: a body {"userId":"5","page":"1"}
     * is hashed as data[{"page":"1","userId":"5"}];sid[T]; with T the stored token. Because the
     * map is typed String to String, the body must be a flat JSON object.
     */
    private static String sign(RequestBody requestBody){

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("data[");

        // The body's bytes are only reachable by writing it out, so it is copied into an in-memory
        // okio Buffer.
        Buffer buffer = new Buffer();

        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String json =buffer.readUtf8();

        Gson gson=new Gson();
        // Parsing into a TreeMap sorts the keys, and re-serializing it yields the canonical text
        // that gets hashed.
        TreeMap<String, String> map = gson.fromJson(json, new TypeToken<TreeMap<String, String>>() {
        }.getType());

        json = gson.toJson(map);
        LogUtils.e("sign", json);

        // The login token is read from AppPreference on every call, so the same body gets a
        // different signature whenever the stored token changes.
        stringBuilder.append(json).append("];")
                .append("sid[").append(AppPreference.getLoginToken(GalvaRelApplication.getInstance())).append("];");

        return MD5.computeMd5HexString(stringBuilder.toString());
    }

    @Override
    public Observable<TResponse<UserInfo>> queryUserInfo(Integer userId) {
        // userId is converted with toString(), so it must be non-null; the same holds for every
        // Integer argument that this class stringifies.
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.queryUserInfo(userId.toString());
        return createService().queryUserInfo(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<UserInfo>> queryUserInfoForMap(Integer userId) {

        // Unlike the body-based methods, the map keeps userId as an Integer and is signed by
        // SignTools.signMap rather than by sign().
        HashMap<String,Object> arg=new HashMap<>();
        arg.put("userId",userId);

        return createService().queryUserInfoForMap(arg,SignTools.signMap(arg)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<UserInfo>> editUserInfo(Integer userId, String headName, String nickname, Integer sex, String age, String industry, String duty) {
        RequestBodyService service = createRequestBodyService();
        // Both userId and sex are stringified and must be non-null; a null String field is left
        // out of the JSON by the Parameter proxy.
        RequestBody requestBody = service.editUserInfo(userId.toString(), headName, nickname, sex.toString(), age, industry, duty);
        return createService().editUserInfo(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<DailyNewsData>> queryNewsList(Integer pageNum, Integer pageSize) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.queryNewsList(pageNum.toString(),pageSize.toString());
        // Sent without a signature, unlike the user-info calls above.
        return createService().queryNewsList(requestBody).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AllQAData>> allQuestions(Integer userId, String searchKeyword, Integer page, Integer rows) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.allQuestion(userId.toString(),searchKeyword, page.toString(), rows.toString());
        return createService().allQuestions(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AllQAData>> allQuestionsNoid(String searchKeyword, Integer page, Integer rows) {
        RequestBodyService service = createRequestBodyService();
        // Variant with no user id: the body carries no userId and no signature is sent.
        RequestBody requestBody = service.allQuestionNoid(searchKeyword, page.toString(), rows.toString());
        return createService().allQuestionsNoid(requestBody).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AnswerData>> questionDetails(Integer userId, Integer qaId, Integer page, Integer rows) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.questionDetails(userId.toString(),qaId.toString(), page.toString(), rows.toString());
        return createService().questionDetails(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AnswerData>> questionDetailsOfNoid(Integer qaId, Integer page, Integer rows) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.questionDetailsOfNoid(qaId.toString(), page.toString(), rows.toString());
        return createService().questionDetailsOfNoid(requestBody).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AskData>> askQuestion(Integer userId, String describe, String description, String[] pictureUrl) {
        RequestBodyService service = createRequestBodyService();
        // The picture URL array is flattened into one value by SignTools.arrayToJson before it
        // goes into the body.
        RequestBody requestBody = service.askQuestion(userId.toString(), describe, description, SignTools.arrayToJson(pictureUrl));
        return createService().askQuestion(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AskData>> askQuestionNew(Integer userId, String describe, String description, String[] pictureUrl) {
        // Uses an AskParams object signed with SignTools.sign instead of the RequestBody path;
        // optional fields are set only when present, so an empty description or a null or empty
        // image array leaves that field at the AskParams default.
        AskParams params=new AskParams();
        params.setUserId(userId.toString());
        params.setQuestion(describe);

        if (!TextUtils.isEmpty(description)){
            params.setQuestionSupplement(description);
        }

        if (pictureUrl !=null && pictureUrl.length>0){
            params.setImageList(pictureUrl);
        }
        return createService().askQuestionNew(params,SignTools.sign(params)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<AskData>> askQuestionForHasMap(Integer userId, String describe, String description, String[] pictureUrl) {

        // Puts every field into the map even when description or pictureUrl is null, unlike
        // askQuestionNew, which skips empty ones.
        HashMap<String,Object> arg=new HashMap<>();
        arg.put("userId",userId.toString());
        arg.put("question",describe);
        arg.put("questionSupplement",description);
        arg.put("imageList",pictureUrl);
        return createService().askQuestionForHasMap(arg,SignTools.signMap(arg)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<Object>> answerQuestion(Integer userId, Integer qaId, String describe, String pictureUrl) {
        RequestBodyService service = createRequestBodyService();
        // Here the picture URL is a single string rather than an array as in answerQuestionNew.
        RequestBody requestBody = service.answerQuestion(userId.toString(), qaId.toString(),describe,pictureUrl);
        return createService().answerQuestion(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<Object>> answerQuestionNew(Integer userId, Integer qaId, String describe, String[] pictureUrl) {
        AnswerParams params=new AnswerParams();
        params.setUserId(userId.toString());
        params.setQaId(qaId.toString());
        params.setContent(describe);
        // Images are set only for a non-empty array; content is always set, even when null.
        if (pictureUrl !=null && pictureUrl.length > 0){
            params.setImageList(pictureUrl);
        }
        return createService().answerQuestionNew(params,SignTools.sign(params)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<ContinueQaData>> checkChat(Integer userId, Integer qaId) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.checkChat(userId.toString(), qaId.toString());
        return createService().checkChat(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<MineQuestionData>> checkMineQuestion(Integer userId, Integer page, Integer rows) {

        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.checkMineQuestion(userId.toString(), page.toString(), rows.toString());
        return createService().checkMineQuestion(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<MineAnswerData>> checkMineAnswer(Integer userId, Integer page, Integer rows) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.checkMineAnswer(userId.toString(), page.toString(), rows.toString());
        return createService().checkMineAnswer(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<QaListData>> askForAnswers(Integer userId, Integer qaId, String describe) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody=service.askForAnswers(userId.toString(), qaId.toString(), describe);
        return createService().askForAnswers(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<Object>> deleteAskAndAnswers(Integer userId, Integer qaId) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.deleteAskAndAnswers(userId.toString(), qaId.toString());
        return createService().deleteAskAndAnswers(requestBody,sign(requestBody)).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<QniuData>> queryQniu(Integer osType, Integer quantity) {
        RequestBodyService service = createRequestBodyService();
        RequestBody requestBody = service.queryQniu(osType.toString(),quantity.toString());
        // Unsigned like queryNewsList; both Integer arguments are stringified and must be
        // non-null.
        return createService().queryQniu(requestBody).compose(Transformer.cutoverSchedulers());
    }

    @Override
    public Observable<TResponse<Garage>> queryGarage(String userId, Integer pageNumber) {
        RequestBodyService service = createRequestBodyService();
        // userId is already a String here, so only pageNumber must be non-null; a null userId is
        // simply dropped from the body.
        RequestBody requestBody = service.queryGarage(userId, pageNumber.toString());
        return createService().queryGarage(requestBody,sign( requestBody)).compose(Transformer.cutoverSchedulers());
    }
}
