/*
 * Builds the navigation menu's entries and produces each entry's content on demand. A `Section`
 * holds a title, an icon resource id and a creation callback, and `getFragmentForSection` runs
 * that callback on every call. `createSections` returns six entries in display order. Four of them
 * return new fragments. The share and logout entries instead run side effects on the captured
 * activity and return null or an empty `Fragment`.
 */
package com.obmebex.app.internal.navigationMenu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.explore.ExploreFragment_;
import com.obmebex.app.internal.messages.MessagesFragment_;
import com.obmebex.app.internal.people.PeopleFragment_;
import com.obmebex.app.internal.profile.ProfileFragment_;
import com.obmebex.app.notification.NotificationHolder;

import java.util.ArrayList;
import java.util.List;

public class Section {

    /**
     * Called lazily by `getFragmentForSection`. An implementation may return a new fragment or
     * null, and may start activities as a side effect, so callers must handle a null result.
     */
    public interface SectionFragmentCreation {
        Fragment constructSectionFragment();
    }

    // -----------------------------------------------------------------------
    //  Public Static Factory Methods
    // -----------------------------------------------------------------------
    public static List<Section> createSections(final Activity activity) {
        // List order is the menu order: explore, users, messages, profile, share, logout. Every
        // callback captures `activity`, so the returned list keeps that activity reachable for as
        // long as it is held.
        List<Section> sections = new ArrayList<>();
        sections.add(new Section("Explore", R.drawable.explore_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ExploreFragment_.builder().build();
            }
        }));
        sections.add(new Section("Usuários", R.drawable.user_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return PeopleFragment_.builder().build();
            }
        }));
        sections.add(new Section("Mensagens", R.drawable.messages_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return MessagesFragment_.builder().build();
            }
        }));
        sections.add(new Section("Perfil", R.drawable.perfil_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ProfileFragment_.builder().build();
            }
        }));
        sections.add(new Section("Compartilhar", R.drawable.ic_share_black_24dp, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                // The shared text is the store address followed by two line breaks, which the
                // receiving app gets as the message body.
                final String appURL = "https://play.google.com/store/apps/details?id=com.obmebex.brasit2018\n\n";

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "brasit2018");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, appURL);
                    // A chooser lets the user pick the target app each time instead of using a
                    // remembered default.
                    activity.startActivity(Intent.createChooser(sendIntent, "Escolha um"));

                } catch (Exception e) {

                }
                // Sharing happens entirely outside this activity, so there is no fragment to show
                // and callers receive null.
                return null;
            }
        }));
        sections.add(new Section("Sair", R.drawable.logout_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {

                // Logout runs in this order: cancel shown notifications, clear the stored user
                // preferences, empty `NotificationHolder`, post the unsubscribe event, then open
                // the launch chooser.
                NotificationManager mNotifyMgr =
                        (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.cancelAll();


                // Clearing the preferences removes the stored token and user id, which every
                // production repository reads at call time.
                UserPrefs_ prefs = new UserPrefs_(ObmebexApplication_.getInstance());
                prefs.edit().clear().apply();
                NotificationHolder.removeAll();

                ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new UnsubscribeToChannelAction());

                // Starting the chooser before `finish()` means the new screen replaces this one,
                // and Back does not return to the signed-in menu.
                activity.startActivity(new Intent(activity, LaunchChooserActivity.class));
                activity.finish();

                // Returns an empty `Fragment` rather than null, so a caller that attaches the
                // result shows a blank page while the activity finishes.
                return new Fragment();
            }
        }));



        return sections;
    }

    // -----------------------------------------------------------------------
    //  Public Methods
    // -----------------------------------------------------------------------
    public String getTitle() {
        return title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Access the fragment for the selection. Each invocation of this method will result in the creation of a brand
     * new fragment.
     */
    public Fragment getFragmentForSection() {
        // No caching: each call reruns the callback. For the share and logout sections, that
        // repeats their side effects every time.
        return this.fragmentCreation.constructSectionFragment();
    }

    // -----------------------------------------------------------------------
    //  Constructors
    // -----------------------------------------------------------------------
    public Section(String title, int iconResourceId, SectionFragmentCreation creation) {
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.fragmentCreation = creation;
    }

    // -----------------------------------------------------------------------
    //  Fields
    // -----------------------------------------------------------------------
    private final String title;
    private final int iconResourceId;
    /**
     * Supplied by the constructor and never replaced, so a section's behaviour is fixed when
     * `createSections` builds it.
     */
    private final SectionFragmentCreation fragmentCreation;

}
