/*
 * Mutable person record with profile texts, friend and invited flags and a chatId, all set by
 * create from its arguments in field order.
 */
package com.obmebex.app.values;

public class Person {
    public int id;
    public String name, phone, email, role, photo, company, city, description, facebook, twitter, linkedin;
    public boolean friend, invited;
    public String chatId;

    /**
     * create does no checks: null strings are stored as given, and because there is no shorter
     * factory, every field has to be passed explicitly.
     */
    public static Person create(int id, String name, String phone, String email, String role, String photo,
            String company, String city, String description, String facebook, String twitter, String linkedin,
            boolean friend, boolean invited, String chatId) {
        Person person = new Person();
        person.id = id;
        person.name = name;
        person.phone = phone;
        person.email = email;
        person.role = role;
        person.photo = photo;
        person.company = company;
        person.city = city;
        person.description = description;
        person.facebook = facebook;
        person.twitter = twitter;
        person.linkedin = linkedin;
        person.friend = friend;
        person.invited = invited;
        person.chatId = chatId;
        return person;
    }
}
