/*
 * Launches the home activity and prints one line per RecyclerView row with the visible texts
 * inside it, indenting rows nested inside other rows. It then renders the whole window into a PNG.
 * print walks the view tree and hands each row to texts, which gathers the labels but stops at
 * nested lists, so their rows get lines of their own.
 */
package kids.com.rhyme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app from its launcher activity against the stand-in server,
 * prints the home screen's rows and writes target/home.png. Not a test (run it by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity home = AppRun.start();
        System.out.println("Home screen rows:");
        print(home.getWindow().getDecorView(), "");
        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode makes drawing paint real pixels; the bitmap is sized to the
        // laid-out decor view, and createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide cross-fades each image in from its placeholder: a first draw starts the fades.
        screen.draw(new Canvas(bitmap));
        AppRun.settle();
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist; PNG is lossless, so the
        // quality of 100 is ignored.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    private static void print(View view, String indent) {
        // Only a direct child of a RecyclerView is a row, and its holder class names the row kind,
        // as in CategoryViewHolder | Hindi Rhymes.
        if (view.getParent() instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
            StringBuilder texts = new StringBuilder();
            texts(view, texts);
            System.out.println(indent + holder.getClass().getSimpleName() + texts);
            // Rows found below this one print four spaces further in.
            indent += "    ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
