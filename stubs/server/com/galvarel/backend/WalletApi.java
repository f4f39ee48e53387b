/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import static com.galvarel.backend.UserApi.map;

/**
 * The wallet ("企账通"): opening an account with a real name, ID card, bank card and an SMS code,
 * looking it up, and the wallet's page at /qzt/wallet?userId=. Payments are not rebuilt here.
 */
class WalletApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/QZT/smsCapthaSendRegister", c -> UserApi.sendCode(c, c.req("mobile")));
        s.route("/api/chb/QZT/queryUser", this::query);
        s.route("/api/chb/QZT/register", this::open);
        s.routePrefix("/qzt/wallet", this::page);
    }

    /** The wallet's page; a user without an account is answered with message "1". */
    private Object query(Call c) throws Refusal {
        Store.User u = c.user();
        if (!c.store.wallets.containsKey(u.userId)) {
            throw new Refusal("1");
        }
        return map("url", c.server.url() + "/qzt/wallet?userId=" + u.userId);
    }

    private Object open(Call c) throws Refusal {
        Store.User u = c.user();
        if (c.store.wallets.containsKey(u.userId)) {
            throw new Refusal("您已开通钱包");
        }
        String card = c.req("bankCard").replace(" ", "");
        UserApi.checkCode(c, c.req("phoneNumber"), c.opt("code"));
        c.store.wallets.put(u.userId, new String[]{c.req("realName"), c.req("certNo"), card, c.req("phoneNumber")});
        u.tell("1");
        return query(c);
    }

    private Object page(Call c) throws Exception {
        String[] account = c.store.wallets.get(c.query.get("userId"));
        c.html(account == null ? 404 : 200, null, account == null ? "<p>未开通钱包</p>" : "<h3>我的钱包</h3><p>" + account[0]
                + "</p><p>银行卡 **** " + account[2].substring(account[2].length() - 4) + "</p>");
        return null;
    }
}
