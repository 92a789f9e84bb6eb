/*
 * Puts each DroidContent of a list into a single-line row that shows only its title, so Fav and
 * the search results share one row style.
 */
package eng.maria.amani.jfyaraneh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eng.maria.amani.jfyaraneh.database.DroidContent;

import java.util.List;

/**
 * A row for each item of the book, showing its title.
 */
public class BookAdapter extends ArrayAdapter<DroidContent> {

    public BookAdapter(Context context, List<DroidContent> books) {
        super(context, android.R.layout.simple_list_item_1, books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Since the parent adapter uses simple_list_item_1, the row it builds or reuses is a plain
        // TextView; its default toString text is replaced here by the item's title.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).title);
        return row;
    }
}
