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
        String name = c.req("realName");
        String certNo = c.req("certNo").toUpperCase();
        String card = c.req("bankCard").replace(" ", "");
        String phone = c.req("phoneNumber");
        if (!validCertNo(certNo)) {
            throw new Refusal("身份证号码不正确");
        }
        if (!validCard(card)) {
            throw new Refusal("银行卡号不正确");
        }
        UserApi.checkCode(c, phone, c.opt("code"));
        c.store.wallets.put(u.userId, new String[]{name, certNo, card, phone});
        u.tell("1");
        return query(c);
    }

    /** An 18-character ID number whose last character is its ISO 7064 check character. */
    static boolean validCertNo(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** A bank card number of 12 to 19 digits that passes the Luhn check. */
    static boolean validCard(String card) {
        if (!card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private Object page(Call c) throws Exception {
        String[] account = c.store.wallets.get(c.query.get("userId"));
        c.html(account == null ? 404 : 200, null, account == null ? "<p>未开通钱包</p>" : "<h3>我的钱包</h3><p>" + account[0]
                + "</p><p>银行卡 **** " + account[2].substring(account[2].length() - 4) + "</p>");
        return null;
    }
}
