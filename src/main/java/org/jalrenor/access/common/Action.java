/*
 * Enumerates permission actions, each tied to a lowercase code. Jackson writes that code through
 * getCode and reads it back through fromCode, so JSON carries the codes and not the constant
 * names.
 */
package org.jalrenor.access.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import org.jalrenor.access.util.EnumUtils;
import org.jalrenor.common.config.diff.GenerateDiffFunction;

/**
 * An action a permission grants on a resource. Written in JSON by its code.
 */
@GenerateDiffFunction
public enum Action {
    READ("read"),
    ANNOTATE("annotate"),
    DEPLOY("deploy"),
    DELETE("delete"),
    MANAGE("manage"),
    MANAGE_XRAY_MD("manage_xray_md"),
    MANAGE_WATCHES("manage_watches"),
    DISTRIBUTE("distribute"),
    MANAGE_POLICIES("manage_policies"),
    TRIGGER("trigger");

    /**
     * The wire code; the constructor stores each constant's code unchanged.
     */
    private final String code;

    Action(String code) {
        this.code = code;
    }

    @JsonValue
    public String getCode() {
        return code;
    }

    @JsonCreator
    public static Action fromCode(String code) {
        // Compares the code with getCode of each constant through EnumUtils, which also decides
        // what an unknown code gives.
        return EnumUtils.fromValue(values(), code, Action::getCode);
    }
}
