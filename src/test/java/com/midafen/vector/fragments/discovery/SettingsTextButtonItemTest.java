/*
 * Binds SettingsTextButtonItem_ into a real RecyclerView through a SimpleEpoxyController on an
 * activity, and checks the row it produces. The title, the info text and the button label are
 * shown, the switch is gone, and the button calls the given click listener.
 */
package com.midafen.vector.fragments.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.SimpleEpoxyController;
import com.midafen.im.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SettingsTextButtonItemTest {

    @Test
    public void generatedModelBindsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AtomicBoolean lets the lambda set a flag that the test reads after the click.
        AtomicBoolean clicked = new AtomicBoolean();
        SettingsTextButtonItem_ model = new SettingsTextButtonItem_()
                .id("identity_server")
                .title("Identity server")
                .buttonTitle("Change")
                .infoMessage("Not set")
                .buttonClickListener(v -> clicked.set(true));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SimpleEpoxyController controller = new SimpleEpoxyController();
        list.setAdapter(controller.getAdapter());
        activity.setContentView(list);
        controller.setModels(Collections.singletonList(model));
        // Idles the main looper so any work posted after setModels runs and the adapter holds the
        // model before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 800 measure and layout make the RecyclerView create and bind its first
        // child, so getChildAt(0) returns the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        assertEquals("Identity server", ((TextView) row.findViewById(R.id.settings_item_title)).getText().toString());
        assertEquals("Not set", ((TextView) row.findViewById(R.id.settings_item_info)).getText().toString());
        TextView button = row.findViewById(R.id.settings_item_button);
        assertEquals("Change", button.getText().toString());
        // This model shows a button, so the switch in the same layout has to be hidden.
        assertEquals(View.GONE, row.findViewById(R.id.settings_item_switch).getVisibility());
        button.performClick();
        assertTrue(clicked.get());
    }
}
