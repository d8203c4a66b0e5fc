/*
 * Wraps each response built by a subclass's handleException so every mapped exception replies with
 * Connection: close; subclasses may first call checkWhetherWeHideInternals to replace 5xx bodies
 * with a generic text.
 */
package com.torrotro.deployit;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ClosingExceptionMapper<T extends Throwable> implements ExceptionMapper<T> {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
    private final boolean hideInternals;

    protected ClosingExceptionMapper(boolean hideInternals) {
        this.hideInternals = hideInternals;
    }

    public abstract Response handleException(T exception);

    @Override
    public Response toResponse(T exception) {
        return Response.fromResponse(handleException(exception)).header("Connection", "close").build();
    }

    protected Response checkWhetherWeHideInternals(int status, T exception, String content) {
        // Null means the caller builds its own reply: with hiding on, a 404 yields null, while a
        // 503 is logged and replaced.
        if (!hideInternals || status < 500) return null;
        logger.error(content, exception);
        return Response.status(status).entity("Internal error; see the log.").type("text/plain").build();
    }
}
