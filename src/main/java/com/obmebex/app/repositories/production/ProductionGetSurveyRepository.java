/*
 * Lists the available surveys and submits answers through the remote API, each time using the
 * stored token. Network errors become an empty list or an empty string instead of exceptions.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {


    @Override
    public List<Survey> fetchAll(int page) {
        try {

            // Action name, page and a fixed numeric argument select the page of available surveys.
            // A network error gives an empty list.
            return SinnapseApi.getServices(true).fetchGetSurvey(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "sur-available",
            page,
            96).getSurveyList();
        } catch (RetrofitError e){
            return new ArrayList<>();
        }
    }

    @Override
    public String fetchSendAnswer(int surveyId,String surveyHash,  List<Answer> answers) {
        try {

            List<String> answerIds = new ArrayList<>();
            // Collects only each answer's id, as text. For example, answers with ids 3 and 7
            // become ["3","7"].
            for (int index = 0; index < answers.size(); index++) {
                answerIds.add(String.valueOf(answers.get(index).id));
            }

            // The ids travel as an `org.json` `JSONArray` together with the survey id and hash.
            // The response's send-answer string is returned.
            return SinnapseApi.getServices(true).fetchSendSurveyAnswer(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "sur-answer",
                    surveyId,
                    surveyHash,
                    new JSONArray(answerIds)).getSendAnswer();
        } catch (RetrofitError e){
            // A network error gives an empty string, not null.
            return "";
        }
    }
}
