/*
 * Unchecked exception carrying an optional payload object alongside message and cause; hasEntity
 * is true only when a non-null entity was passed.
 */
package com.torrotro.deployit.engine.spi.exception;

public class DeployitException extends RuntimeException {

    private final Object entity;

    public DeployitException(String message, Throwable cause, Object entity) {
        super(message, cause);
        this.entity = entity;
    }

    public Object getEntity() {
        return entity;
    }

    public boolean hasEntity() {
        return entity != null;
    }
}
