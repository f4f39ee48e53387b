/*
 * Checks each request signature against an MD5 computed here from the exact text the signer must
 * hash. That text is the body as JSON with sorted keys, wrapped as data[...], followed by the
 * stored login token as sid[...]. One test signs parameters built through the network interceptor
 * via DataUtils.pretreatment; the other signs an object body via SignTools.sign.
 */
package com.galvarel.carservice.utils;

import android.content.Context;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.qa.bean.AskParams;
import com.galvarel.carservice.utils.su.SignTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private static String md5(String text) throws Exception {
        // %032x pads with the leading zeros that BigInteger's hex form drops; a digest whose first
        // byte is zero would otherwise give fewer than 32 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void signOfKnownBodyWithToken() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The token becomes the sid part of the signed text, so it must be set before signing.
        AppPreference.setLoginToken(ctx, "T0KEN");
        // numbers go out as strings, nulls are left out, keys are sorted
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        String sign = DataUtils.pretreatment(params.allQuestion("7", null, 2, 15), ctx);
        assertEquals(md5("data[{\"page\":\"2\",\"rows\":\"15\",\"userId\":\"7\"}];sid[T0KEN];"), sign);
    }

    @Test
    public void objectBodySignKeepsArraysAndDropsNulls() throws Exception {
        AppPreference.setLoginToken(RuntimeEnvironment.getApplication(), "T0KEN");
        AskParams ask = new AskParams();
        ask.setUserId("7");
        ask.setQuestion("异响");
        ask.setImageList(new String[]{"a.jpg"});
        // The keys come out sorted as imageList, question, userId; the array stays a JSON array
        // rather than a string, and unset fields are absent.
        assertEquals(md5("data[{\"imageList\":[\"a.jpg\"],\"question\":\"异响\",\"userId\":\"7\"}];sid[T0KEN];"),
                SignTools.sign(ask));
    }
}
