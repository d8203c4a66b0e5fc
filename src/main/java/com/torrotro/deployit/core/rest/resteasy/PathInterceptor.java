/*
 * Request filter that stores each request's URI path in a thread-local, so later code on the same
 * request thread can read it without the request context.
 */
package com.torrotro.deployit.core.rest.resteasy;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

import org.springframework.stereotype.Component;

@Provider
@Component
public class PathInterceptor implements ContainerRequestFilter {

    public static final ThreadLocal<String> PATH = new ThreadLocal<>();

    @Override
    public void filter(ContainerRequestContext requestContext) {
        PATH.set(requestContext.getUriInfo().getPath());
    }
}
