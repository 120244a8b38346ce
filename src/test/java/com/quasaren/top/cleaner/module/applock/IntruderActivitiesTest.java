/*
 * Robolectric tests for the intruder screens: IntruderSettingsActivity's switch and chances
 * dialog, and IntruderPhotoActivity's photo pager with its delete action. Dialog tests find the
 * latest dialog through ShadowDialog, click a button, then idle the main looper so work posted by
 * the click has run before the asserts. The photo test creates empty files with set modification
 * times and installs one package. One photo's name then resolves to an app label, and the other's
 * does not.
 */
package com.quasaren.top.cleaner.module.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import quasaren.top.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class IntruderActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Clicks a button of the dialog on screen and runs what it posts. */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView openChances(IntruderSettingsActivity activity) {
        activity.findViewById(R.id.rl_chances).performClick();
        // The chances are offered as a single-choice list; its ListView gives the number of
        // choices and the checked position.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void intruderSwitchShowsAndSavesTheFlag() {
        // Saved true before launch, so the switch must show it checked; one click is expected to
        // save false.
        AppLockPrefs.setIntruderEnabled(app, true);
        IntruderSettingsActivity activity =
                Robolectric.buildActivity(IntruderSettingsActivity.class).setup().get();
        SwitchCompat intruderSwitch = activity.findViewById(R.id.switch_intruder);
        assertTrue(intruderSwitch.isChecked());
        intruderSwitch.performClick();
        assertFalse(AppLockPrefs.isIntruderEnabled(app));
    }

    @Test
    public void chancesDialogSavesOnOkKeepsOnCancel() {
        IntruderSettingsActivity activity =
                Robolectric.buildActivity(IntruderSettingsActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.tv_chances_summary);
        // Nothing is saved yet, so the default of 3 chances shows.
        assertEquals("3 chances allowed", summary.getText().toString());

        ListView list = openChances(activity);
        assertEquals(5, list.getCount());
        // Five choices with 3 at position 2; the saved numbers in this test fit chances = position
        // + 1.
        assertEquals(2, list.getCheckedItemPosition());
        list.performItemClick(null, 0, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AppLockPrefs.getIntruderChances(activity));
        // One chance uses the singular wording.
        assertEquals("1 chance allowed", summary.getText().toString());

        list = openChances(activity);
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(null, 3, 3);
        // Cancel discards the picked position 3, so the saved value and the summary both stay at
        // 1.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppLockPrefs.getIntruderChances(activity));
        assertEquals("1 chance allowed", summary.getText().toString());

        // 9 matches no choice, and the dialog is expected to check position 2, where the default 3
        // sits.
        AppLockPrefs.setIntruderChances(activity, 9);
        assertEquals(2, openChances(activity).getCheckedItemPosition());
    }

    /**
     * The modification time set here is what the viewer is expected to show as the photo's time.
     */
    private File photo(String name, long time) throws Exception {
        File file = new File(app.getFilesDir(), name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(time));
        return file;
    }

    @Test
    public void viewerShowsPagesAndDeletesPhotos() throws Exception {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).installPackage(mail);
        // Each name begins with a package: com.example.mail is installed with the label Mail, and
        // com.example.gone is not installed.
        File known = photo("com.example.mail_1.jpg", 1500000000000L);
        File unknown = photo("com.example.gone_2.jpg", 1600000000000L);
        // The viewer takes the path list and the index to open first; index 1 opens the photo of
        // the package that is not installed.
        Intent intent = new Intent(app, IntruderPhotoActivity.class)
                .putStringArrayListExtra("extra_image_list", new ArrayList<>(
                        Arrays.asList(known.getPath(), unknown.getPath())))
                .putExtra("extra_image_index", 1);
        IntruderPhotoActivity activity =
                Robolectric.buildActivity(IntruderPhotoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView time = activity.findViewById(R.id.tv_time);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // A package that is not installed is expected to show this app's own name instead of a
        // label.
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
        // The time uses a 12-hour clock with AM/PM, followed by day, month and year.
        assertEquals(DateFormat.format("hh:mm a  dd/MM/yyyy", 1600000000000L).toString(),
                time.getText().toString());

        pager.setCurrentItem(0);
        assertEquals("Mail", name.getText().toString());

        // Deleting the current page removes its file and its page, leaving the other photo showing
        // with its fallback name.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(known.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(unknown.exists());
        // Deleting the last photo finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
