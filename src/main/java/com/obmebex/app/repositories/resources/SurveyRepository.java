/*
 * Contract for a paged list of surveys and for sending chosen answers for one survey together with
 * its hash, which returns a text reply.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {
    List<Survey> fetchAll(int page);
    String fetchSendAnswer(int surveyId, String surveyHash, List<Answer> answers);
}
