/*
 * Fetches one coupon for an event from a promo code or a sponsor code.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

public interface CoupomRepository {
    Coupom fetchAll(int eventId, String promoCode, String sponsorCoupon);
}
