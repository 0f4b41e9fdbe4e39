/*
 * Explore section: one line per session of every venue, in the repository's order.
 */
package com.obmebex.app.internal.explore;

import com.obmebex.app.repositories.production.ProductionSessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;
import com.obmebex.app.R;
import com.obmebex.app.internal.SectionListFragment;

import org.androidannotations.annotations.EFragment;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_list)
public class ExploreFragment extends SectionListFragment {

    @Override
    protected List<String> loadLines() {
        List<String> lines = new ArrayList<>();
        for (Venue venue : new ProductionSessionRepository().fetchAll()) {
            for (Session session : venue.sessions) {
                // Each line is title, dash, venue name: session "Keynote" in venue "Hall A" gives
                // "Keynote - Hall A"; a venue with no sessions adds nothing.
                lines.add(session.title + " - " + venue.name);
            }
        }
        return lines;
    }
}
