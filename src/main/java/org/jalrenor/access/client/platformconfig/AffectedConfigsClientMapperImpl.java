/*
 * Turns an AffectedConfigsResponse into an immutable AffectedConfigsModelImpl. A null input gives
 * null. The update type is translated constant by constant, and the key and configuration strings
 * are copied only when non-null.
 */
package org.jalrenor.access.client.platformconfig;

import org.jalrenor.access.common.PlatformConfigUpdateType;
import org.jalrenor.access.proto.generated.AffectedConfigsResponse;

/**
 * Written in the form of the MapStruct output (the processor is not run).
 */
public class AffectedConfigsClientMapperImpl implements AffectedConfigsClientMapper {

    @Override
    public AffectedConfigsModelImpl map(AffectedConfigsResponse response) {
        if ( response == null ) {
            return null;
        }

        AffectedConfigsModelImpl.AffectedConfigsModelImplBuilder affectedConfigsModelImpl = AffectedConfigsModelImpl.builder();

        affectedConfigsModelImpl.type( platformConfigUpdateTypeToPlatformConfigUpdateType( response.getType() ) );
        // When a getter returns null, the builder field keeps its default of null.
        if ( response.getConfigKey() != null ) {
            affectedConfigsModelImpl.configKey( response.getConfigKey() );
        }
        if ( response.getConfiguration() != null ) {
            affectedConfigsModelImpl.configuration( response.getConfiguration() );
        }

        return affectedConfigsModelImpl.build();
    }

    /**
     * UNRECOGNIZED maps to a null type, and isFullInvalidationEvent on the resulting model is then
     * false.
     */
    protected PlatformConfigUpdateType platformConfigUpdateTypeToPlatformConfigUpdateType(org.jalrenor.access.proto.generated.PlatformConfigUpdateType platformConfigUpdateType) {
        if ( platformConfigUpdateType == null ) {
            return null;
        }

        PlatformConfigUpdateType platformConfigUpdateType1;

        switch ( platformConfigUpdateType ) {
            case UPDATE: platformConfigUpdateType1 = PlatformConfigUpdateType.UPDATE;
            break;
            case DELETE: platformConfigUpdateType1 = PlatformConfigUpdateType.DELETE;
            break;
            case FULL_INVALIDATION: platformConfigUpdateType1 = PlatformConfigUpdateType.FULL_INVALIDATION;
            break;
            case UNRECOGNIZED: platformConfigUpdateType1 = null;
            break;
            // Any constant not listed above throws, so a type added to the protobuf enum but not
            // handled here makes mapping fail.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + platformConfigUpdateType );
        }

        return platformConfigUpdateType1;
    }
}
