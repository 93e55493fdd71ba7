/*
 * Starts a StringBuilder seeded with a given head string, for callers to append to.
 */
package com.github.ralmelia.spider.merge.builder;

public class ResultBuilder {

    /**
     * A new builder that holds the string, so callers can append to it.
     */
    public static StringBuilder build(String head) {
        return new StringBuilder(head);
    }
}
