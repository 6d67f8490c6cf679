/*
 * The start of the game here, run by the README's start command. Robolectric stands in for
 * Android as the host: it launches UE3JavaApp with the stand-in servers and store running. Then,
 * in place of the native engine, it asks the account library for the login dialog and prints what
 * the dialog shows. -Demail=ADDRESS gives the address the engine passes.
 */
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wb.Batman.Brawler2013.UE3JavaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUE3JavaApp {
    /** Starts the stand-in servers, registers the store's billing service and launches the game. */
    public static ActivityController<UE3JavaApp> launch(BillingStandIn store) throws Exception {
        StandInServers.start();
        store.register(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(UE3JavaApp.class).setup();
    }

    @Test
    public void start() throws Exception {
        UE3JavaApp app = launch(new BillingStandIn(RuntimeEnvironment.getApplication())).get();
        app.WBNet.spawnLoginDialog(System.getProperty("email", "player@example.com"), "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("UE3JavaApp started; the login dialog shows:");
        print(dialog.getWindow().getDecorView());
        dialog.dismiss();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": \"" + text.getText() + "\""
                    + (text.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ImageButton) {
            System.out.println("  ImageButton: \"" + view.getContentDescription() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
