/*
 * Converts protobuf resource types and actions to the common enums with a name-for-name switch.
 * Null input, UNRECOGNIZED and the NO_ placeholders give null. Any constant not listed throws
 * IllegalArgumentException, so a value added to a generated enum without a matching case fails
 * when it is converted.
 */
package org.jalrenor.access.client.permission;

import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;

public class GrpcPermissionsEnumsMapperImpl implements GrpcPermissionsEnumsMapper {
    @Override
    public ResourceType toResourceType(org.jalrenor.access.proto.generated.ResourceType generatedResourceType) {
        // Null input returns null before the switch, as ALWAYS null checking requires.
        if ( generatedResourceType == null ) {
            return null;
        }

        ResourceType resourceType;

        // For example, BUILD gives ResourceType.BUILD, while NO_RESOURCE_TYPE gives null.
        switch ( generatedResourceType ) {
            case UNRECOGNIZED: resourceType = null;
            break;
            case NO_RESOURCE_TYPE: resourceType = null;
            break;
            case REPO: resourceType = ResourceType.REPO;
            break;
            case BUILD: resourceType = ResourceType.BUILD;
            break;
            case RELEASE_BUNDLE: resourceType = ResourceType.RELEASE_BUNDLE;
            break;
            case DESTINATION: resourceType = ResourceType.DESTINATION;
            break;
            case POLICY: resourceType = ResourceType.POLICY;
            break;
            case PIPELINE_SOURCE: resourceType = ResourceType.PIPELINE_SOURCE;
            break;
            case PIPELINE_INTEGRATION: resourceType = ResourceType.PIPELINE_INTEGRATION;
            break;
            case PIPELINE_NODE_POOL: resourceType = ResourceType.PIPELINE_NODE_POOL;
            break;
            // Reached only for a generated constant that has no case above.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + generatedResourceType );
        }

        return resourceType;
    }

    @Override
    public Action toAction(org.jalrenor.access.proto.generated.Action generatedAction) {
        // Same null guard as for resource types.
        if ( generatedAction == null ) {
            return null;
        }

        Action mapped;

        // For example, MANAGE_XRAY_MD gives Action.MANAGE_XRAY_MD, and NO_ACTION gives null.
        switch ( generatedAction ) {
            case UNRECOGNIZED: mapped = null;
            break;
            case NO_ACTION: mapped = null;
            break;
            case READ: mapped = Action.READ;
            break;
            case ANNOTATE: mapped = Action.ANNOTATE;
            break;
            case DEPLOY: mapped = Action.DEPLOY;
            break;
            case DELETE: mapped = Action.DELETE;
            break;
            case MANAGE: mapped = Action.MANAGE;
            break;
            case MANAGE_XRAY_MD: mapped = Action.MANAGE_XRAY_MD;
            break;
            case MANAGE_WATCHES: mapped = Action.MANAGE_WATCHES;
            break;
            case DISTRIBUTE: mapped = Action.DISTRIBUTE;
            break;
            case MANAGE_POLICIES: mapped = Action.MANAGE_POLICIES;
            break;
            case TRIGGER: mapped = Action.TRIGGER;
            break;
            // Reached only for a generated action constant that has no case above.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + generatedAction );
        }

        return mapped;
    }
}
