/*
 * Returns canned person data without touching storage. The list methods repeat one fixed person
 * from `createPerson`. The invitation actions report success without changing anything, the
 * friends list is always empty, and the friendship request yields null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class FixedPeopleRepository implements PeopleRepository {
    @Override
    public List<Person> fetchAll(int[] ids, int page) {
        // Ten copies of the same person, for any ids and page.
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchInvitations(int page) {
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchFriends(int page) {
        // An empty list, so friend screens built on this repository show nothing.
        return new ArrayList<>();
    }

    @Override
    public Person fetchDetails(int personId) {
        return createPerson();
    }

    @Override
    public boolean acceptInvitation(String personId) {
        // Both invitation actions return true without keeping any state, so a later
        // `fetchInvitations` still returns ten entries.
        return true;
    }

    @Override
    public boolean denyInvitation(int personId) {
        return true;
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userId, int senderId, String message) {
        // Returns null rather than a payload, so callers must check for null before reading a
        // result or message.
        return null;
    }

    //---------------------------------------------
    private List<Person> createListOfPeople(int number){
        List<Person> personList = new ArrayList<>();
        for(int i = 0; i< number; i++){
            personList.add(createPerson());
        }
        return personList;
    }

    private Person createPerson(){
        // Every person has id 1. Both boolean arguments are false, and the photo is the bundled
        // drawable addressed by an `android.resource` URI.
        return Person.create(
                1,
                "John Doe",
                "9999-8989",
                "john@mail.example",
                "Brogrammer",
                "android.resource://com.obmebex.brasit2018/" + R.drawable.person_photo,
                "Github",
                "Nashville",
                "",
                "",
                "",
                "",
                false,
                false,
                ""
        );
    }
}
