/*
 * Returns canned exhibitor data built from the local logo drawable. The list methods fill fresh
 * lists with identical previews from `createExhibitor`, and `fetchDetails` builds one more
 * preview.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedExhibitorRepository implements ExhibitorRepository {
    @Override
    public List<Exhibitor> fetchAll(int number) {
        List<Exhibitor> exhibitors = new ArrayList<>();
        // Twenty previews on every call.
        for(int i = 0; i<20; i++){
            exhibitors.add(createExhibitor());
        }
        return exhibitors;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String businessCategoryId, int startIndex) {
        List<Exhibitor> exhibitors = new ArrayList<>();
        // Four previews per call, whatever category or start index is passed.
        for(int i = 0; i<4; i++){
            exhibitors.add(createExhibitor());
        }
        return exhibitors;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        BussinessCategoryPayload bussinessCategoryPayload = new BussinessCategoryPayload();
        // A single business category with id "02".
        bussinessCategoryPayload.setCategoryId("02");
        bussinessCategoryPayload.setName("Bussiness CAtegory 01");
        List<BussinessCategoryPayload> bussinessCategoryPayloadList = new ArrayList<>();
        bussinessCategoryPayloadList.add(bussinessCategoryPayload);
        return bussinessCategoryPayloadList;
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        // The logo is addressed as an `android.resource` URI made from the app package and the
        // drawable id, so image loaders read it from the APK.
        return Exhibitor.createPreview(
                1L,
                "GitHub",
                "android.resource://com.obmebex.brasit2018/" + R.drawable.exhibitor_logo,
                "",
                "",
                ""
        );
    }

    private Exhibitor createExhibitor(){
        // Every list entry has id 1 and the same name, so list items cannot be told apart by id.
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
