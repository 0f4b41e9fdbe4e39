/*
 * Fetches the beacon list from the remote API using the stored user token. Network failures and
 * unsuccessful responses are both turned into a null result.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BeaconsPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.BeaconsRepository;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionBeaconsRepository implements BeaconsRepository {


    @Override
    public List<String> fetchAll() {
        try {
            // The token is read from the preferences at call time, so after logout clears them
            // this request goes out with whatever the cleared preference returns. The other two
            // arguments are fixed.
            BeaconsPayload payload = SinnapseApi.getServices(true).fetchBeacons(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "beacon-data",
                    96
                    );
            // An unsuccessful payload gives null, the same as a caught `RetrofitError`, so callers
            // must null-check before iterating.
            if(payload.getSuccess()){
                return payload.getResult();
            }
            return null;
        } catch (RetrofitError error){
            return null;
        }
    }
}
