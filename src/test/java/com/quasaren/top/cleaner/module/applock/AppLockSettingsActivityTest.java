/*
 * Robolectric tests that drive AppLockSettingsActivity through its rows and check both what the
 * views show and what AppLockPrefs holds afterwards. Tests start the activity with launch. The
 * fingerprint tests first fake hardware and enrolled fingerprints with the fingerprints helper.
 * Some tests pause and resume the controller to check that the screen re-reads settings on resume.
 * The relock test also checks that each choice starts AppLockService and logs an event through
 * EventLogger. The last test checks ReLockType's number mapping on its own, with no activity.
 */
package com.quasaren.top.cleaner.module.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.quasaren.top.cleaner.module.applock.AppLockSettings.ReLockType;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;
import com.quasaren.top.cleaner.service.AppLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;

import quasaren.top.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsActivityTest {
    /**
     * Preferences written through this context are the same named file the activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<AppLockSettingsActivity> launch() {
        // setup takes the activity through create, start, resume and visible, so its views are
        // ready for clicks.
        return Robolectric.buildActivity(AppLockSettingsActivity.class).setup();
    }

    /** Fingerprint hardware with the given number of enrolled fingerprints. */
    private void fingerprints(int enrolled) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        // The count sets how many fingerprints are reported as enrolled: 0 gives hardware with
        // none enrolled.
        fm.setDefaultFingerprints(enrolled);
    }

    @Test
    public void toolbarIsTitledSettingsAndBackCloses() {
        AppLockSettingsActivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle().toString());
        // The navigation button is the toolbar's ImageButton child; clicking it is expected to
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relockRowsShowSaveAndApplyTheType() {
        // Saved before launch, so the activity must show the stored type rather than the default.
        AppLockPrefs.setReLockType(app, ReLockType.AFTER_APP_CLOSED);
        AppLockSettingsActivity activity = launch().get();
        RadioButton screenOff = activity.findViewById(R.id.rb_screen_off);
        RadioButton appClosed = activity.findViewById(R.id.rb_app_closed);
        assertTrue(appClosed.isChecked());
        assertFalse(screenOff.isChecked());

        // Clicking the row, not the radio button, is what selects the type, and the two buttons
        // must never both be checked.
        activity.findViewById(R.id.rl_screen_off).performClick();
        assertTrue(screenOff.isChecked());
        assertFalse(appClosed.isChecked());
        assertEquals(ReLockType.AFTER_SCREEN_OFF, AppLockPrefs.getReLockType(app));
        // Each relock choice is expected to start AppLockService so the running service reads the
        // new type.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.rl_app_closed).performClick();
        assertTrue(appClosed.isChecked());
        assertFalse(screenOff.isChecked());
        assertEquals(ReLockType.AFTER_APP_CLOSED, AppLockPrefs.getReLockType(app));
        // ShadowLog keeps every Log call made in the test, so index 1 counts all EventLogger
        // entries since launch.
        assertEquals("relock_after_app_closed", ShadowLog.getLogsForTag("EventLogger").get(1).msg);
        assertEquals(AppLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void patternRowFlipsAndHidesAfterPasswordReset() {
        ActivityController<AppLockSettingsActivity> controller = launch();
        AppLockSettingsActivity activity = controller.get();
        View patternRow = activity.findViewById(R.id.rl_pattern);
        SwitchCompat patternSwitch = activity.findViewById(R.id.switch_pattern);
        assertEquals(View.VISIBLE, patternRow.getVisibility());
        // The starting state is not fixed here, so the check is that one click inverts whatever
        // was shown and saves the inverted value.
        boolean before = patternSwitch.isChecked();
        patternRow.performClick();
        assertEquals(!before, patternSwitch.isChecked());
        assertEquals(!before, AppLockPrefs.isPatternEnabled(app));

        activity.findViewById(R.id.tv_reset_pwd).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity reset =
                Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // Saving with the field still empty must keep the screen open and leave the locker type at
        // its GESTURE default.
        reset.findViewById(R.id.btn_save).performClick();
        assertFalse(reset.isFinishing());
        assertEquals(LockerType.GESTURE, AppLockPrefs.getLockerType(app));

        ((EditText) reset.findViewById(R.id.et_password)).setText("1234");
        reset.findViewById(R.id.btn_save).performClick();
        assertTrue(reset.isFinishing());
        assertEquals(LockerType.PIN, AppLockPrefs.getLockerType(app));
        // Pausing and resuming makes the settings screen read the PIN type; the pattern row is
        // then expected to be hidden.
        controller.pause().resume();
        assertEquals(View.GONE, patternRow.getVisibility());
    }

    @Test
    public void fingerprintRowIsHiddenWithoutHardware() {
        AppLockSettingsActivity activity = launch().get();
        // No fingerprint hardware is faked here, so the row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_fingerprint).getVisibility());
    }

    @Test
    public void fingerprintNeedsAnEnrolledFingerprint() {
        fingerprints(0);
        AppLockSettingsActivity activity = launch().get();
        View row = activity.findViewById(R.id.rl_fingerprint);
        SwitchCompat fingerprintSwitch = activity.findViewById(R.id.fingerprint_switch);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // With hardware but no enrolled fingerprint, a click is expected to open a dialog and
        // leave both the switch and the saved flag off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fingerprintSwitch.isChecked());
        assertFalse(AppLockPrefs.isFingerprintEnabled());

        // Enrolling one fingerprint on the running activity is enough: the next click turns the
        // setting on, and the one after turns it off again.
        fingerprints(1);
        row.performClick();
        assertTrue(fingerprintSwitch.isChecked());
        assertTrue(AppLockPrefs.isFingerprintEnabled());
        row.performClick();
        assertFalse(AppLockPrefs.isFingerprintEnabled());
    }

    @Test
    public void staleFingerprintSettingIsClearedOnResume() {
        fingerprints(1);
        // Starts from a saved true flag that matches the enrolled state.
        AppLockPrefs.setFingerprintEnabled(true);
        ActivityController<AppLockSettingsActivity> controller = launch();
        SwitchCompat fingerprintSwitch = controller.get().findViewById(R.id.fingerprint_switch);
        assertTrue(fingerprintSwitch.isChecked());

        fingerprints(0);
        // After the only fingerprint is removed, resume is expected to clear both the switch and
        // the saved flag.
        controller.pause().resume();
        assertFalse(fingerprintSwitch.isChecked());
        assertFalse(AppLockPrefs.isFingerprintEnabled());
    }

    @Test
    public void reLockTypeMapsBothWaysAndDefaultsToScreenOff() {
        for (ReLockType type : ReLockType.values()) {
            assertEquals(type, ReLockType.getType(type.getValue()));
        }
        // AFTER_SCREEN_OFF is 0 and AFTER_APP_CLOSED is 1; 7 matches no type and falls back to
        // AFTER_SCREEN_OFF.
        assertEquals(0, ReLockType.AFTER_SCREEN_OFF.getValue());
        assertEquals(ReLockType.AFTER_APP_CLOSED, ReLockType.getType(1));
        assertEquals(ReLockType.AFTER_SCREEN_OFF, ReLockType.getType(7));
    }
}
