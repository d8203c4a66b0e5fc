/*
 * Test Spring Boot app with one resource whose GET always throws: a validation failure when any ci
 * query values are given, and otherwise a DeployitException named after the path segment with a
 * fixed cause.
 */
package com.torrotro.deployit;

import com.torrotro.deployit.engine.spi.exception.DeployitException;
import com.torrotro.deployit.service.validation.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;

@SpringBootApplication
public class Example {

    public static void main(String[] args) {
        SpringApplication.run(Example.class, args);
    }

    @Component
    @Path("/{message}")
    public static class Resource {
        @GET
        @Produces("application/json")
        public void fail(@PathParam("message") String message, @QueryParam("cdata") boolean cdata, @QueryParam("ci") List<String> cis) {
            // Passes this request's cdata flag to the mapper before either throw, so it applies to
            // the error reply.
            DeployitExceptionMapper.doCDataWrapping(cdata);
            // Copies the query values into a new ArrayList that becomes the exception entity.
            if (!cis.isEmpty()) throw new Validator.ValidationsFailedException(new ArrayList<>(cis));
            throw new DeployitException(message, new Exception("cause"), null);
        }
    }
}
