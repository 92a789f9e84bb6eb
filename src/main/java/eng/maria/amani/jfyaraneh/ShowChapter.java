/*
 * Shows one item received as the "This Sub" extra, using the text size, font and keep-screen-on
 * choice stored under the "Settings" preferences. A toggle writes the favourite flag through its
 * own DBAdapter, which is opened in onCreate and closed in onDestroy. The toggle is set from the
 * item before its listener is attached, so showing an item never writes to the database by itself.
 */
package eng.maria.amani.jfyaraneh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import eng.maria.amani.jfyaraneh.database.DBAdapter;
import eng.maria.amani.jfyaraneh.database.DroidContent;

/**
 * Shows the item passed as "This Sub" in the font and size kept by Settings, and marks or unmarks
 * it as a favourite.
 */
public class ShowChapter extends Activity {
    DBAdapter db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chapter);

        // The extra must be present and a DroidContent, or the title and text lines below fail.
        final DroidContent book = (DroidContent) getIntent().getSerializableExtra("This Sub");
        db = new DBAdapter(getBaseContext());
        db.open();

        TextView tv_title = (TextView) findViewById(R.id.show_title);
        TextView tv_text = (TextView) findViewById(R.id.show_text);
        tv_title.setText(book.title);
        tv_text.setText(book.text);

        // The same preferences and defaults as Settings.
        SharedPreferences pref = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // This setTextSize overload takes scaled pixels, so a stored 30 shows at 30 times
        // scaledDensity.
        tv_text.setTextSize(pref.getInt("Size", 20));
        // The stored font name must match an asset file name; "Nazanin" loads Nazanin.ttf.
        tv_text.setTypeface(Typeface.createFromAsset(getAssets(), pref.getString("Font", "Yekan") + ".ttf"));
        if (pref.getBoolean("Back Light", true)) {
            // The flag is only ever added here, so if Back Light is off the window keeps its
            // default behaviour.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ToggleButton tb_fav = (ToggleButton) findViewById(R.id.show_fav);
        tb_fav.setChecked(book.fav);
        tb_fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change of the toggle writes 1 or 0 to the row and updates book.fav.
                db.setFav(book, isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
