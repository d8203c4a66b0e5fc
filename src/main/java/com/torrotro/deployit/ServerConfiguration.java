/*
 * Spring bean exposing the hide.internals property, which defaults to false when unset, so
 * exception mappers can decide whether to mask 5xx details.
 */
package com.torrotro.deployit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ServerConfiguration {

    private final boolean hideInternals;

    public ServerConfiguration(@Value("${hide.internals:false}") boolean hideInternals) {
        this.hideInternals = hideInternals;
    }

    public boolean isHideInternals() {
        return hideInternals;
    }
}
