// Stands in for Fast Android Networking's com.androidnetworking.common.ANRequest and its request
// builders (the library is served by no registry reachable here). OkHttp does the HTTP, Gson and
// org.json the parsing.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request. A getAs... call sends it off the main thread and calls the listener back on
 * the main thread: onResponse with the parsed 2xx body, or onError with an ANError carrying the
 * HTTP status and body of an error answer, or code 0 with "connectionError" when the server could
 * not be reached and "parseError" when the body could not be parsed. A cancelled request calls
 * back nothing.
 */
public class ANRequest implements ANRequestQueue.Job {

    private static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> pathParameters;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final JSONObject jsonBody;
    private final Priority priority;
    private final OkHttpClient okHttpClient;

    private volatile boolean cancelled;
    private volatile Call call;
    private Parser<?> parser;
    private Callback<Object> onResponse;
    private Callback<ANError> onError;

    private interface Parser<R> {
        R parse(String body) throws Exception;
    }

    private interface Callback<R> {
        void call(R value);
    }

    private ANRequest(RequestBuilder<?> builder) {
        method = builder.method;
        url = builder.url;
        pathParameters = builder.pathParameters;
        queryParameters = builder.queryParameters;
        bodyParameters = builder.bodyParameters;
        jsonBody = builder.jsonBody;
        priority = builder.priority;
        okHttpClient = builder.okHttpClient;
    }

    public void getAsString(StringRequestListener listener) {
        send(body -> body, listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        send(JSONObject::new, listener::onResponse, listener::onError);
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        send(body -> gson.fromJson(body, objectClass), listener::onResponse, listener::onError);
    }

    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
        send(body -> gson.<List<T>>fromJson(body, TypeToken.getParameterized(List.class, objectClass).getType()),
                listener::onResponse, listener::onError);
    }

    @SuppressWarnings("unchecked")
    private <R> void send(Parser<R> parser, Callback<R> onResponse, Callback<ANError> onError) {
        this.parser = parser;
        this.onResponse = (Callback<Object>) onResponse;
        this.onError = onError;
        ANRequestQueue.submit(this);
    }

    @Override
    public int priority() {
        return priority.ordinal();
    }

    @Override
    public Call call() {
        return call;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) running.cancel();
    }

    @Override
    public void run() {
        if (cancelled) {
            ANRequestQueue.finished(this);
            return;
        }
        Object result = null;
        ANError error = null;
        try {
            call = (okHttpClient != null ? okHttpClient : ANRequestQueue.defaultClient()).newCall(toOkHttpRequest());
            if (cancelled) call.cancel();
            try (Response response = call.execute()) {
                ResponseBody responseBody = response.body();
                String body = responseBody != null ? responseBody.string() : "";
                if (!response.isSuccessful()) {
                    error = new ANError();
                    error.setErrorCode(response.code());
                    error.setErrorBody(body);
                    error.setErrorDetail("responseFromServerError");
                } else {
                    try {
                        result = parser.parse(body);
                    } catch (Exception e) {
                        error = new ANError(e);
                        error.setErrorDetail("parseError");
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // No answer: unreachable host, timeout, or an address that is not a valid URL.
            error = new ANError(e);
            error.setErrorDetail("connectionError");
        }
        final Object deliveredResult = result;
        final ANError deliveredError = error;
        ANRequestQueue.postToMain(() -> {
            ANRequestQueue.finished(this);
            // A cancelled request calls back nothing in this stub, unlike Fast Android Networking,
            // which calls onError with an ANError of code 0 and detail "requestCancelledError".
            if (cancelled) return;
            if (deliveredError != null) {
                onError.call(deliveredError);
            } else {
                onResponse.call(deliveredResult);
            }
        });
    }

    private Request toOkHttpRequest() {
        String address = url;
        for (Map.Entry<String, String> entry : pathParameters.entrySet()) {
            address = address.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(address).newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        RequestBody body = null;
        if (!method.equals("GET")) {
            if (jsonBody != null) {
                body = RequestBody.create(jsonBody.toString(), JSON);
            } else if (!bodyParameters.isEmpty() || !method.equals("DELETE")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                    if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            }
        }
        return new Request.Builder().url(urlBuilder.build()).method(method, body).build();
    }

    /** What GET and body-carrying requests share: address, parameters, priority, client. */
    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        final String method;
        final String url;
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        JSONObject jsonBody;
        Priority priority = Priority.MEDIUM;
        OkHttpClient okHttpClient;

        RequestBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** Replaces {key} in the address with value. */
        public B addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return self();
        }

        public B addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return self();
        }

        public B setPriority(Priority priority) {
            this.priority = priority;
            return self();
        }

        /** Sends this request through client instead of the default one. */
        public B setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return self();
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }
    }

    /** POST, PATCH and DELETE: a form body of the body parameters, or the JSON object body. */
    public static class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String method, String url) {
            super(method, url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /** Adds each field of object as a form field, named as Gson names it. */
        public PostRequestBuilder addBodyParameter(Object object) {
            if (object == null) return this;
            for (Map.Entry<String, JsonElement> field : gson.toJsonTree(object).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonNull()) continue;
                bodyParameters.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            jsonBody = jsonObject;
            return this;
        }
    }
}
