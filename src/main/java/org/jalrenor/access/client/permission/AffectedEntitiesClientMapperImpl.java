/*
 * Maps by hand. A null response gives null. Otherwise the three protobuf string lists are copied
 * into new ArrayLists, the protobuf type enum is translated constant by constant to the common
 * AffectedEntitiesType, and the model is built.
 */
package org.jalrenor.access.client.permission;

import java.util.ArrayList;

import org.jalrenor.access.common.AffectedEntitiesType;
import org.jalrenor.access.proto.generated.AffectedEntitiesResponse;

/**
 * Written in the form of the MapStruct output (the processor is not run).
 */
public class AffectedEntitiesClientMapperImpl implements AffectedEntitiesClientMapper {

    @Override
    public GrpcAffectedEntitiesResponseImpl map(AffectedEntitiesResponse response) {
        if ( response == null ) {
            return null;
        }

        GrpcAffectedEntitiesResponseImpl.GrpcAffectedEntitiesResponseImplBuilder grpcAffectedEntitiesResponseImpl = GrpcAffectedEntitiesResponseImpl.builder();

        // Copying into a new ArrayList gives the model its own list, separate from the one the
        // protobuf message holds.
        grpcAffectedEntitiesResponseImpl.permissionIds( new ArrayList<String>( response.getPermissionIdsList() ) );
        grpcAffectedEntitiesResponseImpl.userNames( new ArrayList<String>( response.getUserNamesList() ) );
        grpcAffectedEntitiesResponseImpl.groupNames( new ArrayList<String>( response.getGroupNamesList() ) );
        grpcAffectedEntitiesResponseImpl.type( affectedEntitiesTypeToAffectedEntitiesType( response.getType() ) );

        return grpcAffectedEntitiesResponseImpl.build();
    }

    /**
     * Each known constant maps to the common constant of the same name; UNRECOGNIZED, which
     * protobuf uses for enum values the generated code does not know, becomes null instead of
     * failing.
     */
    protected AffectedEntitiesType affectedEntitiesTypeToAffectedEntitiesType(org.jalrenor.access.proto.generated.AffectedEntitiesType affectedEntitiesType) {
        if ( affectedEntitiesType == null ) {
            return null;
        }

        AffectedEntitiesType affectedEntitiesType1;

        switch ( affectedEntitiesType ) {
            case FULL_INVALIDATION: affectedEntitiesType1 = AffectedEntitiesType.FULL_INVALIDATION;
            break;
            case PARTIAL: affectedEntitiesType1 = AffectedEntitiesType.PARTIAL;
            break;
            case UNRECOGNIZED: affectedEntitiesType1 = null;
            break;
            // Reached only if the protobuf enum has a constant not listed above; mapping such a
            // message throws IllegalArgumentException.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + affectedEntitiesType );
        }

        return affectedEntitiesType1;
    }
}
