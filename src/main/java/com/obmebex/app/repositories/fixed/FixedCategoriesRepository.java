/*
 * Serves canned category and schedule data in place of network calls. `fetchCategories` returns
 * one successful category payload. `fetchTalksByCategory` builds a nested tree of venues, sessions
 * and speakers through the private helpers, and every node is created fresh on each call.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FixedCategoriesRepository implements CategoriesRepository {



    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {

        GeneralCategoriesPayLoad generalCategoriesPayLoad = new GeneralCategoriesPayLoad();


        // Exactly one category, with id "0". The line break in its name puts the date and the
        // weekday on separate lines.
        CategoryPayload[] eventCategories = new CategoryPayload[]{new CategoryPayload()};

        eventCategories[0].setCategoryId("0");
        eventCategories[0].setName("15 de dezembro \n Quinta Feira");

        generalCategoriesPayLoad.setEventCategories(eventCategories);

        // The success flag and the "OK" message are set so callers that check them treat this
        // payload as a good response.
        generalCategoriesPayLoad.setSuccess(true);
        generalCategoriesPayLoad.setMessage("OK");

        return generalCategoriesPayLoad;
    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId){
        // Every category id gives the same shape: four venues, each holding ten sessions.
        return createVenues(4);
    }

    // -----------------------------------------------------------------------
    //  Privates
    // -----------------------------------------------------------------------
    private List<Venue> createVenues(int number){
        List<Venue> venues = new ArrayList<>();
        for(int i = 0; i<number; i++){
            venues.add(createVenue());
        }
        return venues;
    }

    private Venue createVenue(){
        // Every venue has id 1 and the same name, so venues cannot be told apart by id.
        return Venue.createVenue(1,"This is a venue",createSessions());
    }

    private List<Session> createSessions(){
        List<Session> sessions = new ArrayList<>();
        for(int i = 0; i<10; i++){
            sessions.add(createSession(i));
        }
        return sessions;
    }

    private Session createSession(int index){
        // Start and end are both the creation time, so each session has zero length.
        return Session.createPreview(1,"This is a talk, simple talk", new Date(), new Date(),createSpeakerList(index),"Talk");
    }

    private List<Speaker> createSpeakerList(int index){
        List<Speaker> speakerList = new ArrayList<>();
        // Speaker count cycles with the session index: index 0 gives 1 speaker, 3 gives 4, and 5
        // gives 2. Over the ten sessions of a venue that makes 1+2+3+4+1+2+3+4+1+2 = 23 speakers.
        for(int i = 0; i<(index%4)+1;i++){
            speakerList.add(Speaker.createPreview(1L,randomName(),"android.resource://com.obmebex.brasit2018/" + R.drawable.person_photo)
            );
        }
        return  speakerList;
    }

    private String randomName(){
        String[] namesList = {"John Dow","Christina Albdubid","Chong Chin","Jhenny Roberts"};
        // A new `Random` on each call picks uniformly from the four names, so speaker names differ
        // between calls and between runs.
        return namesList[new Random().nextInt(namesList.length)];
    }
}
