/*
 * Fetches paged lists of people, invitations and friends, plus one person's details, and sends
 * friendship requests and invitation replies. Each call is authorized with the token stored in the
 * shared user preferences. fetchAll picks the filtered or unfiltered endpoint depending on whether
 * any position ids were given. A network error becomes an empty list, false, null or a payload
 * with a fixed message.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements
PeopleRepository {

	/**
	 * positions must be non-null, and an empty array selects the unfiltered listing. Only
	 * RetrofitError is caught, and the two helpers do not catch it, so their network errors land
	 * here.
	 */
	@Override
	public List<Person> fetchAll(int[] positions, int page) {
		try {
			return (positions.length == 0) ? 
					fetchUnfilteredUsers(page) : 
						fetchFilteredUsers(positions, page);

		} catch (RetrofitError e) {
			return new ArrayList<Person>();
		}

	}

	private List<Person> fetchFilteredUsers(final int[] positions, int page) {
		// Arrays.toString turns {3, 7, 12} into "[3, 7, 12]", and the regex strips the brackets
		// and spaces, so the server receives "3,7,12".
		return SinnapseApi.getServices(false).fetchPersonsFiltered(
				new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
				96, 
				Arrays.toString(positions).replaceAll("[\\[\\]\\ ]", ""),
				page)
				.getPersons();
	}

	private List<Person> fetchUnfilteredUsers(int page) {
		return SinnapseApi.getServices(false).fetchPersons(
				new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
				96, page)
				.getPersons();
	}

	@Override
	public List<Person> fetchInvitations(int page) {
		try {
			return SinnapseApi.getServices(false).fetchInvitations(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					96, page)
					.getPersons();
		} catch (RetrofitError e) {
			return new ArrayList<Person>();
		}

	}

	@Override
	public boolean acceptInvitation(String userId) {
		try {
			// Sent through getServices(true) with the "chat-acceptfriend" action name; the user id
			// travels as a String here, while denyInvitation takes an int.
			return SinnapseApi.getServices(true).acceptInvitation(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"chat-acceptfriend", 
					96, 
					userId)
					.isResult();
		} catch (RetrofitError e) {
			return false;
		}

	}

	@Override
	public boolean denyInvitation(int userId) {
		try {
			// The reply goes in an InvitationActionPayload body; false stands for both a refusal
			// and a network error.
			return SinnapseApi.getServices(false).denyInvitation(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					96, 
					new InvitationActionPayload(userId))
					.isResult();
		} catch (RetrofitError e) {
			return false;
		}

	}

	@Override
	public ResultWithMessagePayload requestFriendship(int senderId,	int userId, String extendedMessage) {
		try {
			return SinnapseApi.getServices(true).requestFriendship(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"chat-addfriend", 
					96, 
					senderId, 
					userId, 
					extendedMessage);
		} catch (RetrofitError e) {
			// On a network error the caller still gets a payload, built with 0 and a fixed
			// Portuguese message it can show to the user, instead of null.
			return new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
		}

	}

	@Override
	public List<Person> fetchFriends(int page) {
		try {
			return SinnapseApi.getServices(false).fetchFriends(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
					96, page)
					.getPersons();
		} catch (RetrofitError e) {
			return new ArrayList<Person>();
		}
	}

	@Override
	public Person fetchDetails(int personId) {
		try {
			// The response is converted with toPerson, and the method returns null on a network
			// error.
			return SinnapseApi.getServices(false).fetchPersonDetails(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
					96,
					personId)
					.toPerson();
		} catch (RetrofitError e) {
			return null;
		}	
	}

}
