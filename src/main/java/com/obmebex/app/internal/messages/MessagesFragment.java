/*
 * Messages section: one line per chat returned by the chat repository, in that order, each showing
 * the name field of its chat token.
 */
package com.obmebex.app.internal.messages;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.repositories.production.ProductionChatRepository;
import com.obmebex.app.R;
import com.obmebex.app.internal.SectionListFragment;

import org.androidannotations.annotations.EFragment;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_list)
public class MessagesFragment extends SectionListFragment {

    @Override
    protected List<String> loadLines() {
        List<String> lines = new ArrayList<>();
        for (ChatTokenPayload chat : new ProductionChatRepository().getChatsToken()) {
            lines.add(chat.name);
        }
        return lines;
    }
}
