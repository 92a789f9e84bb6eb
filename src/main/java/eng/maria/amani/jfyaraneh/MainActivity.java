/*
 * The launch screen after the splash. It lists the chapter titles from a string array and turns a
 * tap into a chapter number for Subchapter. A bar of four buttons opens the search, favourites,
 * about and settings screens. The chapter number is one-based while list positions are zero-based,
 * so tapping the second row sends chapter 2 together with its title.
 */
package eng.maria.amani.jfyaraneh;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the book's chapters. Chapter n is the n-th title of R.array.chapters; tapping it opens
 * Subchapter for that chapter.
 */
public class MainActivity extends ListActivity {
    String[] chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        chapters = getResources().getStringArray(R.array.chapters);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, chapters));

        open(R.id.main_search, Search.class);
        open(R.id.main_fav, Fav.class);
        open(R.id.main_about, About.class);
        open(R.id.main_settings, Settings.class);
    }

    /**
     * Binds one bar button so that each click starts a fresh instance of the given screen; the
     * button id must exist in activity_main, or findViewById gives null.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), screen));
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent next = new Intent(this, Subchapter.class);
        // The number is one-based, so it matches the Chapter column that DBAdapter.getSubChapter
        // filters on; position 1 gives chapter 2.
        next.putExtra("This chapter", position + 1);
        next.putExtra("This tvText", chapters[position]);
        startActivity(next);
    }
}
