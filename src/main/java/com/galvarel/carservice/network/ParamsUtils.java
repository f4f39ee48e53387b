/*
 * Builds JSON request bodies from calls on an interface whose parameters carry Retrofit @Field
 * annotations, using a dynamic proxy instead of a network call. Each proxied method collects its
 * String, Boolean and Number arguments under their annotation keys, re-serialises them sorted by
 * key, and returns the result as a RequestBody. The proxy keeps no state between calls.
 */
package com.galvarel.carservice.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.TreeMap;

import retrofit.http.Field;

public final class ParamsUtils {

    /***
     * 这里设置接口请求的参数拦截器
     */
    public static <T> T createParamsInterceptor(final Class<T> service){

        // Every call on the proxy runs this handler whatever the method name, so each interface
        // method must declare a return type that RequestBody can satisfy.
        T target = (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, ((proxy, method, paramArr) -> {

            JsonObject jObject = new JsonObject();

            Annotation[][] annotationArr = method.getParameterAnnotations();
            for(int i = 0, size = annotationArr.length; i < size; i++){
                Annotation[] ans = annotationArr[i];
                for (Annotation an : ans) {
                    Class<? extends Annotation> type = an.annotationType();
                    // Annotations are matched to arguments by the same index i, so the key always
                    // pairs with the argument in that parameter position.
                    if(type.getName().equals(Field.class.getName())){
                        String key = ((Field) an).value();
                        Object obj = paramArr[i];
                        // A null argument, or one that is not a String, Boolean or Number, adds
                        // nothing, so its key is left out of the body; a repeated key keeps the
                        // last value added.
                        if(obj instanceof String){
                            jObject.addProperty(key, (String)obj);
                        }else{
                            if(obj instanceof Boolean || obj instanceof Number){
                                if(obj.getClass().getName().equals(Boolean.class.getName())){
                                    jObject.addProperty(key, (Boolean) obj);
                                }else{
                                    jObject.addProperty(key, (Number) obj);
                                }
                            }
                        }
                    }
                }
            }
            String gsonString = jObject.toString();
            Gson gson = new Gson();
            // 参数按键名排序
            TreeMap<String, String> map = gson.fromJson(gsonString, new TypeToken<TreeMap<String, String>>(){}.getType());
            return RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        }));

        return target;
    }

}
