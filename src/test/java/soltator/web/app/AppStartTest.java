package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.ProductShowcaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;


/** J1: the app starts as Android starts it, from the manifest's application and launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws IOException {
        AppRun.startBackend();
        AppRun.online();
    }

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void aNewUserLandsOnTheProductShowcase() throws IOException {
        Activity screen = AppRun.start();
        assertEquals(ProductShowcaseActivity.class, screen.getClass());
        print(screen);
    }

    /** The start command's output: the screen, its texts and a screenshot (-Dstart.screenshot). */
    static void print(Activity screen) throws IOException {
        String png = System.getProperty("start.screenshot");
        if (png == null) {
            return;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
