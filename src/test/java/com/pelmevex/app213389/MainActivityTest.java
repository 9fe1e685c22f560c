/*
 * Robolectric tests of the agreement that MainActivity shows. It must appear on each launch until
 * confirmed, and its two links must open the registration and privacy URLs with VIEW intents.
 * Views are found by resource name through DZResource. launch makes a fresh activity, and tap
 * clicks a button and reports the agreement's visibility.
 */
package com.pelmevex.app213389;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brasanix.discuz.application.DiscuzApplication;
import com.brasanix.utils.DZResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final DZResource resource = DZResource.getInstance(RuntimeEnvironment.getApplication());

    private TextView launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(resource.getViewId("tv_content"));
    }

    private int tap(TextView content, String button) {
        // The buttons live inside the content view's grandparent, and that grandparent's
        // visibility is returned.
        View agreement = (View) content.getParent().getParent();
        agreement.findViewById(resource.getViewId(button)).performClick();
        return agreement.getVisibility();
    }

    @Test
    public void agreementShowsUntilConfirmed() {
        TextView content = launch();
        assertTrue(content.getText().toString().contains(resource.getString("app_name")));
        // Cancel hides the agreement but records nothing, so the next launch shows it again.
        assertEquals(View.GONE, tap(content, "tv_btn_cancel"));
        assertEquals(View.GONE, tap(launch(), "tv_btn_confirm"));
        // After a confirm, later launches find no content view at all.
        assertNull(launch());
    }

    @Test
    public void linksOpenTheirUrlsWithHttpInFront() {
        TextView content = launch();
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("android.intent.action.VIEWhttp://www.example.com/register.html", opened());
        links[1].onClick(content);
        assertEquals("android.intent.action.VIEWhttps://www.example.com/privacy.html", opened());
        // With an empty registration URL, the link must start no activity.
        DiscuzApplication._instance.getSettingModel().setRegistrationUrl("");
        links[0].onClick(content);
        assertNull(opened());
    }

    private static String opened() {
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the last one.
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + intent.getDataString();
    }
}
