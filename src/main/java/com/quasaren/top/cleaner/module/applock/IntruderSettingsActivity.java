/*
 * Settings screen for intruder capture, with an on/off switch and a choice of how many failed
 * attempts are allowed. The switch writes the enabled flag to AppLockPrefs on every change. The
 * chances row opens a single-choice dialog of 1 to 5 attempts, and only the OK button stores the
 * pick and updates the summary line. Both the dialog labels and the summary use one string for a
 * count of 1 and another for larger counts.
 */
package com.quasaren.top.cleaner.module.applock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quasaren.top.cleaner.base.BaseActivity;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;

import quasaren.top.cleaner.R;

public class IntruderSettingsActivity extends BaseActivity {

    private SwitchCompat intruderSwitch;
    private TextView chancesSummaryView;
    /**
     * The dialog works with indexes into this array, and the stored value is the number at that
     * index.
     */
    private final int[] chanceOptions = new int[]{1, 2, 3, 4, 5};

    private void showChancesDialog() {
        int chances = AppLockPrefs.getIntruderChances(this);
        final int size = chanceOptions.length;
        final String[] chancesString = new String[size];
        // Index 2, meaning 3 chances, is preselected when the stored value matches no option, for
        // example 0 or 7.
        int index = 2;
        for (int i = 0; i < size; i++) {
            // Only the first option, value 1, uses the singular summary string.
            if (i == 0) {
                chancesString[i] = getString(R.string.chances_allowed_summary, chanceOptions[i]);
            } else {
                chancesString[i] = getString(R.string.chances_allowed_summary2
                        , chanceOptions[i]);
            }
            if (chances == chanceOptions[i]) {
                index = i;
            }
        }

        // A one-element array lets the anonymous listeners share and change the chosen index.
        final int[] selection = new int[]{index};
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.chances_allowed)
                .setSingleChoiceItems(chancesString, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap only records the row; nothing is saved until OK.
                        selection[0] = which;
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    // Cancel discards the recorded choice, and the dialog closes on its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: tapping the fourth row sets selection to 3, so chanceOptions[3]
                        // = 4 is stored and that row's label becomes the summary.
                        int chances = chanceOptions[selection[0]];
                        AppLockPrefs.setIntruderChances(IntruderSettingsActivity.this, chances);
                        String summary = chancesString[selection[0]];
                        chancesSummaryView.setText(summary);
                    }
                }).create();
        dialog.show();
        // getButton is read only after show(). A null result is checked before the text color is
        // set.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(getResources().getColor(R.color.md_black_1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intruder_mugshot_settings;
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

        intruderSwitch = findViewById(R.id.switch_intruder);
        // The initial state is applied before the listener is attached, so loading it does not
        // write the preference back.
        intruderSwitch.setChecked(AppLockPrefs.isIntruderEnabled(this));
        intruderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLockPrefs.setIntruderEnabled(IntruderSettingsActivity.this, isChecked);
            }
        });

        findViewById(R.id.rl_chances).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChancesDialog();
            }
        });
        chancesSummaryView = findViewById(R.id.tv_chances_summary);
        int chances = AppLockPrefs.getIntruderChances(this);
        String chancesString;
        // The summary picks the same singular or plural string that the dialog uses for the stored
        // count.
        if (chances == 1) {
            chancesString = getString(R.string.chances_allowed_summary, chances);
        } else {
            chancesString = getString(R.string.chances_allowed_summary2, chances);
        }
        chancesSummaryView.setText(chancesString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the superclass behaviour runs here.
        super.onCreate(savedInstanceState);
    }
}
