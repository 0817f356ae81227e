package org.jalrenor.access.client;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.access.client.model.ErrorsModel;
import org.jalrenor.common.JsonUtils;

/**
 * The Access server answered with an unsuccessful status code.
 */
public class AccessClientHttpException extends AccessClientException {
    /**
     * Any status the server sent; findOptional in AccessClientBaseImpl treats 404 as absent.
     */
    private final int statusCode;
    /**
     * Raw server text, kept apart from the exception message; it need not be JSON.
     */
    private final String serverMessage;

    public AccessClientHttpException(int statusCode, String message, String serverMessage) {
        super(message);
        this.statusCode = statusCode;
        this.serverMessage = serverMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return the server's error list, when the server message is an errors JSON document; null otherwise
     */
    @Nullable
    public ErrorsModel getErrorsModel() {
        // StringUtils.trim and startsWith both accept null, so a null server message gives null
        // here, not an exception.
        if (StringUtils.startsWith(StringUtils.trim(serverMessage), "{")) {
            try {
                return JsonUtils.getInstance().readValue(serverMessage, ErrorsModel.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
