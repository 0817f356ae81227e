/*
 * Blocks a caller until an Access server ping succeeds, retrying through the shared retry helper.
 * Each attempt calls ping on the client. An AccessClientException is turned into a RetryException
 * carrying a readable message, and any other failure is left as it is. The retry count comes from
 * the system client's startup ping setting.
 */
package org.jalrenor.access.client;

import static io.vavr.API.$;
import static io.vavr.API.Case;
import static io.vavr.Predicates.instanceOf;
import static java.lang.String.format;
import static java.util.stream.Collectors.joining;
import static org.jalrenor.common.ExecutionUtils.retry;
import static org.slf4j.event.Level.INFO;

import io.vavr.control.Try;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.jalrenor.access.client.model.ErrorsModel;
import org.jalrenor.access.client.model.MessageModel;
import org.jalrenor.common.ExecutionUtils.RetryOptions;
import org.jalrenor.common.RetryException;
import org.jalrenor.common.Retryable;

@Slf4j
class AccessServerStartupValidator {
    private static final String BAD_GATEWAY_ERROR = "Error while trying to connect to service registry (Bad Gateway). Please review router request log for additional information.";
    private static final String ROUTER_CONNECTION_FAILURE = "Error while trying to connect to local router at address '%s': %s";

    private final AccessClient accessClient;

    AccessServerStartupValidator(AccessClient accessClient) {
        this.accessClient = accessClient;
    }

    /**
     * Verifies that the Access is available and can be successfully pinged after startup.
     * Blocks the caller until the ping is successful.
     *
     * @throws InterruptedException In case the waiting thread was interrupted.
     * @throws ExecutionException In case the execution failed according to the retry options.
     */
    @SneakyThrows({InterruptedException.class, ExecutionException.class})
    void waitForServer() {
        // get() blocks until the retry future completes. @SneakyThrows rethrows its checked
        // exceptions without declaring them.
        executeWithRetries(this::pingAccess).get();
        log.debug("Cluster join: Successfully pinged service registry");
    }

    /**
     * Only AccessClientException failures are mapped. get() rethrows the failure, converted or
     * not, and returns null on success to fit Retryable.
     */
    private Void pingAccess() {
        return Try.run(accessClient::ping)
                .mapFailure(Case($(instanceOf(AccessClientException.class)), this::convertToRetryException))
                .get();
    }

    private RetryException convertToRetryException(AccessClientException e) {
        String error = e instanceof AccessClientHttpException ?
                buildHttpErrorMessage((AccessClientHttpException) e) :
                format(ROUTER_CONNECTION_FAILURE,
                        accessClient.getAccessServerUrl(),
                        Optional.ofNullable(e.getCause()).map(Throwable::getMessage).orElse(""));

        return new RetryException(error, e);
    }

    private String buildHttpErrorMessage(AccessClientHttpException e) {
        // A 502 response always yields the fixed bad-gateway text, and any error bodies are
        // ignored.
        return e.getStatusCode() == HttpStatus.SC_BAD_GATEWAY ? BAD_GATEWAY_ERROR : aggregateHttpErrors(e.getErrorsModel());
    }

    /**
     * Joins the non-blank messages, so the messages "a", "" and "b" become "a, b". A null model
     * yields "".
     */
    private String aggregateHttpErrors(ErrorsModel errors) {
        return Optional.ofNullable(errors)
                .map(errorsModel ->
                        errorsModel.getErrors().stream()
                                .map(MessageModel::getMessage)
                                .filter(StringUtils::isNotBlank)
                                .collect(joining(", "))).orElse("");
    }

    private CompletableFuture executeWithRetries(Retryable retryableFunc) {
        // The retry count is read from system() each time this runs. The log templates contain
        // ${RETRY} and ${ERROR} placeholders for the retry helper to fill.
        RetryOptions retryOptions = RetryOptions.builder()
                .numberOfRetries(accessClient.system().getStartupPingRetries())
                .bulkExceptionReportSize(5)
                .retryLog("Cluster join: Retry ${RETRY}: Service registry ping failed, will retry. ${ERROR}")
                .failedLog("Cluster join: Service registry ping failed; ${ERROR}")
                .logLevel(INFO)
                .build();
        return retry(retryableFunc, retryOptions);
    }
}
