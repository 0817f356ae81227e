/*
 * Builds one alternation regex from wildcard include lists and decides whether repository keys
 * pass include and exclude patterns. getAllIncludesExtensionsRegex merges the content and archive
 * includes from ConfigProperties and passes them to getExtensionsRegex; keyAllowed checks excludes
 * before includes.
 */
package com.lorlerix.artifactory.plugin.common;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;

/**
 * Utils class for sca regex logic
 */
public class RegexHelper {
    private static final Logger logger = LoggerManager.getLogger();

    public static String getExtensionsRegex(List<String> includes) {

        StringBuilder includesRegexSB = new StringBuilder();

        // Each entry becomes a group with every * turned into .*, so ["*.jar", "*.zip"] yields
        // (.*.jar)|(.*.zip); an empty list makes the deleteCharAt(-1) below throw
        // StringIndexOutOfBoundsException.
        for (String includeRegex : includes) {
            includesRegexSB.append("(");
            includesRegexSB.append(includeRegex.replaceAll("\\*", ".*"));
            includesRegexSB.append(")");
            includesRegexSB.append("|");
        }

        // last "|" needs to be deleted
        includesRegexSB.deleteCharAt(includesRegexSB.length() -1);

        return includesRegexSB.toString();
    }

    public static String getAllIncludesExtensionsRegex() {
        List<String> allIncludes = Stream.of(
                ConfigProperties.getScaCronContentIncludes(),
                ConfigProperties.getScaCronArchiveIncludes()
        ).flatMap(Collection::stream).collect(Collectors.toList());

        return  getExtensionsRegex(allIncludes);
    }

    public static boolean keyAllowed(String key, List<Pattern> includes, List<Pattern> excludes){
        // An exclude match wins over any include, and an empty include list allows no key.
        if(matches(key, excludes)) {
           return false;
        }

        return matches(key, includes);
    }

    private static boolean matches(String s, List<Pattern> patterns){
        for (Pattern p : patterns){
            // matches() requires the whole key to match, not just a substring of it.
            if(p.matcher(s).matches()){
                return true;
            }
        }
        return false;
    }
}
