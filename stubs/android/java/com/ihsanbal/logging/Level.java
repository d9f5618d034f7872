// Stand-in for com.ihsanbal.logging.Level (that logging library is served by no registry): how much
// of each request LoggingInterceptor logs.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
