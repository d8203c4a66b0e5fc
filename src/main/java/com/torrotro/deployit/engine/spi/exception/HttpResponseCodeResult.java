/*
 * Runtime-retained annotation on exception classes naming an HTTP status, readable by reflection.
 */
package com.torrotro.deployit.engine.spi.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponseCodeResult {
    int statusCode();
}
