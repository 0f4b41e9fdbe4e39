/*
 * Side menu built from Section.createSections. One list feeds both the adapter and the click
 * handler, so a clicked position indexes the section to show, and each choice replaces whatever
 * fragment fills the content container.
 */
package com.obmebex.app.internal.navigationMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;

import java.util.List;

/**
 * Lists the Section menu and shows the fragment of the chosen entry, the first one at start.
 */
public class MenuActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        final List<Section> sections = Section.createSections(this);
        ListView menu = findViewById(R.id.menu);
        // The default ArrayAdapter row shows toString(); this override sets each row's title and
        // puts its icon on the left, with 0 meaning no drawable on the other sides.
        menu.setAdapter(new ArrayAdapter<Section>(this, android.R.layout.simple_list_item_1, sections) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIconResourceId(), 0, 0, 0);
                return view;
            }
        });
        menu.setOnItemClickListener((parent, view, position, id) -> show(sections.get(position)));
        // Needs at least one section; get(0) throws on an empty list.
        show(sections.get(0));
    }

    private void show(Section section) {
        Fragment fragment = section.getFragmentForSection();
        // A section without a fragment leaves the current content in place.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
