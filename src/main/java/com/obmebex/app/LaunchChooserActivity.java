/*
 * Sign-in flow: a stored non-empty token skips straight to the menu. Otherwise the form is shown
 * and checked on the main thread. The e-mail login then runs on a background thread, and control
 * returns to the main thread to open the menu or show the error in a toast.
 */
package com.obmebex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.navigationMenu.MenuActivity;
import com.obmebex.app.repositories.production.ProductionLoginRepository;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Launcher: goes straight on to the menu when a token is stored, else signs a user in by e-mail.
 */
public class LaunchChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish does not end onCreate, so the return keeps the form from being inflated on an
        // activity that is closing.
        if (!new UserPrefs_(this).token().get().isEmpty()) {
            openMenu();
            return;
        }
        setContentView(R.layout.activity_launch_chooser);
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn(text(R.id.email), text(R.id.password)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void signIn(final String email, final String password) {
        if (email.trim().isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.fill_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        BackgroundExecutor.execute(() -> {
            AuthenticationResponsePayload payload = new ProductionLoginRepository().loginViaEmail(email.trim(), password);
            runOnUiThread(() -> {
                if (payload.wasSuccess()) {
                    openMenu();
                } else {
                    Toast.makeText(this, payload.getError(), Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    private void openMenu() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
