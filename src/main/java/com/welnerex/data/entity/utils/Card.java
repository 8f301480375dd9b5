/*
 * Generic mutable holder with no logic. A list can carry any object type next to its title, and
 * the string id lets a fixed option be told apart without inspecting the object.
 */
package com.welnerex.data.entity.utils;

/**
 * A titled list item that carries the object it stands for; id names a fixed choice.
 */
public class Card<T> {

    private String id;

    private String title;

    private T object;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
