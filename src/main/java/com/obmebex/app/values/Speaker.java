/*
 * Speaker preview holding id, name and photo, which createPreview sets; the class has no other
 * fields.
 */
package com.obmebex.app.values;

public class Speaker {
    public long id;
    public String name;
    public String photo;

    public static Speaker createPreview(long id, String name, String photo) {
        Speaker speaker = new Speaker();
        speaker.id = id;
        speaker.name = name;
        speaker.photo = photo;
        return speaker;
    }
}
