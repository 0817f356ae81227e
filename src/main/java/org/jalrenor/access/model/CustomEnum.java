package org.jalrenor.access.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.annotation.Nonnull;

/**
 * Enum-like API type identified by its name.
 */
@JsonSerialize(using = CustomEnumSerializer.class)
public interface CustomEnum {

    /**
     * The name is what the custom serializer writes out, so it must never be null.
     */
    @Nonnull
    String getName();
}
