/*
 * People section: one line per person, showing the person's name.
 */
package com.obmebex.app.internal.people;

import com.obmebex.app.repositories.production.ProductionPeopleRepository;
import com.obmebex.app.values.Person;
import com.obmebex.app.R;
import com.obmebex.app.internal.SectionListFragment;

import org.androidannotations.annotations.EFragment;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_list)
public class PeopleFragment extends SectionListFragment {

    @Override
    protected List<String> loadLines() {
        List<String> lines = new ArrayList<>();
        // Passes an empty positions array and page 0, so only that one page is requested.
        for (Person person : new ProductionPeopleRepository().fetchAll(new int[0], 0)) {
            lines.add(person.name);
        }
        return lines;
    }
}
