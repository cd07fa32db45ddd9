/*
 * Adapts a list of ChatMessage, held by reference, to a ListView, reusing recycled row views and
 * writing sender, text and date on each bind.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the messages of a complaint thread in the chat ListView, oldest first.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatMessage> messages;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void addMessage(ChatMessage message) {
        // No notifyDataSetChanged is called here; the caller must refresh the list for the new row
        // to appear.
        messages.add(message);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never reached for it.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when rows are inserted ahead of them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is used as it is; all three texts are overwritten below, so no text from
        // an earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        }
        ChatMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sender)).setText(message.getSender());
        ((TextView) convertView.findViewById(R.id.tv_message)).setText(message.getMessage());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(message.getDate());
        return convertView;
    }
}
