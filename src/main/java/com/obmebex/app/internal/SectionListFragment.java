/*
 * Base for menu sections that show plain text lines. AndroidAnnotations calls load once the views
 * are injected and runs it on a background thread; show then posts the result back to the main
 * thread.
 */
package com.obmebex.app.internal;

import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * A menu section's content: lines loaded off the main thread, then shown in a list.
 */
@EFragment(R.layout.fragment_list)
public abstract class SectionListFragment extends Fragment {

    @ViewById
    protected ListView list;

    /**
     * Called off the main thread, so it may block on the network but must not touch views.
     */
    protected abstract List<String> loadLines();

    @AfterViews
    @Background
    protected void load() {
        show(loadLines());
    }

    @UiThread
    protected void show(List<String> lines) {
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, lines));
    }
}
