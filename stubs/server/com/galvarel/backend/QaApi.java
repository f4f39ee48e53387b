/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galvarel.backend.UserApi.map;

/**
 * The car Q&A: questions (with a keyword search), answers, the follow-up talk between a
 * question's asker and one answerer, the user's own questions and answers, and deleting them.
 * Lists are paged by page (from 1) and rows.
 */
class QaApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/galvarel/qa/queryQas", this::questions);
        s.route("/api/galvarel/qa/qaInfo", this::details);
        s.route("/api/galvarel/qa/askQuestion", this::ask);
        s.route("/api/galvarel/qa/answerQa", this::answer);
        s.route("/api/galvarel/qa/continueQa", this::followUp);
        s.route("/api/galvarel/qa/queryContinueQas", this::talk);
        s.route("/api/galvarel/qa/queryUserQas", this::myQuestions);
        s.route("/api/galvarel/qa/queryUserAnswers", this::myAnswers);
        s.route("/api/galvarel/qa/deleteQa", this::delete);
    }

    /** Signed calls name their user; unsigned ones (no sign) are anonymous. */
    private static Store.User viewer(Call c) throws Refusal {
        return c.query.containsKey("sign") ? c.user() : null;
    }

    private static Map<String, Object> author(Call c, String userId) {
        Store.User u = c.store.users.get(userId);
        String name = u.nickName != null && !u.nickName.isEmpty() ? u.nickName
                : u.phoneNumber.substring(0, 3) + "****" + u.phoneNumber.substring(7);
        return map("userId", Integer.parseInt(userId), "userName", name, "userHeadImageUrl", u.headImageUrl);
    }

    private static Map<String, Object> question(Call c, Store.Question q) {
        Map<String, Object> m = author(c, q.userId);
        m.putAll(map("qaId", q.qaId, "question", q.question, "questionSupplement", q.questionSupplement,
                "imageList", q.imageList, "answerCount", q.answers.size(), "createTime", q.createTime));
        return m;
    }

    private static Store.Question find(Call c, String qaId) throws Refusal {
        for (Store.Question q : c.store.questions) {
            if (String.valueOf(q.qaId).equals(qaId)) {
                return q;
            }
        }
        throw new Refusal("问题不存在或已删除");
    }

    private static Object[] findAnswer(Call c, String answerId) throws Refusal {
        for (Store.Question q : c.store.questions) {
            for (Store.Answer a : q.answers) {
                if (String.valueOf(a.answerId).equals(answerId)) {
                    return new Object[]{q, a};
                }
            }
        }
        throw new Refusal("回答不存在或已删除");
    }

    /** An image list sent as an array, as JSON text of one, or not at all. */
    private static List<String> images(Call c) throws Refusal {
        JsonElement e = c.body().get("imageList");
        if (e != null && e.isJsonPrimitive()) {
            e = e.getAsString().trim().startsWith("[") ? JsonParser.parseString(e.getAsString()) : null;
        }
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : (JsonArray) e) {
                list.add(i.getAsString());
            }
        }
        return list;
    }

    private Object questions(Call c) throws Refusal {
        viewer(c);
        String keyword = c.opt("searchKeyword");
        List<Object> list = new ArrayList<>();
        for (Store.Question q : c.store.questions) {
            if (keyword == null || q.question.contains(keyword) || q.questionSupplement != null && q.questionSupplement.contains(keyword)) {
                list.add(question(c, q));
            }
        }
        return map("questionList", c.page(list, "page", "rows"));
    }

    /**
     * A question and a page of its answers. The asker and that answer's author may open an
     * answer's follow-up talk (checkContinueQaStatus 1); continueQaStatus tells who spoke last.
     */
    private Object details(Call c) throws Refusal {
        Store.User me = viewer(c);
        Store.Question q = find(c, c.req("qaId"));
        Map<String, Object> m = question(c, q);
        List<Object> answers = new ArrayList<>();
        for (Store.Answer a : c.page(q.answers, "page", "rows")) {
            Map<String, Object> am = author(c, a.userId);
            String last = a.talk.isEmpty() ? null : a.talk.get(a.talk.size() - 1)[0];
            boolean mine = me != null && (me.userId.equals(q.userId) || me.userId.equals(a.userId));
            am.putAll(map("answerId", a.answerId, "qaId", q.qaId, "answerContent", a.content, "imageList", a.imageList,
                    "createTime", a.createTime, "continueQaStatus", last == null ? 0 : last.equals(q.userId) ? 1 : 2,
                    "checkContinueQaStatus", mine ? 1 : 0));
            answers.add(am);
        }
        m.put("answerList", answers);
        return m;
    }

    private Object ask(Call c) throws Refusal {
        Store.User me = c.user();
        Store.Question q = new Store.Question();
        q.qaId = Integer.parseInt(c.store.nextId());
        q.userId = me.userId;
        q.question = c.req("question");
        q.questionSupplement = c.opt("questionSupplement");
        q.imageList = images(c);
        q.createTime = Store.now();
        c.store.questions.add(0, q);
        return map("qaId", q.qaId);
    }

    private Object answer(Call c) throws Refusal {
        Store.User me = c.user();
        Store.Question q = find(c, c.req("qaId"));
        if (q.userId.equals(me.userId)) {
            throw new Refusal("不能回答自己的问题");
        }
        Store.Answer a = new Store.Answer();
        a.answerId = Integer.parseInt(c.store.nextId());
        a.userId = me.userId;
        a.content = c.req("content");
        a.imageList = images(c);
        a.createTime = Store.now();
        q.answers.add(a);
        Store.User asker = c.store.users.get(q.userId);
        asker.tell("3");
        return null;
    }

    /** Adds to an answer's follow-up talk; only the asker and the answerer take part. */
    private Object followUp(Call c) throws Refusal {
        Store.User me = c.user();
        Object[] qa = findAnswer(c, c.req("answerId"));
        Store.Question q = (Store.Question) qa[0];
        Store.Answer a = (Store.Answer) qa[1];
        if (!me.userId.equals(q.userId) && !me.userId.equals(a.userId)) {
            throw new Refusal("只有提问者和回答者可以追问追答");
        }
        a.talk.add(new String[]{me.userId, c.req("content")});
        c.store.users.get(me.userId.equals(q.userId) ? a.userId : q.userId).tell("3");
        return map();
    }

    private Object talk(Call c) throws Refusal {
        c.user();
        Object[] qa = findAnswer(c, c.req("answerId"));
        Store.Question q = (Store.Question) qa[0];
        List<Object> list = new ArrayList<>();
        for (String[] t : ((Store.Answer) qa[1]).talk) {
            Map<String, Object> m = author(c, t[0]);
            m.putAll(map("content", t[1], "continueQaStatus", t[0].equals(q.userId) ? 1 : 2));
            list.add(m);
        }
        return map("continueQaList", list);
    }

    private Object myQuestions(Call c) throws Refusal {
        Store.User me = c.user();
        List<Object> list = new ArrayList<>();
        for (Store.Question q : c.store.questions) {
            if (q.userId.equals(me.userId)) {
                list.add(question(c, q));
            }
        }
        return map("questionList", c.page(list, "page", "rows"));
    }

    private Object myAnswers(Call c) throws Refusal {
        Store.User me = c.user();
        List<Object> list = new ArrayList<>();
        for (Store.Question q : c.store.questions) {
            for (Store.Answer a : q.answers) {
                if (a.userId.equals(me.userId)) {
                    list.add(map("qaId", q.qaId, "answerId", a.answerId, "question", q.question,
                            "answerContent", a.content, "imageList", a.imageList, "createTime", a.createTime));
                }
            }
        }
        return map("answerList", c.page(list, "page", "rows"));
    }

    /** Deletes the user's own question, or own answer, with that id. */
    private Object delete(Call c) throws Refusal {
        Store.User me = c.user();
        String id = c.req("qaId");
        for (Store.Question q : c.store.questions) {
            if (String.valueOf(q.qaId).equals(id) && q.userId.equals(me.userId)) {
                c.store.questions.remove(q);
                return null;
            }
            if (q.answers.removeIf(a -> String.valueOf(a.answerId).equals(id) && a.userId.equals(me.userId))) {
                return null;
            }
        }
        throw new Refusal("只能删除自己的问题或回答");
    }
}
