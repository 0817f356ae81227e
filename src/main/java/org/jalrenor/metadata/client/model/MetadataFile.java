/*
 * Data holder for one file's metadata; Lombok @Data supplies accessors, equals and toString, and
 * Jackson reads and writes each field under its snake_case name.
 */
package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;

import java.util.List;

@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class MetadataFile implements MetadataEntity{
    private String name;
    private String sha1;
    private String sha256;
    private String md5;
    private long length;
    private String arch;
    private String dist;
    /**
     * Jackson maps this field to the key mime_type.
     */
    private String mimeType;
    private List<MetadataQualifierEntity> qualifiers;
    private boolean lead;
}
