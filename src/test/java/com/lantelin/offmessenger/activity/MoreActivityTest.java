package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.lantelin.offmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guideShowsItsTwoTexts() {
        MoreGuideActivity guide = Robolectric.buildActivity(MoreGuideActivity.class,
                new Intent("com.lantelin.offmessenger.action.MORE_GUIDE")).setup().get();

        assertEquals(Html.fromHtml(app.getString(R.string.more_guide_04_01)).toString(),
                ((TextView) guide.findViewById(R.id.tv_more_guide_04_01)).getText().toString());
        assertTrue(((TextView) guide.findViewById(R.id.tv_more_guide_04_02)).getText().toString().startsWith("종료된 대화방"));
        guide.findViewById(R.id.btn_title_right).performClick();
        assertTrue(guide.isFinishing());
    }
}
