/*
 * Robolectric tests that call the production repositories directly while an EventServer runs, then
 * read UserPrefs or the server to see what each call left behind. Tokens, friendships, chats,
 * ratings and codes live only in the EventServer instance, which is recreated for every test, so
 * each test starts from the data file with nobody signed in. Tests that need an account call
 * signIn first, and they rely on a later signIn switching the account the repositories act for.
 * signIn is static so that AppTest can reuse it.
 */
package com.obmebex.app;

import android.graphics.Bitmap;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.fixed.*;
import com.obmebex.app.repositories.production.*;
import com.obmebex.app.values.*;
import com.obmebex.stub.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** Each repository job through the production repositories, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    EventServer server;
    UserPrefs_ prefs;

    @Before
    public void start() throws Exception {
        server = new EventServer();
        // Preferences are opened on the application instance, the same store the repositories
        // write the signed-in user into.
        prefs = new UserPrefs_(ObmebexApplication_.getInstance());
    }

    @After
    public void stop() {
        // The server's port is fixed at 8765, so each test's server must be stopped before the
        // next one starts.
        server.stop();
    }

    static AuthenticationResponsePayload signIn(String email, String password) {
        return new ProductionLoginRepository().loginViaEmail(email, password);
    }

    @Test
    public void login() {
        ProductionLoginRepository login = new ProductionLoginRepository();
        // The user JSON stored in prefs comes from the server's auth, which removes password and
        // image before sending the user.
        assertTrue(signIn("ana@example.com", "ana123").wasSuccess());
        assertEquals(1, (int) prefs.userId().get());
        assertTrue(prefs.hasPosition().get());
        assertTrue(prefs.userObject().get().contains("Ana Lima"));

        // The social tokens are keys looked up in the server's facebook and linkedin tables;
        // loginViaFacebook reports an int status while loginViaLinkedin reports a boolean.
        assertEquals(1, login.loginViaFacebook("fb-ana"));
        assertTrue(login.loginViaLinkedin("li-davi"));
        // The LinkedIn account is user 4 with no position yet, which is why savePosition is then
        // expected to turn hasPosition on.
        assertEquals(4, (int) prefs.userId().get());
        assertFalse(prefs.hasPosition().get());
        assertEquals("Gestor", login.loadPositions().get(1).name);
        assertTrue(login.savePosition(login.loadPositions().get(1)));
        assertTrue(prefs.hasPosition().get());

        // Eva becomes user 5 because the server numbers a new account as the highest existing id
        // plus one, and the highest id here is 4.
        assertTrue(login.registerNewUser("Eva", "eva@example.com", "eva123").wasSuccess());
        assertEquals(5, (int) prefs.userId().get());
        // The server's missing-field check uses isBlank, so a name made of one space is reported
        // as missing.
        assertArrayEquals(new String[]{"name"}, login.registerNewUser(" ", "x@example.com", "x").getMissingFields());
        // The duplicate check compares emails without regard to case, so reusing Eva's address is
        // refused whatever the password is.
        assertEquals("E-mail já cadastrado", login.registerNewUser("Eva", "eva@example.com", "e").getError());
        // The server answers result 1 only for an email that belongs to an existing user, and 0
        // for any other.
        assertTrue(login.requestNewPassword("bruno@example.com"));
        assertFalse(login.requestNewPassword("nobody@example.com"));

        // The server accepts a code only when the summary has one and it matches exactly; the test
        // expects ABS2018 to match summary 2.
        assertFalse(login.checkCode(2, "WRONG", "abs").success);
        assertTrue(login.checkCode(2, "ABS2018", "abs").success);
        assertTrue(login.getRestrictedAccessText().text.startsWith("Este conteúdo"));
    }

    @Test
    public void people() {
        signIn("ana@example.com", "ana123");
        ProductionPeopleRepository people = new ProductionPeopleRepository();
        // An empty position array is expected to reach the server as an empty filter, which
        // matches any position, so everyone except Ana comes back, ten per page at most.
        assertEquals(2, people.fetchAll(new int[0], 0).size());
        // With positions given, only users whose position object has one of those ids are kept.
        List<Person> managers = people.fetchAll(new int[]{2}, 0);
        assertEquals("Bruno Costa", managers.get(0).name);
        assertEquals(1, managers.size());
        // These requests record "1>2" and "1>3" on the server, and a person is shown as invited
        // when the viewer has a pending request to them.
        assertTrue(people.requestFriendship(1, 2, "Oi").isResult());
        people.requestFriendship(1, 3, "Oi");
        assertTrue(people.fetchDetails(2).invited);

        // After switching to Bruno, the invitation list holds every user u with a pending "u>2"
        // request, which is Ana.
        signIn("bruno@example.com", "bruno123");
        assertEquals("Ana Lima", people.fetchInvitations(0).get(0).name);
        // Accepting removes "1>2" and adds the friendship "1-2", so the deny that follows finds no
        // request and fails.
        assertTrue(people.acceptInvitation("1"));
        assertFalse(people.denyInvitation(1));
        assertEquals("Ana Lima", people.fetchFriends(0).get(0).name);
        // The server refuses a friend request between people who are already friends, answering
        // result 0.
        assertEquals(0, people.requestFriendship(2, 1, "Oi").result);

        signIn("celia@example.com", "celia123");
        // Célia still holds Ana's "1>3" request, so denying it succeeds once, leaves no
        // invitations and forms no friendship.
        assertTrue(people.denyInvitation(1));
        assertTrue(people.fetchInvitations(0).isEmpty());
        assertTrue(people.fetchFriends(0).isEmpty());
    }

    @Test
    public void profile() {
        signIn("ana@example.com", "ana123");
        // A 2x2 bitmap is enough to give editProfile an image to upload.
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The server copies every posted field except userId into the stored user, which is why
        // role and image can be read back from server.user(1) below.
        assertTrue(new ProductionProfileRepository().editProfile("Ana L.", "9999", "ana@example.com", "123",
                1, "CTO", "Sobre", "Acme", "fb", "tw", photo));
        assertTrue(prefs.userObject().get().contains("Ana L."));
        assertEquals("CTO", server.user(1).get("role").getAsString());
        // The server removes image from every user it sends out, so the upload can only be checked
        // on the server's own copy.
        assertTrue(server.user(1).getAsJsonArray("image").size() > 0);
    }

    @Test
    public void chat() {
        signIn("ana@example.com", "ana123");
        ProductionChatRepository chat = new ProductionChatRepository();
        // Chats are keyed by pair, smaller id first, so Ana (1) writing to 2 lands under "1-2"
        // whichever side sends.
        assertTrue(chat.sendMessage("Olá", "2", 96, "Ana Lima"));
        assertEquals("1-2", chat.getChatsToken().get(0).chatId);
        assertEquals("Bruno Costa", chat.getChatsToken().get(0).name);
        assertEquals("Olá", chat.loadMessages("1-2", 0).get(0).text);
        // Pages hold ten messages, so page 1 of a chat with one message starts at index 10 and is
        // empty.
        assertTrue(chat.loadMessages("1-2", 1).isEmpty());

        // Before user 2 has a push token the server answers result 0 and queues nothing; after
        // sendToken the same push is queued as "senderName: message".
        chat.sendPush("2", "96", "Ana Lima", "Olá");
        assertNull(server.pushes.get("2"));
        chat.sendToken("2", "push-2");
        chat.sendPush("2", "96", "Ana Lima", "Olá");
        assertEquals(List.of("Ana Lima: Olá"), server.pushes.get("2"));
    }

    @Test
    public void sessionsAndSummaries() {
        signIn("ana@example.com", "ana123");
        ProductionSessionRepository sessions = new ProductionSessionRepository();
        // The server returns only venues that have at least one session, and it expands each
        // session's speakerIds into full speaker objects.
        List<Venue> venues = sessions.fetchAll();
        assertEquals(2, venues.get(0).sessions.size());
        assertEquals("Carla Souza", venues.get(0).sessions.get(0).speakers.get(0).name);
        assertEquals(2, sessions.fetchDetails(3).speakers.size());
        // The average covers every rating whose key starts with "session:3:"; with Ana's 4 as the
        // only vote it is 4.0.
        assertEquals(4f, sessions.ratingSession(1, 3, 4).average, 0);
        assertEquals(4, sessions.getRating(1, 3).rating);
        // A rating outside 1 to 5 gets a 400 answer, which the test expects to come out as null.
        assertNull(sessions.ratingSession(1, 3, 9));

        ProductionSummaryRepository summaries = new ProductionSummaryRepository();
        // A summary is sent as restricted when its data entry has a code, and the code itself is
        // removed from what is sent.
        assertTrue(summaries.fetchAll(0).get(1).restricted);
        assertEquals("Resumo aberto", summaries.fetchDetails(1).title);
        // Summary 1 has no code and opens for anyone, while summary 2 opens only for users whose
        // code was accepted.
        assertTrue(summaries.checkRestrictedAccess(1, "").access);
        assertFalse(summaries.checkRestrictedAccess(2, "").access);
        // Accepted codes live only in this server instance, so the code has to be checked again in
        // this test before summary 2 opens.
        new ProductionLoginRepository().checkCode(2, "ABS2018", "abs");
        assertTrue(summaries.checkRestrictedAccess(2, "").access);
        assertTrue(summaries.ratingSummary(1, 2, 5).success);
        assertEquals(5, summaries.getRatingSummary(1, 2).rating);
        // User 2 never rated summary 2, so the server's default rating of 0 comes back.
        assertEquals(0, summaries.getRatingSummary(2, 2).rating);
    }

    @Test
    public void speakersExhibitorsAndCategories() {
        // No signIn here: the speaker, sponsor, exhibitor and category endpoints on the server
        // answer without looking at the token.
        assertEquals("Diego Ramos", new ProductionSpeakerRepository().fetchAll(0).get(1).name);
        assertEquals("Carla Souza", new ProductionSpeakerRepository().fetchDetails(1).name);
        // Sponsors are the exhibitors whose data entry has sponsor set to true.
        assertEquals(1, new ProductionSponsorRepository().fetchAll(0).size());
        assertEquals("Acme Software", new ProductionSponsorRepository().fetchDetails(1).name);

        ProductionExhibitorRepository exhibitors = new ProductionExhibitorRepository();
        assertEquals(3, exhibitors.fetchAll(0).size());
        // With a category given, the server slices the matching exhibitors from a start offset
        // instead of from a page number.
        assertEquals("Nuvem Dados", exhibitors.fetchFiltered("10", 1).get(0).name);
        assertEquals("Hardware", exhibitors.fetchBussinessCategories().get(1).name);
        assertEquals("Recife", exhibitors.fetchDetails(2).city);

        ProductionCategoriesRepository categories = new ProductionCategoriesRepository();
        assertEquals("2", categories.fetchCategories(96).eventCategories[1].categoryId);
        // Sessions are filtered by category and grouped per venue, and venues left empty are
        // dropped, so only one venue remains.
        List<Venue> secondDay = categories.fetchTalksByCategory("2");
        assertEquals(1, secondDay.size());
        assertEquals("Cidades inteligentes", secondDay.get(0).sessions.get(0).title);
    }

    @Test
    public void scoreSearchCouponSurveyBeacons() {
        signIn("ana@example.com", "ana123");
        ProductionScoreRepository score = new ProductionScoreRepository();
        // With no score stored, merging 0 inserts 0, so a first read gives "0".
        assertEquals("0", score.fetchAll("1").score);
        score.fetchAddScore(1, "checkin", 10);
        // Scores add up per user: 0 + 10 + 5 = 15.
        assertEquals("15", score.fetchAddScore(1, "survey", 5).score);

        // The server lowercases the terms and matches them against the lowercased name plus title
        // of people, sessions, speakers and exhibitors.
        SearchResult found = new ProductionSearchRepository().searchFor("dados");
        assertEquals("Dados abertos", found.sessions.get(0).title);
        assertEquals("Nuvem Dados", found.exhibitors.get(0).name);
        assertTrue(found.persons.isEmpty());

        ProductionGetCoupomRepository coupons = new ProductionGetCoupomRepository();
        // The first request creates "ACME10-" plus six random uppercase characters; the server
        // caches that code per user and sponsor coupon, so the second call returns the same one.
        Coupom coupom = coupons.fetchAll(96, "", "ACME10");
        assertTrue(coupom.code.startsWith("ACME10-"));
        assertEquals(coupom.code, coupons.fetchAll(96, "", "ACME10").code);

        ProductionGetSurveyRepository surveys = new ProductionGetSurveyRepository();
        Survey survey = surveys.fetchAll(0).get(0);
        // A hash that does not match is refused with 403, and the test expects the repository to
        // turn that answer into an empty string.
        assertEquals("", surveys.fetchSendAnswer(1, "bad-hash", survey.answers));
        // Sending only the first answer records the survey for Ana, and the server leaves answered
        // surveys out of the available list.
        assertEquals("Resposta registrada", surveys.fetchSendAnswer(1, survey.hash, survey.answers.subList(0, 1)));
        assertTrue(surveys.fetchAll(0).isEmpty());

        // Every action request resolves the token first, so beacon data needs a signed-in user.
        assertEquals(2, new ProductionBeaconsRepository().fetchAll().size());
    }

    @Test
    public void refusedSignInsAndBadToken() {
        ProductionLoginRepository login = new ProductionLoginRepository();
        // A refused login issues no token, so the stored token stays empty.
        AuthenticationResponsePayload refused = signIn("ana@example.com", "wrong");
        assertFalse(refused.wasSuccess());
        assertEquals("E-mail ou senha incorretos", refused.getError());
        assertEquals("", prefs.token().get());
        // A known Facebook key without an email gives missingFields ["fb_email"], expected as -1;
        // a key that is not in the table gives a plain failure, expected as 0.
        assertEquals(-1, login.loginViaFacebook("fb-no-email"));
        assertEquals(0, login.loginViaFacebook("fb-unknown"));
        assertFalse(login.loginViaLinkedin("li-unknown"));

        // The server never issued this token, so every call that checks the token gets 401; the
        // assertions below record each repository's fallback for that answer.
        prefs.edit().token().put("forged").userId().put(1).apply();
        assertTrue(new ProductionPeopleRepository().fetchAll(new int[0], 0).isEmpty());
        assertNull(login.checkCode(2, "ABS2018", "abs"));
        assertEquals("1", new ProductionScoreRepository().fetchAll("1").score);
        assertNull(new ProductionBeaconsRepository().fetchAll());
    }

    @Test
    public void serverDownGivesEachFallback() throws Exception {
        // With the HTTP server stopped no request gets an answer, and each assertion below records
        // the value that repository falls back to.
        server.stop();
        ProductionLoginRepository login = new ProductionLoginRepository();
        // With no answer at all, loginViaEmail reports both fields as missing even though neither
        // was blank.
        assertArrayEquals(new String[]{"email", "password"}, login.loginViaEmail("a@example.com", "x").getMissingFields());
        assertEquals(0, login.loginViaFacebook("fb-ana"));
        assertFalse(login.requestNewPassword("ana@example.com"));
        assertEquals(0, login.registerNewUser("A", "a@example.com", "x").getMissingFields().length);
        assertTrue(login.loadPositions().isEmpty());
        assertNull(login.getRestrictedAccessText());
        assertEquals("Erro ao requisitar amizade, tente novamente",
                new ProductionPeopleRepository().requestFriendship(1, 2, "").message);
        assertNull(new ProductionPeopleRepository().fetchDetails(2));
        assertFalse(new ProductionChatRepository().sendMessage("Oi", "2", 96, "Ana"));
        assertTrue(new ProductionChatRepository().getChatsToken().isEmpty());
        assertFalse(new ProductionProfileRepository().editProfile("A", "", "", "", 0, "", "", "", "", "", null));
        assertTrue(new ProductionSessionRepository().fetchAll().isEmpty());
        assertNull(new ProductionSummaryRepository().fetchDetails(1));
        assertTrue(new ProductionSpeakerRepository().fetchAll(0).isEmpty());
        assertNull(new ProductionSponsorRepository().fetchDetails(1));
        assertNull(new ProductionExhibitorRepository().fetchBussinessCategories());
        assertNull(new ProductionCategoriesRepository().fetchTalksByCategory("1"));
        assertEquals("1", new ProductionScoreRepository().fetchAddScore(1, "x", 1).score);
        assertNull(new ProductionSearchRepository().searchFor("a"));
        assertEquals("", new ProductionGetCoupomRepository().fetchAll(96, "", "ACME10").code);
        assertTrue(new ProductionGetSurveyRepository().fetchAll(0).isEmpty());
        // A new server is started because @After calls stop on this field; it can bind port 8765
        // again because the first server was stopped.
        server = new EventServer();
    }

    @Test
    public void fixedRepositories() {
        // The fixed login flags the blank email as missing but not the non-blank password.
        AuthenticationResponsePayload offline = new FixedLoginRepository().loginViaEmail("", "x");
        assertFalse(offline.wasSuccess());
        assertArrayEquals(new String[]{"email"}, offline.getMissingFields());
        assertEquals(40, new FixedCategoriesRepository().fetchTalksByCategory("0").stream().mapToInt(v -> v.sessions.size()).sum());
        assertEquals("0", new FixedCategoriesRepository().fetchCategories(96).eventCategories[0].categoryId);
        assertEquals(4, new FixedExhibitorRepository().fetchFiltered("02", 0).size());
        assertEquals("02", new FixedExhibitorRepository().fetchBussinessCategories().get(0).categoryId);
        assertEquals(10, new FixedPeopleRepository().fetchAll(new int[0], 0).size());
        assertNull(new FixedPeopleRepository().requestFriendship(1, 2, ""));
        assertEquals("http://www.google.com", new FixedSponsorRepository().fetchDetails(1).site);
        assertEquals(20, new FixedSponsorRepository().fetchAll(0).size());
    }
}
