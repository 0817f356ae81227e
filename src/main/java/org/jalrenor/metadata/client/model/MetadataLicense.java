/*
 * A license entry, a name and a url, listed under the licenses of packages and versions; Jackson
 * maps both fields by snake_case names.
 */
package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@NoArgsConstructor
@AllArgsConstructor
public class MetadataLicense {
    private String name;
    private String url;
}
