/*
 * Lists every item whose Fav flag is set and opens the tapped one in ShowChapter. One DBAdapter is
 * opened in onCreate and closed in onDestroy, so it stays open for every resume. Each resume
 * queries again, so an item unmarked in ShowChapter has gone from the list on return.
 */
package eng.maria.amani.jfyaraneh;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import eng.maria.amani.jfyaraneh.database.DBAdapter;
import eng.maria.amani.jfyaraneh.database.DroidContent;

import java.util.List;

/**
 * Lists the items marked as favourites, read again on every resume. Tapping one opens ShowChapter.
 */
public class Fav extends ListActivity {
    DBAdapter db;
    List<DroidContent> books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DBAdapter(getBaseContext());
        db.open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // books is kept so that a tap maps its position back to the same list the adapter shows.
        books = db.getFavorites();
        setListAdapter(new BookAdapter(this, books));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent next = new Intent(this, ShowChapter.class);
        // ShowChapter reads the item back under this exact key.
        next.putExtra("This Sub", books.get(position));
        startActivity(next);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
