/*
 * Summary with an id, a title, a text and a restricted flag.
 */
package com.obmebex.app.values;

public class Summary {
    public long id;
    public String title;
    public String text;
    public boolean restricted;
}
