/*
 * Lists the subchapters of one chapter. The chapter number and header text come from the launching
 * intent. Rows come from db.getSubChapter and are loaded in onCreate and again in every onResume.
 * Tapping a row opens ShowChapter with that entry. Four header buttons open Search, Fav, Settings
 * and About on top of this screen. Scroll position is kept across recreation the same way as in
 * Search: saved, stashed on restore and applied after the reload in onResume. The ad library's
 * test mode is taken from a boolean resource before anything else.
 */
package eng.maria.amani.jfyaraneh;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import eng.maria.amani.jfyaraneh.database.DBAdapter;
import eng.maria.amani.jfyaraneh.database.DroidContent;

import ir.adad.Adad;

import java.util.List;

public class Subchapter extends ListActivity {

    DBAdapter db;
    List<DroidContent> books;
    ListView lst;
    String tvText;
    int chapter;
    private static final String LIST_STATE = "listState";
    private Parcelable mListState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subchapter);

        // Test mode for the ad library comes from a boolean resource, so it is switched by
        // resources rather than code.
        Boolean testMode = getResources().getBoolean(R.bool.testModeAdAd);
        Adad.setTestMode(testMode);

        //Root Layout
        LinearLayout ll = (LinearLayout) findViewById(R.id.subchapter_root_layout);
        ll.setBackgroundResource(R.drawable.bg);

        //Buttons
        LinearLayout ibtn_main_search = (LinearLayout) findViewById(R.id.main_search);
        LinearLayout ibtn_main_fav = (LinearLayout) findViewById(R.id.main_fav);
        LinearLayout ibtn_main_about = (LinearLayout) findViewById(R.id.main_about);
        LinearLayout ibtn_main_settings = (LinearLayout) findViewById(R.id.main_settings);

        TextView tv_title = (TextView) findViewById(R.id.sub_chapter_title_text);

        // Opened here and closed in onDestroy; getSubChapter calls in onCreate and onResume need
        // it open.
        db = new DBAdapter(getBaseContext());
        db.open();
        lst = getListView();

        // Precondition: the launching intent must carry "This chapter" as an Integer and "This
        // tvText" as a String. Without extras getExtras() returns null, and a missing chapter
        // fails when unboxing to int.
        chapter = (Integer) getIntent().getExtras().get("This chapter");
        tvText = (String) getIntent().getExtras().get("This tvText");

        // The field chapter is kept so onResume can repeat this same query.
        books = db.getSubChapter(chapter);
        tv_title.setText(tvText);

        refreshDisplay();

        ibtn_main_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The header buttons start their screens without finishing this one, so Back
                // returns to this list.
                Intent next = new Intent(getBaseContext(), Search.class);
                startActivity(next);
            }
        });
        ibtn_main_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent next = new Intent(getBaseContext(), Fav.class);
                startActivity(next);
            }
        });

        ibtn_main_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(getBaseContext(), Settings.class);
                startActivity(next);
            }
        });

        ibtn_main_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent next = new Intent(getBaseContext(), About.class);
                startActivity(next);
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position indexes books, which matches the adapter because refreshDisplay built the
        // adapter from this list.
        DroidContent book = books.get(position);
        Intent intentSub = new Intent(this, ShowChapter.class);
        intentSub.putExtra("This Sub", book);
        startActivity(intentSub);

    }

    public void refreshDisplay() {
        ArrayAdapter<DroidContent> adapter = new BookAdapter(this, books);
        setListAdapter(adapter);

    }


    // Restore Scroll State
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        mListState = state.getParcelable(LIST_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-queries each time the screen comes to the foreground, so returning from another
        // screen shows the current rows.
        books = db.getSubChapter(chapter);
        refreshDisplay();

        // Restore Scroll State
        if (mListState != null)
            lst.onRestoreInstanceState(mListState);
        mListState = null;
    }

    // Save Scroll State
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Captures the list's scroll position so it survives recreation.
        mListState = lst.onSaveInstanceState();
        state.putParcelable(LIST_STATE, mListState);

    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate before the activity is torn down.
        db.close();
        super.onDestroy();
    }
}
