/*
 * Turns a DeployitException into a JAX-RS Response. The status comes from the exception class's
 * HttpResponseCodeResult annotation. The body is either the exception's entity serialized by
 * XStream or all its messages as plain text, which can be CDATA-wrapped per thread. A non-null
 * result from the inherited checkWhetherWeHideInternals replaces everything else; otherwise
 * diagnostic headers are added and the entity is sent as XML, or as the raw object when JSON is
 * requested.
 */
package com.torrotro.deployit;

import com.thoughtworks.xstream.XStream;
import com.torrotro.deployit.core.rest.resteasy.PathInterceptor;
import com.torrotro.deployit.engine.spi.exception.DeployitException;
import com.torrotro.deployit.engine.spi.exception.HttpResponseCodeResult;
import com.torrotro.deployit.service.validation.Validator;
import com.torrotro.xltype.serialization.xstream.XStreamReaderWriter;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Provider
@Component
public class DeployitExceptionMapper extends ClosingExceptionMapper<DeployitException> implements ExceptionMapper<DeployitException> {

    @Context
    private HttpServletRequest request;
    private XStream xStream;

    /**
     * Sets wrapping for the calling thread only, since the flag is held in a ThreadLocal.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void doCDataWrapping(boolean wrap) {
        doCDataWrapping.set(wrap);
    }

    @Autowired
    public DeployitExceptionMapper(final ServerConfiguration config) {
        // Uses the XStream instance configured by XStreamReaderWriter.
        this(XStreamReaderWriter.getConfiguredXStream(), config);
    }

    public DeployitExceptionMapper(XStream xStream, ServerConfiguration config) {
        super(config.isHideInternals());
        this.xStream = xStream;
    }

    private Object getJsonEntity(DeployitException exception) {
        // A validation failure whose entity is a collection is wrapped in ValidatedCis; the cast
        // assumes that collection is a List.
        if (exception instanceof Validator.ValidationsFailedException && exception.getEntity() instanceof Collection) {
            return new Validator.ValidatedCis((List) exception.getEntity());
        } else {
            return exception.getEntity();
        }
    }

    @Override
    public Response handleException(DeployitException exception) {
        logger.info("Intercepting DeployitException", exception);
        HttpResponseCodeResult annotation = exception.getClass().getAnnotation(HttpResponseCodeResult.class);
        // An exception class without the annotation maps to 500.
        int status = 500;
        if (annotation != null) status = annotation.statusCode();

        String content;
        if (exception.hasEntity()) {
            content = xStream.toXML(exception.getEntity());
        } else {
            content = Exceptions.getAllMessages(exception);
            Boolean wrap = doCDataWrapping.get();
            // An unset flag (null) means no wrapping.
            if (wrap != null && wrap) {
                // Any "]]>" would end the section early, so "a]]>b" becomes "<![CDATA[a___b]]>".
                content = "<![CDATA[" + content.replace("]]>", "___") + "]]>";
            }
        }
        // A non-null response from the base class is returned as is, without the headers below.
        Response resp = checkWhetherWeHideInternals(status, exception, content);
        if (resp != null) return resp;

        Response.ResponseBuilder response = Response.status(status);
        response.header("X-Deployit-Exception", "true");
        response.header("X-Exception-Type", exception.getClass().getName());
        response.header("X-Path", PathInterceptor.PATH.get());
        if (exception.hasEntity()) {
            // Only an exact "application/json" value in the Accept-Type header selects the JSON
            // entity.
            if ("application/json".equals(request.getHeader("Accept-Type"))) {
                response.entity(getJsonEntity(exception));
            } else {
                response.entity(content);
                response.type("application/xml");
            }
            response.header("X-Entity", "true");
        } else {
            response.entity(content);
            response.type("text/plain");
        }
        return response.build();
    }

    /**
     * Holds no value for a thread until doCDataWrapping is called on it.
     */
    private static ThreadLocal<Boolean> doCDataWrapping = new ThreadLocal<Boolean>();
}
