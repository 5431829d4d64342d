package com.stripe.cots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheSimulatedPaymentScreen() throws Exception {
        // Launching through the launcher intent also checks that the manifest declares the
        // launcher activity.
        Activity activity = Start.launch();

        // The class must be exactly the app's Application, not a subclass.
        assertEquals(CotsApplication.class, activity.getApplication().getClass());
        Button tap = activity.findViewById(R.id.simulate_tap_button);
        assertEquals(View.VISIBLE, tap.getVisibility());
        assertTrue(tap.getText().length() > 0);
        assertTrue(activity.findViewById(R.id.cancelButton).isShown());
    }
}
