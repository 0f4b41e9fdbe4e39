/*
 * Robolectric UI tests that drive LaunchChooserActivity and MenuActivity while a fresh EventServer
 * runs for each test. The setup makes AndroidAnnotations background tasks run inline on the
 * calling thread, so work started by a click finishes during that click. idle then drains the main
 * looper, so results posted back to the UI land before the assertions. The signIn, nextActivity
 * and choose helpers wrap the repeated steps: filling and clicking the form, reading which
 * activity was started, and opening a menu row to collect what it lists.
 */
package com.obmebex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.navigationMenu.MenuActivity;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.production.ProductionChatRepository;
import com.obmebex.stub.EventServer;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app as a user runs it: launcher, sign-in, every menu entry, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    EventServer server;

    @Before
    public void start() throws Exception {
        server = new EventServer();
        // Runnable::run executes each submitted task at once on the caller's thread, which removes
        // any timing gaps between a click and its background work.
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    @After
    public void stop() {
        // EventServer binds the fixed port 8765, so without stopping it here the next test's
        // server could not bind.
        server.stop();
    }

    static void idle() {
        // Runs every task queued on the main looper, so UI work posted from background calls is
        // done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LaunchChooserActivity signIn(String email, String password) {
        LaunchChooserActivity launcher = Robolectric.setupActivity(LaunchChooserActivity.class);
        ((EditText) launcher.findViewById(R.id.email)).setText(email);
        ((EditText) launcher.findViewById(R.id.password)).setText(password);
        // Clicking sign_in starts the login; the following idle lets the resulting toast or
        // activity start take effect.
        launcher.findViewById(R.id.sign_in).performClick();
        idle();
        return launcher;
    }

    static String nextActivity(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, which the tests use to show that the launcher stayed
        // where it was.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherSignsInByEmail() {
        LaunchChooserActivity blank = signIn("ana@example.com", "");
        assertEquals("Preencha e-mail e senha", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(blank));

        // This is the same text the server's emailLogin returns for an unknown email or a
        // mismatched password, and the launcher is expected to stay open afterwards.
        LaunchChooserActivity wrong = signIn("ana@example.com", "wrong");
        assertEquals("E-mail ou senha incorretos", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());

        LaunchChooserActivity launcher = signIn("ana@example.com", "ana123");
        assertEquals(MenuActivity.class.getName(), nextActivity(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void storedTokenGoesStraightOn() {
        // A token saved in UserPrefs before launch is expected to send the launcher straight to
        // MenuActivity.
        new UserPrefs_(ObmebexApplication_.getInstance()).edit().token().put("stored").apply();
        LaunchChooserActivity launcher = Robolectric.setupActivity(LaunchChooserActivity.class);
        assertEquals(MenuActivity.class.getName(), nextActivity(launcher));
        // findViewById returning null means the sign-in view is not in the activity's view
        // hierarchy at all.
        assertNull(launcher.findViewById(R.id.sign_in));
    }

    /**
     * Clicks a menu row with position and id both equal to section, then reads the content list;
     * each adapter item is cast to String, so a section that holds any other item type throws
     * ClassCastException here.
     */
    static List<String> choose(MenuActivity menu, int section) {
        ((ListView) menu.findViewById(R.id.menu)).performItemClick(null, section, section);
        idle();
        ListView list = (ListView) menu.findViewById(R.id.list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add((String) list.getAdapter().getItem(i));
        }
        return lines;
    }

    @Test
    public void sectionsShowTheirContent() {
        // Signs in through the production repository instead of the launcher UI, so MenuActivity
        // starts with an account already in place.
        RepositoriesTest.signIn("ana@example.com", "ana123");
        // Sending one message to user 3 gives user 1 exactly one chat on the server, keyed "1-3".
        new ProductionChatRepository().sendMessage("Oi", "3", 96, "Ana Lima");
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        idle();
        // Six rows are expected; this class uses positions 0 to 3 as content sections, 4 as share
        // and 5 as logout.
        assertEquals(6, ((ListView) menu.findViewById(R.id.menu)).getAdapter().getCount());
        assertTrue(choose(menu, 0).contains("Abertura - Auditório"));
        // The server's person list leaves out the caller's own id, so Ana is not expected among
        // these names.
        assertEquals(List.of("Bruno Costa", "Célia Nunes"), choose(menu, 1));
        assertEquals(List.of("Célia Nunes"), choose(menu, 2));
        assertEquals(List.of("Ana Lima", "ana@example.com"), choose(menu, 3));
    }

    @Test
    public void shareOpensChooser() {
        RepositoriesTest.signIn("ana@example.com", "ana123");
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        ((ListView) menu.findViewById(R.id.menu)).performItemClick(null, 4, 4);
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.obmebex.brasit2018"));
    }

    public static class Listener {
        final List<Object> heard = new ArrayList<>();

        @Subscribe
        public void on(UnsubscribeToChannelAction action) {
            heard.add(action);
        }
    }

    @Test
    public void logoutClearsStateAndReturnsToLauncher() {
        RepositoriesTest.signIn("ana@example.com", "ana123");
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // A notification, a pending notification line and a bus listener are set up first, so the
        // logout click has state to clear.
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, new android.app.Notification.Builder(menu, "chat").setSmallIcon(R.drawable.messages_icon).build());
        // NotificationHolder.lines is reached through the class, so it outlives the activity and
        // has to be emptied by logout itself.
        NotificationHolder.lines.add("Bruno: oi");
        Listener listener = new Listener();
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(listener);

        ((ListView) menu.findViewById(R.id.menu)).performItemClick(null, 5, 5);

        // No idle call comes between the logout click and these checks, so every logout effect
        // must happen synchronously inside the click.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("", new UserPrefs_(menu).token().get());
        assertTrue(NotificationHolder.lines.isEmpty());
        assertEquals(1, listener.heard.size());
        assertEquals(LaunchChooserActivity.class.getName(), nextActivity(menu));
        assertTrue(menu.isFinishing());
    }
}
