package com.obmebex.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherShowsSignInForm() {
        LaunchChooserActivity launcher = Robolectric.setupActivity(LaunchChooserActivity.class);
        assertNotNull(launcher.findViewById(R.id.email));
        assertNotNull(launcher.findViewById(R.id.password));
        assertNotNull(launcher.findViewById(R.id.sign_in));
    }
}
