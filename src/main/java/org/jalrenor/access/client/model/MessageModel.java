package org.jalrenor.access.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A message of the Access server: a code (e.g. OK, NOT_FOUND), a message and an optional detail.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageModel {
    /**
     * Unknown JSON fields are ignored, so extra server fields do not stop parsing.
     */
    private String code;
    private String message;
    private String detail;
}
