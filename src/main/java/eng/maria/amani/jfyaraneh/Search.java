/*
 * Runs a live search over the stored contents and lists the matches. Each edit of the search box
 * queries the database, in the "Title" column or the "Text" column depending on the radio button,
 * shows or hides the not-found label, and rebuilds the list. Tapping a result opens ShowChapter
 * with that entry. The list's scroll position is saved with the instance state, stashed on
 * restore, and applied in onResume after the results are reloaded. The database is opened in
 * onCreate and closed in onDestroy.
 */
package eng.maria.amani.jfyaraneh;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eng.maria.amani.jfyaraneh.database.DBAdapter;
import eng.maria.amani.jfyaraneh.database.DroidContent;

import java.util.List;

public class Search extends ListActivity {
    EditText et;
    RadioButton rd_title;
    DBAdapter db;
    ListView lst;
    /**
     * Current result list. The adapter and onListItemClick both index into it, so replace it only
     * together with a refreshDisplay call.
     */
    List<DroidContent> books;
    private static final String LIST_STATE = "listState";
    /**
     * Scroll position carried from onRestoreInstanceState to onResume; null means there is nothing
     * to restore.
     */
    private Parcelable mListState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        final TextView tv_not = (TextView) findViewById(R.id.search_not);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.search_root_layout);
        rl.setBackgroundResource(R.drawable.bg);

        // Every query in this activity assumes this connection is open until onDestroy closes it.
        db = new DBAdapter(getBaseContext());
        db.open();
        lst = getListView();
        et = (EditText) findViewById(R.id.et_search);
        rd_title = (RadioButton) findViewById(R.id.search_rdTitle);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The radio button picks the column: checked searches "Title", otherwise "Text".
                // The whole current text is used each time, not just the changed part.
                if (rd_title.isChecked()) {
                    books = db.findContents(et.getText().toString(), "Title");
                    // An empty result shows the not-found label and any hit hides it, so the label
                    // always reflects the latest query only.
                    if (books.size() == 0) {
                        tv_not.setVisibility(View.VISIBLE);
                    } else {
                        tv_not.setVisibility(View.GONE);
                    }

                } else {
                    books = db.findContents(et.getText().toString(), "Text");
                    if (books.size() == 0) {
                        tv_not.setVisibility(View.VISIBLE);
                    } else {
                        tv_not.setVisibility(View.GONE);
                    }
                }
                refreshDisplay();
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position indexes books directly. This works because refreshDisplay built the adapter
        // from this same list in the same order.
        DroidContent book = books.get(position);
        Intent next = new Intent(this, ShowChapter.class);
        next.putExtra("This Sub", book);
        startActivity(next);
    }

    public void refreshDisplay() {
        // A fresh adapter replaces the old one on every call.
        ArrayAdapter<DroidContent> adapter = new BookAdapter(this, books);
        setListAdapter(adapter);
    }

    // Restore Scroll State
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // The position is only stashed here. It is applied in onResume, after the list has been
        // given its adapter.
        mListState = state.getParcelable(LIST_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the current query with the same Title/Text choice as the text watcher, so the
        // results are current whenever the screen returns.
        if (rd_title.isChecked()) {
            books = db.findContents(et.getText().toString(), "Title");
        } else {
            books = db.findContents(et.getText().toString(), "Text");
        }
        refreshDisplay();

        // Restore Scroll State
        if (mListState != null)
            lst.onRestoreInstanceState(mListState);
        mListState = null;
    }

    // Save Scroll State
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Captures the list's scroll position so it survives recreation of the activity.
        mListState = lst.onSaveInstanceState();
        state.putParcelable(LIST_STATE, mListState);

    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
