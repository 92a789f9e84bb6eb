/*
 * Shows the fixed about layout; the activity has no logic beyond setting its content view.
 */
package eng.maria.amani.jfyaraneh;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a short text on it.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
