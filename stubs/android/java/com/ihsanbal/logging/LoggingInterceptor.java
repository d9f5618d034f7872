// Stand-in for com.ihsanbal.logging.LoggingInterceptor (served by no registry): an OkHttp
// interceptor that passes each request on and, only when loggable, writes it and its answer to the
// Android log at the priority given.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingI";

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY logs no more than HEADERS here, with no request or response body, while the library
        // also prints the bodies at BODY.
        Log.println(builder.priority, TAG, "--> " + request.method() + " " + request.url()
                + (builder.level == Level.BASIC ? "" : "\n" + request.headers()));
        Response response = chain.proceed(request);
        Log.println(builder.priority, TAG, "<-- " + response.code() + " " + request.url()
                + (builder.level == Level.BASIC ? "" : "\n" + response.headers()));
        return response;
    }

    public static final class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
