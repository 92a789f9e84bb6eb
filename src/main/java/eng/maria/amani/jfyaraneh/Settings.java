/*
 * Lets the user preview and change the reading text size, the reading font and the screen-light
 * flag. It loads them from the private "Settings" preferences: "Size" defaults to 20, "Back Light"
 * to true and "Font" to "Yekan". It applies them to a sample line showing the app's label. Size
 * buttons, the light button and the font spinner only change fields and the sample. onPause writes
 * all three values back, so another screen reading these keys sees the changes once this one is
 * paused.
 */
package eng.maria.amani.jfyaraneh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Settings extends ActionBarActivity {
    SharedPreferences pref;
    /**
     * Sample text size in scaled pixels, because setTextSize(float) uses that unit. It changes by
     * one per tap.
     */
    int size;
    boolean backLight;
    /**
     * Asset base name of the chosen font; ".ttf" is appended to form the asset path.
     */
    String font;
    TextView tv_sample;
    Typeface app_font;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.settings_root_layout);
        rl.setBackgroundResource(R.drawable.bg);

        TextView tv_title = (TextView) findViewById(R.id.settings_title);
        final Button b_light = (Button) findViewById(R.id.settings__button_light);
        ImageView iv_Increase = (ImageView) findViewById(R.id.settings_size_increase);
        ImageView iv_Decrease = (ImageView) findViewById(R.id.settings_size_decrease);
        Spinner sp_font = (Spinner) findViewById(R.id.settings_font_spinner);

        // The title uses a fixed font named by a string resource, independent of the user's
        // choice.
        String fontName = getResources().getString(R.string.strings_fontName);
        Typeface font_main = Typeface.createFromAsset(getAssets(), fontName);
        tv_title.setTypeface(font_main);

        tv_sample = (TextView) findViewById(R.id.settings_sample);

        String appName = getApplicationName(getBaseContext());
        tv_sample.setText(appName);

        sp_font.setOnItemSelectedListener(new spOnItemSelectedListener());

        pref = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        size = pref.getInt("Size", 20);
        backLight = pref.getBoolean("Back Light", true);
        font = pref.getString("Font", "Yekan");
        // Builds the typeface from assets; a stored "Nazanin" loads "Nazanin.ttf". createFromAsset
        // throws if no asset has that name.
        app_font = Typeface.createFromAsset(getAssets(), font + ".ttf");

        // Maps the stored name to spinner position 0, 1 or 2. Any other name makes no setSelection
        // call.
        if (font.equals("Yekan")) {
            sp_font.setSelection(0);
        } else if (font.equals("Nazanin")) {
            sp_font.setSelection(1);
        } else if (font.equals("Ziba")) {
            sp_font.setSelection(2);
        }
        // The button's background and label reflect the current flag. The click handler below
        // keeps the same pairing of drawable and label for each state.
        if (!backLight) {
            b_light.setBackgroundResource(R.drawable.ps__button_tumblr);
            b_light.setText("\u062e\u0627\u0645\u0648\u0634 \u0634\u062f\u0646 \u0635\u0641\u062d\u0647");
        } else {
            b_light.setBackgroundResource(R.drawable.ps__button_stackoverlfow);
            b_light.setText("\u0631\u0648\u0634\u0646 \u0645\u0627\u0646\u062f\u0646 \u0635\u0641\u062d\u0647");
        }
        tv_sample.setTextSize(size);
        Log.i("JORDAN", "after size");
        tv_sample.setTypeface(app_font);


        iv_Increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and the preview change here. For example, a stored 20 followed by
                // two taps becomes 22, which is persisted in onPause.
                size++;
                tv_sample.setTextSize(size);
            }
        });

        iv_Decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                size--;
                tv_sample.setTextSize(size);
            }
        });

        b_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and switches the background, toast and label to those of the new
                // state.
                if (backLight) {
                    backLight = false;
                    b_light.setBackgroundResource(R.drawable.ps__button_tumblr);
                    Toast.makeText(getBaseContext(),
                            "\u0646\u0648\u0631 \u0635\u0641\u062d\u0647 \u067e\u0633" +
                                    " \u0627\u0632 \u0645\u062f\u062a\u06cc " +
                                    "\u062e\u0627\u0645\u0648\u0634 \u0645\u06cc" +
                                    " \u0634\u0648\u062f", Toast.LENGTH_SHORT).show();
                    b_light.setText("\u062e\u0627\u0645\u0648\u0634 \u0634\u062f\u0646 \u0635\u0641\u062d\u0647");
                } else {
                    backLight = true;
                    b_light.setBackgroundResource(R.drawable.ps__button_stackoverlfow);
                    Toast.makeText(getBaseContext(),
                            "\u0646\u0648\u0631 \u0635\u0641\u062d\u0647" +
                                    " \u0631\u0648\u0634\u0646 \u0628\u0627\u0642\u06cc" +
                                    " \u0645\u06cc \u0645\u0627\u0646\u062f", Toast.LENGTH_SHORT).show();
                    b_light.setText("\u0631\u0648\u0634\u0646 \u0645\u0627\u0646\u062f\u0646 \u0635\u0641\u062d\u0647");
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All three values are written on every pause, whether they changed or not. commit writes
        // synchronously before onPause returns.
        SharedPreferences.Editor prefEdit = pref.edit();
        prefEdit.putInt("Size", size);
        prefEdit.putBoolean("Back Light", backLight);
        prefEdit.putString("Font", font);
        prefEdit.commit();
    }

    /**
     * Resolves the application label through its resource id. The label must be declared as a
     * string resource, because otherwise labelRes is zero and getString finds no string.
     */
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }


    public class spOnItemSelectedListener implements
            android.widget.AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1,
                                   int position, long id) {
            // Takes the font name from the selected item's text, so spinner entries must equal the
            // font asset base names for the ".ttf" lookup and the saved value to work.
            font = parent.getItemAtPosition(position).toString();
            app_font = Typeface.createFromAsset(getAssets(), font + ".ttf");
            tv_sample.setTypeface(app_font);

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }
}
