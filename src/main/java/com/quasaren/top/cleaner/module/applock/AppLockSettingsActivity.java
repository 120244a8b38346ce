/*
 * Settings screen for the app lock, with a pattern toggle, the relock mode choice, a
 * reset-password link and a fingerprint toggle. initView fills each control from AppLockPrefs and
 * routes the row clicks to onClick. onClick flips the matching control and writes the new value
 * back to AppLockPrefs. onResume runs each time the screen returns to the front and re-checks the
 * locker type and fingerprint hardware and enrollment, so it relies on initView having already
 * assigned patternRow, fingerprintRow and fingerprintHelper.
 */
package com.quasaren.top.cleaner.module.applock;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import com.common.utils.EventLogger;
import com.common.utils.fingerprint.FingerprintHelper;
import com.quasaren.top.cleaner.base.BaseActivity;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;

import quasaren.top.cleaner.R;

public class AppLockSettingsActivity extends BaseActivity implements View.OnClickListener {

    private SwitchCompat patternSwitch;
    private View patternRow;
    private RadioButton screenOffRadio;
    private RadioButton appClosedRadio;
    private View fingerprintRow;
    private SwitchCompat fingerprintSwitch;
    /**
     * Obtained once in initView and used for the hardware and enrollment checks in onClick and
     * onResume.
     */
    private FingerprintHelper fingerprintHelper;

    /**
     * Shown when the user tries to turn fingerprint unlock on with no fingerprints enrolled. The
     * switch stays off.
     */
    private void showFingerprintTip() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.msg_add_fingerprints_tip)
                .setPositiveButton(R.string.btn_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock_setting;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_reset_pwd).setOnClickListener(this);

        patternSwitch = findViewById(R.id.switch_pattern);
        patternSwitch.setChecked(AppLockPrefs.isPatternEnabled(this));
        patternRow = findViewById(R.id.rl_pattern);
        patternRow.setOnClickListener(this);

        screenOffRadio = findViewById(R.id.rb_screen_off);
        appClosedRadio = findViewById(R.id.rb_app_closed);
        // The two radio buttons are kept mutually exclusive by hand. The stored type is read again
        // for the second comparison; if it matched neither mode, both would keep their layout
        // defaults.
        if (AppLockPrefs.getReLockType(this) == AppLockSettings.ReLockType.AFTER_SCREEN_OFF) {
            screenOffRadio.setChecked(true);
            appClosedRadio.setChecked(false);
        } else if (AppLockPrefs.getReLockType(this) == AppLockSettings.ReLockType.AFTER_APP_CLOSED) {
            screenOffRadio.setChecked(false);
            appClosedRadio.setChecked(true);
        }
        findViewById(R.id.rl_screen_off).setOnClickListener(this);
        findViewById(R.id.rl_app_closed).setOnClickListener(this);

        fingerprintRow = findViewById(R.id.rl_fingerprint);
        fingerprintRow.setOnClickListener(this);
        fingerprintSwitch = findViewById(R.id.fingerprint_switch);
        fingerprintHelper = FingerprintHelper.getInstance(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each relock row updates the radio pair, stores the new type, then runs applySettings
            // on a fresh AppLockPrefs and logs an event.
            case R.id.rl_screen_off:
                screenOffRadio.setChecked(true);
                appClosedRadio.setChecked(false);
                AppLockPrefs.setReLockType(this, AppLockSettings.ReLockType.AFTER_SCREEN_OFF);
                new AppLockPrefs(this).applySettings();
                EventLogger.logEvent(this, "relock_after_screen_off");
                break;
            case R.id.rl_app_closed:
                screenOffRadio.setChecked(false);
                appClosedRadio.setChecked(true);
                EventLogger.logEvent(this, "relock_after_app_closed");
                AppLockPrefs.setReLockType(this, AppLockSettings.ReLockType.AFTER_APP_CLOSED);
                new AppLockPrefs(this).applySettings();
                break;
            case R.id.rl_pattern:
                // The pattern switch has no listener of its own. Tapping the row flips it, and the
                // new checked state is saved.
                patternSwitch.setChecked(!patternSwitch.isChecked());
                AppLockPrefs.setPatternEnabled(this, patternSwitch.isChecked());
                break;
            case R.id.tv_reset_pwd:
                openActivity(ResetPasswordActivity.class);
                break;
            case R.id.rl_fingerprint:
                // Turning fingerprint unlock on requires at least one enrolled fingerprint.
                // Turning it off needs no check.
                if (!fingerprintSwitch.isChecked()) {
                    if (fingerprintHelper.hasEnrolledFingerprints()) {
                        fingerprintSwitch.setChecked(true);
                    } else {
                        showFingerprintTip();
                    }
                } else {
                    fingerprintSwitch.setChecked(false);
                }
                // The preference is written after every branch. An attempt that showed the tip
                // leaves the switch off, so false is stored.
                AppLockPrefs.setFingerprintEnabled(fingerprintSwitch.isChecked());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pattern row appears only when the lock uses the gesture locker type.
        if (AppLockPrefs.getLockerType(this) == LockerType.GESTURE) {
            patternRow.setVisibility(View.VISIBLE);
        } else {
            patternRow.setVisibility(View.GONE);
        }
        // Without fingerprint hardware the row is hidden and the stored flag is left untouched.
        if (fingerprintHelper.isHardwareDetected()) {
            fingerprintRow.setVisibility(View.VISIBLE);
            if (!AppLockPrefs.isFingerprintEnabled()) {
                fingerprintSwitch.setChecked(false);
            } else {
                // If the flag is on but no fingerprints are enrolled any longer, both the switch
                // and the stored flag are reset to off.
                if (fingerprintHelper.hasEnrolledFingerprints()) {
                    fingerprintSwitch.setChecked(true);
                } else {
                    fingerprintSwitch.setChecked(false);
                    AppLockPrefs.setFingerprintEnabled(false);
                }
            }
        } else {
            fingerprintRow.setVisibility(View.GONE);
        }
    }
}
