/*
 * Profile section: two lines, name then e-mail, of the user saved in UserPrefs.
 */
package com.obmebex.app.internal.profile;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.values.User;
import com.obmebex.app.R;
import com.obmebex.app.internal.SectionListFragment;

import org.androidannotations.annotations.EFragment;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_list)
public class ProfileFragment extends SectionListFragment {

    @Override
    protected List<String> loadLines() {
        List<String> lines = new ArrayList<>();
        // The user is kept as JSON text in userObject and parsed with Gson on every load, so the
        // lines follow the last object saved there.
        User user = new Gson().fromJson(new UserPrefs_(ObmebexApplication_.getInstance()).userObject().get(), User.class);
        lines.add(user.name);
        lines.add(user.email);
        return lines;
    }
}
