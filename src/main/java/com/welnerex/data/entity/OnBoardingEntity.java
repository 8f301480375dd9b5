/*
 * Immutable pair set only in the constructor. There are no setters, so an option's display name
 * and its code cannot drift apart after creation.
 */
package com.welnerex.data.entity;

/**
 * A choice offered during onboarding: a language or a theme, shown by name and stored by code.
 */
public class OnBoardingEntity {

    private final String name;

    private final String code;

    public OnBoardingEntity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
