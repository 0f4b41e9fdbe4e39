/*
 * Search reply body: matching persons, sessions, speakers and exhibitors, each list left null by
 * Gson when its key is absent.
 */
package com.obmebex.app.internal.search;

import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.List;

public class SearchResult {
    public List<Person> persons;
    public List<Session> sessions;
    public List<Speaker> speakers;
    public List<Exhibitor> exhibitors;
}
