// The stand-in host that runs the app under Robolectric: starts the backend stand-in, logs in as a person would, saves each screen reached as a PNG under target/.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.RummyBackend;

import com.pelnetec.mbhitech.rummysahara.DashboardActivity;
import com.pelnetec.mbhitech.rummysahara.GameSelectActivity;
import com.pelnetec.mbhitech.rummysahara.R;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Run: mvn -B test -Dtest=StartApp -Duser=alice -Dpassword=secret
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        RummyBackend backend = RummyBackend.start(8080);
        try {
            DashboardActivity login = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.edtUserName)).setText(System.getProperty("user", ""));
            ((EditText) login.findViewById(R.id.edtPassword)).setText(System.getProperty("password", ""));
            save(login, "target/screen-1-login.png");
            login.findViewById(R.id.btnLogin).performClick();
            if (!waitFor(() -> login.isFinishing())) {
                throw new AssertionError("Login refused: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(login).getNextStartedActivity();
            GameSelectActivity main = Robolectric.buildActivity(GameSelectActivity.class, next).setup().get();
            TextView name = main.findViewById(R.id.user_title);
            waitFor(() -> name.getText().length() > 0);
            save(main, "target/screen-2-main.png");
        } finally {
            backend.stop();
        }
    }

    // Runs the main looper until done holds or 10 seconds pass
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static void save(Activity activity, String file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
