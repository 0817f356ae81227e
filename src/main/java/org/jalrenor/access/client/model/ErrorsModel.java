package org.jalrenor.access.client.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Error body of the Access server: {"errors": [{code, message, detail}, ...]}.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorsModel {
    /**
     * Starts empty, so a document without "errors" gives an empty list, not null.
     */
    private List<MessageModel> errors = new ArrayList<>();
}
