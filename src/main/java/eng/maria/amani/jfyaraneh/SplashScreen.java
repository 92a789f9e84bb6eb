/*
 * Shows a splash layout that fades in over one second, then replaces itself with MainActivity
 * shortly after. A main-thread Handler schedules the hand-off 200 ms after the animation length,
 * so the fade finishes first.
 */
package eng.maria.amani.jfyaraneh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SplashScreen extends Activity {
    boolean perform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        perform = false;
        // Animation length in milliseconds. The hand-off waits this plus 200, so 1000 gives 1200
        // ms.
        int duration = 1000;
        Context context = getBaseContext();

        // Slide In Right
        final Animation animSlideInRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        animSlideInRight.setDuration(duration);

        //Fade In
        final Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
        animFadeIn.setDuration(duration);

        //Common Items
        final LinearLayout lo_bg = (LinearLayout) findViewById(R.id.splash_lo_bg);


        lo_bg.startAnimation(animFadeIn);
        //Open the main screen shortly after the animation
        Handler handler = new Handler();

        // The Handler is created on the main thread, so the runnable runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing the splash keeps it out of the back stack, so Back from the main
                // screen does not return here.
                finish();
                Intent nextIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(nextIntent);

            }
        }, duration + 200);


    }

    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }
}
