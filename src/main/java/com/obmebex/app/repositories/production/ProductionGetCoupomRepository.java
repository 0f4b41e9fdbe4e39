/*
 * Requests a coupon from the remote API using the stored token, the event id, a promo code and a
 * sponsor coupon. On a network error it returns a coupon built from two empty strings, never null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository {

    @Override
    public Coupom fetchAll(int eventId,String promoCode,String sponsorCoupon) {
        try {
            // The event id and both codes are forwarded unchanged alongside a fixed numeric
            // argument.
            return SinnapseApi.getServices(false).fetchGetCode(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    96,
                    eventId,
                    promoCode,
                    sponsorCoupon
                    ).getCoupom();
        } catch (RetrofitError e){
            // Callers always get an object back and must inspect its fields to tell whether the
            // request succeeded.
            return Coupom.create("","");
        }
    }
}
