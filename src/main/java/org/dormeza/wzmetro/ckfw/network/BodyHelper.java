/*
 * Builds OkHttp request bodies for Retrofit calls through four independent fluent builders:
 * reflective merging of model objects into JSON, multipart forms, URL-encoded forms, and JSON from
 * key-value pairs. Each builder keeps its own state, which chained add calls fill before build
 * turns it into a body. Both JSON paths send their text with the shared JSON media type.
 */
package org.dormeza.wzmetro.ckfw.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Retrofit请求体构造器
 */
public class BodyHelper {

    private static final MediaType sMediaType = MediaType.parse("application/json;charset=utf8");


    public static final class ModelToJsonBuilder {

        private List<Object> task = new ArrayList<>();


        public ModelToJsonBuilder addModel(Object model) {
            // List.contains compares with equals, so a model equal to one already added is dropped
            // and not serialized twice.
            if (!task.contains(model)) {
                task.add(model);
            }
            return this;
        }

        /**
         * Nothing runs until subscription: the model list is serialized on an IO thread and
         * wrapped as a JSON body, and that single body is delivered on the Android main thread.
         */
        public Observable<RequestBody> build() {
            return Observable.just(task)
                    .subscribeOn(Schedulers.io())
                    .map(this::toBuildJson)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> Observable.just(FormBody.create(sMediaType, s)))
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // 通过反射将各模型的字段合并为一个JSON对象
        private String toBuildJson(List<Object> objects) {
            // Later models overwrite same-named fields of earlier ones, e.g. A{id=1,name="x"} then
            // B{id=2} gives {"id":2,"name":"x"}; only fields declared on each runtime class are
            // read, not inherited ones, and null models are skipped.
            Map<String, Object> json = new HashMap<>();
            for (Object object : objects) {
                    if (object != null) {
                        for (Field f : object.getClass().getDeclaredFields()) {
                            try {
                                f.setAccessible(true);
                                json.put(f.getName(), f.get(object));
                            } catch (IllegalAccessException e) {
                                // A field that cannot be read is left out of the JSON, and the
                                // loop carries on with the next field.
                                e.printStackTrace();
                            }
                        }
                    }
            }
            return new JSONObject(json).toString();
        }
    }

    public static final class MultipartBuilder {

        private MultipartBody.Builder mBuilder
                = new MultipartBody.Builder();

        public MultipartBuilder() {
            mBuilder.setType(MultipartBody.FORM);

        }

        public MultipartBuilder add(String key, String val) {
            mBuilder.addFormDataPart(key, val);
            return this;
        }

        public MultipartBuilder addFile(String key, File file) {
            // A missing file is skipped silently, so the body is built without that part.
            if (file.exists()) {
                mBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            return this;
        }

        public RequestBody build() {
            return mBuilder.build();

        }

    }


    public static final class FormBuilder {

        private FormBody.Builder mBuilder
                = new FormBody.Builder();

        public FormBuilder() {

        }

        public FormBuilder add(String key, String val) {
            mBuilder.add(key, val);
            return this;
        }

        public FormBuilder addEncoded(String key, String val) {
            mBuilder.addEncoded(key, val);
            return this;
        }

        /**
         * This method is package-private, so only code in this package can turn the form into a
         * body.
         */
        RequestBody build() {
            return mBuilder.build();
        }

    }

    public static final class JsonBuilder {

        private final Map<String, Object> jsonMap
                = new HashMap<>();

        public JsonBuilder add(String key, Object val) {
            // A repeated key replaces the earlier value.
            jsonMap.put(key, val);
            return this;
        }

        public RequestBody build() {
            return FormBody.create(sMediaType, new JSONObject(jsonMap).toString());
        }

    }
}
