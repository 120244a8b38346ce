/*
 * Shows one password field and a save button. The click handler reads the typed text, stores it
 * through AppLockPrefs and closes the screen.
 */
package com.quasaren.top.cleaner.module.applock;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quasaren.top.cleaner.base.BaseActivity;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;

import quasaren.top.cleaner.R;

/**
 * Sets a new PIN password; an empty one is refused. Saving switches the locker type to PIN.
 */
public class ResetPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView() {
        // Declared final so the anonymous click listener can read it.
        final EditText passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ResetPasswordActivity.this, R.string.msg_empty_password,
                            Toast.LENGTH_SHORT).show();
                    // Returning here keeps the screen open and leaves the stored password and
                    // locker type unchanged; the settings test checks that the type stays GESTURE.
                    return;
                }
                AppLockPrefs.setPassword(ResetPasswordActivity.this, password);
                AppLockPrefs.setLockerType(ResetPasswordActivity.this, LockerType.PIN);
                // Closing returns to the settings screen, which the settings test expects to hide
                // its pattern row on resume once the type is PIN.
                finish();
            }
        });
    }
}
