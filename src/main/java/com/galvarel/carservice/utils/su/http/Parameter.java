/*
 * Builds JSON request bodies from plain interface calls. create returns a dynamic proxy whose
 * handler collects the arguments annotated with retrofit's @Field into a JSON object keyed by the
 * annotation value. It re-serializes that object through a TreeMap so that the keys come out
 * sorted, and returns the text as an application/json RequestBody. Nothing is sent; the caller
 * sends the body itself.
 */
package com.galvarel.carservice.utils.su.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.TreeMap;

import retrofit.http.Field;

public final class Parameter {

    private volatile static Parameter instance;

    private Parameter() {

    }

    /**
     * The whole method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Parameter getInstance() {
        if (null == instance) {
            synchronized (Parameter.class) {
                instance = new Parameter();
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{
                service
        }, (proxy, method, args) -> {
            JsonObject jObject=new JsonObject();

            Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();

            // Annotation array i belongs to parameter i, so the value of an @Field parameter is
            // args[i]; parameters without @Field are ignored.
            for (int i=0;i<parameterAnnotationsArray.length;i++){

                Annotation[] parameterAnnotations=parameterAnnotationsArray[i];
                for (Annotation annotation:parameterAnnotations){
                    Class<? extends Annotation> aClass = annotation.annotationType();
                    // Annotations are matched by class name rather than by class identity.
                    if (aClass.getName().equals(Field.class.getName())){
                        String realName=((Field)annotation).value();
                        Object paramValue = args[i];
                        // A null argument fails this instanceof test and is skipped, so its key is
                        // absent from the body rather than set to null.
                        if (paramValue instanceof String){
                            jObject.addProperty(realName,(String)paramValue);
                        }else if (paramValue != null) {
                            if (paramValue.getClass().isPrimitive()){
                                if (paramValue.getClass().getName().equals(Boolean.class.getName()))
                                {
                                    jObject.addProperty(realName,(Boolean)paramValue);
                                }else {
                                    jObject.addProperty(realName,(Number)paramValue);
                                }
                            }
                        }
                    }
                }
            }

            String json =jObject.toString();

            Gson gson=new Gson();
            // The TreeMap sorts the keys; for example, fields userId=5 and page=1 become
            // {"page":"1","userId":"5"}, the same ordering that sign() in Macropus reproduces.
            TreeMap<String, String> map = gson.fromJson(json, new TypeToken<TreeMap<String, String>>() {
            }.getType());

            json = gson.toJson(map);

            return  RequestBody.create(MediaType.parse("application/json"), json);
        });

    }

}
