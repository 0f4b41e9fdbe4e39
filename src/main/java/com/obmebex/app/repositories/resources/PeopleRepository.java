/*
 * People listing by positions and page, invitations with accept or deny, friendship requests,
 * friends and one person's details; accepting takes a string id and denying an int.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

public interface PeopleRepository {
    List<Person> fetchAll(int[] positions, int page);
    List<Person> fetchInvitations(int page);
    boolean acceptInvitation(String userId);
    boolean denyInvitation(int userId);
    ResultWithMessagePayload requestFriendship(int senderId, int userId, String extendedMessage);
    List<Person> fetchFriends(int page);
    Person fetchDetails(int personId);
}
