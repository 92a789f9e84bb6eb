/*
 * Drives the real screens under Robolectric, starting from the splash and following each Intent
 * that a screen starts. Most steps use small helpers. next() builds whatever was started last,
 * tap() clicks a list row and follows it, and rows() reads a list's titles back as one string. The
 * asserted titles and texts depend on the book loaded from book.sql.
 */
package eng.maria.amani.jfyaraneh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's screens, each reached from the launcher the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Builds and shows the activity that from started last. */
    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // Robolectric removes the intent from the started queue as it returns it, so each call
        // follows one new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The new activity gets the intent that started it, so its extras are what the screen
        // sent, and setup() runs it through to resumed.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static MainActivity main() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The start test shows the splash launching MainActivity at exactly 1200 ms, so this is
        // the least time that reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return (MainActivity) next(splash).get();
    }

    private static Activity tap(Activity list, int position) throws Exception {
        ListView lst = ((android.app.ListActivity) list).getListView();
        // The ListView has no row views until it is laid out, and a click on a row that does not
        // exist would do nothing.
        shadowOf(lst).populateItems();
        // The position also serves as the row id, and ListActivity passes both to onListItemClick.
        lst.performItemClick(null, position, position);
        return next(list).get();
    }

    private static Activity chapterTwo() throws Exception {
        return tap(main(), 1);
    }

    private static String rows(Activity list) {
        StringBuilder titles = new StringBuilder();
        ListView lst = ((android.app.ListActivity) list).getListView();
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            // Each title is followed by a semicolon, so an empty list gives "" and two rows give
            // "The Old Town;Home Again;".
            titles.append(((TextView) lst.getAdapter().getView(i, null, lst)).getText()).append(';');
        }
        return titles.toString();
    }

    private static SharedPreferences settings(Activity activity) {
        return activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    @Test
    public void start() throws Exception {
        // Created only: showing it would run the fade-in and move the clock on.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).create();
        // At 1199 ms nothing has been started yet, and one more millisecond both starts
        // MainActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1199));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensChapterAndBar() throws Exception {
        MainActivity main = main();
        Subchapter sub = (Subchapter) tap(main, 1);
        // The second row is sent as chapter 2 because of the one-based numbering.
        assertEquals(2, sub.getIntent().getExtras().get("This chapter"));
        assertEquals("The Return", sub.getIntent().getStringExtra("This tvText"));

        int[] buttons = {R.id.main_search, R.id.main_fav, R.id.main_about, R.id.main_settings};
        Class<?>[] screens = {Search.class, Fav.class, About.class, Settings.class};
        // Each click starts exactly one activity and next() takes it off the queue, so the buttons
        // and the screens line up by index.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], next(main).get().getClass());
        }
    }

    @Test
    public void subchapterListsItsItemsAndOpensOne() throws Exception {
        Activity sub = chapterTwo();
        assertEquals("The Return", ((TextView) sub.findViewById(R.id.sub_chapter_title_text)).getText());
        // Chapter 2 holds two items, listed in _id order.
        assertEquals("The Old Town;Home Again;", rows(sub));

        ShowChapter show = (ShowChapter) tap(sub, 1);
        assertEquals("Home Again", ((TextView) show.findViewById(R.id.show_title)).getText());
        // Back Light defaults to on.
        assertTrue((show.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void showChapterUsesSettings() throws Exception {
        Activity sub = chapterTwo();
        // commit() writes at once, and the values are in place before ShowChapter reads them in
        // onCreate.
        settings(sub).edit().putInt("Size", 30).putString("Font", "Nazanin").putBoolean("Back Light", false).commit();
        ShowChapter show = (ShowChapter) tap(sub, 0);
        TextView text = (TextView) show.findViewById(R.id.show_text);
        assertEquals("Years later the traveller came back to streets that had grown narrow.", text.getText());
        // The size is stored in sp, so the pixel size scales with scaledDensity.
        assertEquals(30 * show.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        // Robolectric's shadow typeface records the asset path it was loaded from as the family
        // name.
        assertEquals("Nazanin.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(0, show.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void favListsMarkedItemsOnly() throws Exception {
        Activity sub = chapterTwo();
        ShowChapter show = (ShowChapter) tap(sub, 0);
        // The click flips the toggle from off to on, which runs its listener and stores the item
        // as a favourite.
        show.findViewById(R.id.show_fav).performClick();
        sub.findViewById(R.id.main_fav).performClick();
        ActivityController<? extends Activity> fav = next(sub);
        assertEquals("The Old Town;", rows(fav.get()));

        ShowChapter again = (ShowChapter) tap(fav.get(), 0);
        again.findViewById(R.id.show_fav).performClick();
        // Pausing and then resuming runs Fav.onResume again, which queries again and drops the
        // item that was just unmarked.
        fav.pause().resume();
        assertEquals("", rows(fav.get()));
    }

    @Test
    public void searchByTitleOrText() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_search).performClick();
        Search search = (Search) next(main).get();
        TextView et = (TextView) search.findViewById(R.id.et_search);
        View not = search.findViewById(R.id.search_not);

        // Setting the text is enough to run the search; nothing is submitted. By default the
        // search looks in titles.
        et.setText("river");
        assertEquals("The River;", rows(search));
        assertEquals(View.GONE, not.getVisibility());

        ((RadioButton) search.findViewById(R.id.search_rdText)).setChecked(true);
        // The text is set again after the switch to the Text column, so the search runs once more
        // with the new column.
        et.setText("river");
        assertEquals("", rows(search));
        assertEquals(View.VISIBLE, not.getVisibility());

        et.setText("gate");
        // Both items contain "gate" in their text and come back in _id order; row 1 is therefore
        // "Home Again".
        assertEquals("Leaving Home;Home Again;", rows(search));
        ShowChapter show = (ShowChapter) tap(search, 1);
        assertEquals("Home Again", ((TextView) show.findViewById(R.id.show_title)).getText());
    }

    @Test
    public void settingsAreKeptAndShownAgain() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_settings).performClick();
        ActivityController<? extends Activity> controller = next(main);
        Activity settings = controller.get();
        Button light = (Button) settings.findViewById(R.id.settings__button_light);
        // The light button starts with the stackoverflow drawable while Back Light is on.
        assertEquals(R.drawable.ps__button_stackoverlfow, shadowOf(light.getBackground()).getCreatedFromResId());

        settings.findViewById(R.id.settings_size_increase).performClick();
        // Two taps leave Size at 22.
        settings.findViewById(R.id.settings_size_increase).performClick();
        light.performClick();
        ((Spinner) settings.findViewById(R.id.settings_font_spinner)).setSelection(2);
        // The spinner reports a new selection through a posted callback, so the looper must run
        // before pausing.
        shadowOf(Looper.getMainLooper()).idle();
        // The saved values are read only after pause().
        controller.pause();

        assertEquals(R.drawable.ps__button_tumblr, shadowOf(light.getBackground()).getCreatedFromResId());
        assertEquals(22, settings(settings).getInt("Size", 0));
        assertFalse(settings(settings).getBoolean("Back Light", true));
        assertEquals("Ziba", settings(settings).getString("Font", ""));

        // A fresh Settings screen reads the stored size back and shows its sample text at 22 sp.
        Activity visit = Robolectric.buildActivity(Settings.class).setup().get();
        TextView sample = (TextView) visit.findViewById(R.id.settings_sample);
        assertEquals(22 * visit.getResources().getDisplayMetrics().scaledDensity, sample.getTextSize(), 0.01);
    }

    @Test
    public void aboutShowsTheAppName() throws Exception {
        Activity about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.about_name)).getText().toString());
    }
}
