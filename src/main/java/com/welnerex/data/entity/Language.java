/*
 * Language constants whose toString gives the lowercase name, such as EN to "en".
 */
package com.welnerex.data.entity;

public enum Language {
    EN, HR, DE;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
