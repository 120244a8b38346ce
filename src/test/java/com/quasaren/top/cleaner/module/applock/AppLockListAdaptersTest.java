/*
 * Robolectric tests that bind the same ten app rows and one header to AppLockListAdapter and to
 * AppLockPreListAdapter, then check what each row shows. entries builds the data from ROWS.
 * bindAndCheck lays the list out and checks the names, checkboxes and descriptions. checkIcons
 * waits for the asynchronous icon loads. The two tests share these helpers and differ only in the
 * lock view: the list adapter shows it according to the locked flag, and the pre-lock row has
 * none.
 */
package com.quasaren.top.cleaner.module.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasaren.top.cleaner.entity.CommLockInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import quasaren.top.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockListAdaptersTest {
    /**
     * The only package given an icon in the test package manager; the last row in ROWS uses it.
     */
    private static final String INSTALLED = "com.example.notes";

    /** Package, recommended, ApplicationInfo flags (-1: none), and the description it gets. */
    private static final Object[][] ROWS = {
            {"com.android.packageinstaller", true, 0, R.string.protect_your_install_info},
            {"com.android.settings", true, 0, R.string.protect_your_personal_setting},
            {"com.android.contacts", true, 0, R.string.protect_your_personal_info},
            {"com.google.android.gm", true, 0, R.string.protect_your_email_privacy},
            {"com.android.chrome", true, 0, R.string.protect_your_browsing_privacy},
            {"com.google.android.apps.photos", true, 0, R.string.protect_your_private_photo},
            {"com.example.clock", true, ApplicationInfo.FLAG_SYSTEM, R.string.system_application},
            {"com.example.game", true, -1, R.string.third_part_application},
            {"com.example.radio", false, ApplicationInfo.FLAG_SYSTEM, R.string.system_application},
            {INSTALLED, false, 0, R.string.third_part_application},
    };

    @After
    public void tearDown() {
        // Glide keeps one instance per process, so tearing it down after each test stops loads and
        // caches carrying into the next test.
        Glide.tearDown();
    }

    private static List<LockSectionEntity> entries() {
        List<LockSectionEntity> entries = new ArrayList<>();
        // The header comes first, so row i of ROWS becomes child i + 1 of the list.
        entries.add(new LockSectionEntity(true, "Recommended"));
        for (int i = 0; i < ROWS.length; i++) {
            ApplicationInfo info = null;
            // A negative flags value leaves ApplicationInfo null, as for com.example.game, which
            // still expects the third-party description.
            if ((int) ROWS[i][2] >= 0) {
                info = new ApplicationInfo();
                info.flags = (int) ROWS[i][2];
            }
            // Even indexes are locked, so rows 0, 2, 4, 6 and 8 start checked; the label is "App "
            // plus the index.
            entries.add(new LockSectionEntity(new CommLockInfo((String) ROWS[i][0],
                    "App " + i, i % 2 == 0, (boolean) ROWS[i][1], info)));
        }
        return entries;
    }

    /** Shows the adapter in a laid-out RecyclerView, checks the rows and returns them. */
    private static RecyclerView bindAndCheck(RecyclerView.Adapter<?> adapter) {
        // A blue drawable lets checkIcons recognise the loaded icon by its colour.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon(INSTALLED, new ColorDrawable(Color.BLUE));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A fixed 1000 by 20000 pixel layout is tall enough to lay out all eleven children at
        // once, which the child count check below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);

        // Ten rows plus the header.
        assertEquals(ROWS.length + 1, list.getChildCount());
        assertEquals("Recommended", ((TextView) list.getChildAt(0)).getText().toString());
        for (int i = 0; i < ROWS.length; i++) {
            View row = list.getChildAt(i + 1);
            assertEquals("App " + i, ((TextView) row.findViewById(R.id.tv_name)).getText());
            assertEquals(i % 2 == 0, ((CheckBox) row.findViewById(R.id.chb)).isChecked());
            assertEquals(activity.getString((int) ROWS[i][3]),
                    ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        }
        return list;
    }

    /** Waits for Glide: the installed package's icon shows, the unknown one's stays empty. */
    private static void checkIcons(RecyclerView list) throws InterruptedException {
        // Child ROWS.length is the last row, the INSTALLED one, because the header takes child 0.
        ImageView icon = list.getChildAt(ROWS.length).findViewById(R.id.iv_icon);
        // Polls up to 500 times with a 10 ms sleep, about five seconds, running queued main-looper
        // tasks each time because Glide delivers its results on the main thread.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Color.BLUE, ((ColorDrawable) icon.getDrawable()).getColor());
        // Child 1 is the package installer row; only INSTALLED was given an icon, so this row's
        // icon is expected to stay empty.
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void listAdapterBindsRowsWithLockIcons() throws Exception {
        RecyclerView list = bindAndCheck(new AppLockListAdapter(R.layout.item_app_lock,
                R.layout.item_lock_header, entries()));
        for (int i = 0; i < ROWS.length; i++) {
            ImageView lock = list.getChildAt(i + 1).findViewById(R.id.iv_lock);
            // Locked rows expect the blue pressed lock and unlocked rows the gray one, compared by
            // the resource id each drawable was created from.
            assertEquals(i % 2 == 0 ? R.drawable.ic_locked_pressed_blue
                    : R.drawable.ic_locked_normal_gray,
                    shadowOf(lock.getDrawable()).getCreatedFromResId());
        }
        checkIcons(list);
    }

    @Test
    public void preListAdapterBindsRows() throws Exception {
        RecyclerView list = bindAndCheck(new AppLockPreListAdapter(R.layout.item_app_pre_lock,
                R.layout.item_lock_header, entries()));
        // The pre-lock row layout has no lock view at all.
        assertNull(list.getChildAt(1).findViewById(R.id.iv_lock));
        checkIcons(list);
    }
}
