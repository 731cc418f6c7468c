/*
 * Robolectric tests of the title bar view, built inside the demo activity with at most one XML
 * attribute. They check which back, close and logo views are shown, that clicks reach the back,
 * close, age-tips and random-name hooks, and the format of the generated names.
 */
package com.obmetro.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnelix.demo.MainActivity;
import com.selnelix.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkTitleViewTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private OkTitleView title(int attr, String value) {
        return new OkTitleView(activity, Robolectric.buildAttributeSet().addAttribute(attr, value).build());
    }

    private static int visibility(OkTitleView view, int id) {
        return view.findViewById(id).getVisibility();
    }

    /**
     * Takes the last child as the logo, which must be an ImageView, and returns the drawable
     * resource it was created from.
     */
    private static int logo(OkTitleView view) {
        return shadowOf(((ImageView) view.getChildAt(view.getChildCount() - 1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void attributesChooseButtonsAndLogo() {
        OkTitleView view = title(R.attr.backvisibility, "false");
        assertEquals(View.GONE, visibility(view, R.id.ok_title_back_img));
        assertEquals(View.VISIBLE, visibility(view, R.id.ok_title_close_img));

        // With no attributes, both buttons show and the default logo is used.
        view = new OkTitleView(activity);
        assertEquals(View.VISIBLE, visibility(view, R.id.ok_title_back_img));
        assertEquals(View.VISIBLE, visibility(view, R.id.ok_title_close_img));
        assertEquals(R.drawable.ok_title_logo, logo(view));

        // A layout attribute replaces the logo with that inflated layout, here a text view.
        view = title(R.attr.title_logo_layout, "@layout/ok_age_tips");
        assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof TextView);

        // This step runs last because it turns on ok_rb_logo in the package's meta-data before the
        // final view is built.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("ok_rb_logo", true);
        assertEquals(R.drawable.ok_title_rb_logo, logo(new OkTitleView(activity)));
    }

    @Test
    public void backAndCloseReachTheirListeners() {
        OkTitleView view = new OkTitleView(activity);
        List<String> heard = new ArrayList<>();
        // The list records the calls in order, so the expected list proves that back and then
        // close each fired exactly once.
        view.setOnBackListener(() -> heard.add("back"));
        view.setOnCloseListener(() -> heard.add("close"));
        view.findViewById(R.id.ok_title_back_img).performClick();
        view.findViewById(R.id.ok_title_close_img).performClick();
        assertEquals(List.of("back", "close"), heard);
    }

    @Test
    public void ageTipsIconShowsTheNoticeBelowTheBar() {
        // Close starts hidden, so the assertion below proves that initAgeTips makes it visible as
        // the age-tips button.
        OkTitleView view = title(R.attr.closevisibility, "false");
        // The view is attached first so the popup has an anchor in a window to drop below.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        view.initAgeTips(activity);
        assertEquals(View.VISIBLE, visibility(view, R.id.ok_title_close_img));

        view.findViewById(R.id.ok_title_close_img).performClick();
        // Robolectric keeps the latest popup shown in the app, and its content must be the
        // inflated notice text view.
        PopupWindow notice = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertTrue(notice.getContentView() instanceof TextView);
    }

    @Test
    public void refreshHandsNewRandomNames() {
        // Close starts hidden again, and registering the random-name listener must make it
        // visible.
        OkTitleView view = title(R.attr.closevisibility, "false");
        List<String> names = new ArrayList<>();
        view.setOnRegisterNameRandomListener(activity, (username, password) -> {
            // Usernames look like ok123456a1b: "ok", six digits, then three lowercase letters or
            // digits. Passwords are eight such characters.
            assertTrue(username, username.matches("ok\\d{6}[a-z0-9]{3}"));
            assertTrue(password, password.matches("[a-z0-9]{8}"));
            names.add(username + password);
        });
        assertEquals(View.VISIBLE, visibility(view, R.id.ok_title_close_img));
        view.findViewById(R.id.ok_title_close_img).performClick();
        view.findViewById(R.id.ok_title_close_img).performClick();
        assertEquals(2, names.size());
        assertNotEquals(names.get(0), names.get(1));
    }
}
