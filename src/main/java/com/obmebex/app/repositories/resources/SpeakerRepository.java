package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;

import java.util.List;

public interface SpeakerRepository {
    List<Speaker> fetchAll(int filter);
    Speaker fetchDetails(long speakerId);
}
