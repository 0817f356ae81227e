/*
 * Request options for what a support bundle includes, mapped to snake_case JSON with unknown
 * fields ignored. Jackson builds the object through the no-args constructor, so any field missing
 * from the JSON keeps its default, and by default every section is included.
 */
package org.jalrenor.support.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;

import java.time.LocalDate;

import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class SupportBundleParameters {
    private boolean configuration = true;
    private boolean system = true;
    /**
     * Nested sections start as non-null objects, so a request that leaves out logs or thread_dump
     * still gets their defaults.
     */
    private Logs logs = new Logs();
    private ThreadDump threadDump = new ThreadDump();

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    public static class Logs {
        private boolean include = true;

        @JsonSerialize(using = ToStringSerializer.class)
        @JsonDeserialize(using = LocalDateDeserializer.class)
        private LocalDate startDate = LocalDate.now().minusDays(1);

        @JsonSerialize(using = ToStringSerializer.class)
        @JsonDeserialize(using = LocalDateDeserializer.class)
        private LocalDate endDate = LocalDate.now();
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    public static class ThreadDump {
        @Min(0)
        private int count = 1;
        @Min(0)
        private long interval = 0L;
    }
}
