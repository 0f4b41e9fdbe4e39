/*
 * Returns canned sponsor data. `fetchAll` fills a list with identical previews from
 * `createExhibitor`. `fetchDetails` builds a full `Exhibitor` through the longer `create` factory,
 * which adds web and social links, a description and a city.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int number) {
        List<Exhibitor> exhibitors = new ArrayList<>();
        // Twenty identical previews on every call.
        for(int i = 0; i<20; i++){
            exhibitors.add(createExhibitor());
        }
        return exhibitors;
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        // Unlike the previews, this uses the full factory with link and location fields. One
        // argument is passed as null, so consumers of that field must handle null.
        return Exhibitor.create(
                1L,
                "Github",
                "android.resource://com.obmebex.brasit2018/" + R.drawable.exhibitor_logo,
                "",
                "http://www.google.com",
                "",
                "Awesome Tech Company",
                "http://www.facebook.com",
                "http://www.twitter.com",
                "http://www.instagram.com",
                null,
                "",
                "São Paulo"
        );
    }

    private Exhibitor createExhibitor(){
        return Exhibitor.createPreview(
                1L,
                "Github",
                "android.resource://com.obmebex.brasit2018/" + R.drawable.exhibitor_logo,
                "",
                "",
                ""
        );
    }
}
