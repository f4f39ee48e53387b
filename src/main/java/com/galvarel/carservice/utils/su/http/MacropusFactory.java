package com.galvarel.carservice.utils.su.http;

import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.bean.Garage;
import com.galvarel.carservice.bean.UserInfo;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.qa.bean.AskData;
import com.galvarel.carservice.qa.bean.ContinueQaData;
import com.galvarel.carservice.qa.bean.MineAnswerData;
import com.galvarel.carservice.qa.bean.MineQuestionData;
import com.galvarel.carservice.qa.bean.QaListData;
import com.galvarel.carservice.qa.bean.QniuData;
import com.dorsario.component.bean.TResponse;

import rx.Observable;

/**
 * 提供的请求方法
 * 创建观察者
 */
public interface MacropusFactory {

    /**
     * 获取用户资料
     * @param userId
     * @return
     */
    Observable<TResponse<UserInfo>> queryUserInfo(Integer userId);

    /**
     * 获取用户资料
     * @param userId
     * @return
     */
    Observable<TResponse<UserInfo>> queryUserInfoForMap(Integer userId);

    /**
     * 编辑用户资料
     * @param userId
     * @param headName
     * @param nickname
     * @param sex
     * @param age
     * @param industry
     * @param duty
     * @return
     */
    Observable<TResponse<UserInfo>> editUserInfo(Integer userId, String headName, String nickname, Integer sex, String age, String industry, String duty);

    /**
     * 查询经销说列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    Observable<TResponse<DailyNewsData>> queryNewsList(Integer pageNum, Integer pageSize);

    /**
     * 车问答-广场api
     * @param userId
     * @param searchKeyword
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<AllQAData>> allQuestions(Integer userId, String searchKeyword, Integer page, Integer rows);

    /**
     * 车问答-广场api（未登录状态下）
     * @param searchKeyword
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<AllQAData>> allQuestionsNoid(String searchKeyword, Integer page, Integer rows);

    /**
     * 查看答案详情api
     * @param userId
     * @param answerId
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<AnswerData>> questionDetails(Integer userId, Integer answerId, Integer page, Integer rows);

    /**
     * 查看答案详情api（未登录状态下）
     * @param answerId
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<AnswerData>> questionDetailsOfNoid(Integer answerId, Integer page, Integer rows);

    /**
     * 车问答-广场-我要提问
     * @param userId
     * @param describe
     * @param description
     * @param pictureUrl
     * @return
     */
    Observable<TResponse<AskData>> askQuestion(Integer userId, String describe, String description, String[] pictureUrl);

    /**
     * 车问答-我要提问（对象参数）。The supplement and images are left out when they are empty, and the request
     * is signed from the params object.
     */
    Observable<TResponse<AskData>> askQuestionNew(Integer userId, String describe, String description, String[] pictureUrl);

    /**
     * 车问答-我要提问（Map参数）。Every key is always sent, including null ones, and the request is signed
     * from the map.
     */
    Observable<TResponse<AskData>> askQuestionForHasMap(Integer userId, String describe, String description, String[] pictureUrl);

    /**
     * 车问答-回复问题
     * @param userId
     * @param qaId
     * @param content
     * @param images
     * @return
     */
    Observable<TResponse<Object>> answerQuestion(Integer userId, Integer qaId, String content, String images);

    /**
     * 车问答-回复问题（对象参数）。images is an array here, not the single string used by answerQuestion, and it
     * is left out when null or empty.
     */
    Observable<TResponse<Object>> answerQuestionNew(Integer userId, Integer qaId, String content, String [] images);

    /**
     * 车问答-问答详情-判断是否可以领取继续提问
     * @param userId
     * @param answerId
     * @return
     */
    Observable<TResponse<ContinueQaData>> checkChat(Integer userId, Integer answerId);

    /**
     * 车问答-我的提问
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<MineQuestionData>> checkMineQuestion(Integer userId, Integer page, Integer rows);

    /**
     * 车问答-我的回复
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    Observable<TResponse<MineAnswerData>> checkMineAnswer(Integer userId, Integer page, Integer rows);

    /**
     * 车问答-继续提问
     * @param userId
     * @param answerId
     * @param content
     * @return
     */
    Observable<TResponse<QaListData>> askForAnswers(Integer userId, Integer answerId, String content);

    /**
     * 删除提问以及删除回答
     * @param userId
     * @param qaId
     * @return
     */
    Observable<TResponse<Object>> deleteAskAndAnswers(Integer userId, Integer qaId);

    /**
     * 获取七牛token
     * @param osType
     * @param quantity
     * @return
     */
    Observable<TResponse<QniuData>> queryQniu(Integer osType, Integer quantity);

    /**
     * 查询车库列表
     * @param userId
     * @param pageNumber
     * @return
     */
    Observable<TResponse<Garage>> queryGarage(String userId, Integer pageNumber);
}
