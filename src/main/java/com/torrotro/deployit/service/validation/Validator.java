/*
 * Holds validation types: a failed-validation exception annotated with status 400 whose entity is
 * the list of offending items, and a holder wrapping such a list.
 */
package com.torrotro.deployit.service.validation;

import com.torrotro.deployit.engine.spi.exception.DeployitException;
import com.torrotro.deployit.engine.spi.exception.HttpResponseCodeResult;

import java.util.List;

public class Validator {

    @HttpResponseCodeResult(statusCode = 400)
    public static class ValidationsFailedException extends DeployitException {
        public ValidationsFailedException(List<?> cis) {
            // There is no cause, and the list becomes the entity, so hasEntity is true whenever
            // the list is non-null.
            super("Validation failed", null, cis);
        }
    }

    public static class ValidatedCis {
        public final List<?> cis;

        public ValidatedCis(List<?> cis) {
            this.cis = cis;
        }
    }
}
