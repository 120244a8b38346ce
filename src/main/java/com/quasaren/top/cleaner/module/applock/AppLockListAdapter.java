/*
 * Binds a sectioned list of app-lock entries, where header rows show a section title and item rows
 * show an app's name, lock state, a one-line description and its icon. The list library calls
 * convert for item rows and convertHead for header rows. Each one casts the row to
 * LockSectionEntity and hands it to bindItem or bindHeader. The description comes from matching
 * the package against AppLockService's category sets for recommended apps, and otherwise from
 * whether the app is a system app.
 */
package com.quasaren.top.cleaner.module.applock;

import android.content.pm.ApplicationInfo;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.common.glide.AppIconModel;
import com.quasaren.top.cleaner.AppContextHolder;
import com.quasaren.top.cleaner.entity.CommLockInfo;
import com.quasaren.top.cleaner.service.AppLockService;

import quasaren.top.cleaner.R;

import java.util.List;

/**
 * Raw generic types are used, so nothing checks at compile time that the data list holds only
 * LockSectionEntity rows.
 */
public class AppLockListAdapter extends BaseSectionQuickAdapter {
    public AppLockListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any row that is not a LockSectionEntity throws ClassCastException here.
        bindItem(helper, (LockSectionEntity) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (LockSectionEntity) item);
    }

    protected void bindHeader(BaseViewHolder helper, LockSectionEntity item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void bindItem(BaseViewHolder helper, LockSectionEntity entry) {
        // The entity's t field carries the CommLockInfo that all the item views are bound from.
        CommLockInfo item = entry.t;
        helper.setText(R.id.tv_name, item.getAppName());
        // The same locked flag drives both the icon and the checkbox. For example, a locked app
        // gets the blue pressed icon and a checked box.
        helper.setImageResource(R.id.iv_lock, item.isLocked()
                ? R.drawable.ic_locked_pressed_blue
                : R.drawable.ic_locked_normal_gray);
        helper.setChecked(R.id.chb, item.isLocked());

        ImageView imageView = helper.getView(R.id.iv_icon);
        // Recommended apps get a category-specific description. The checks run in order and the
        // first set that matches wins, so a package listed in two sets gets the earlier set's
        // text.
        if (item.isRecommendLockApp()) {
            String pkg = item.getPackageName();
            if (AppLockService.INSTALL_APPS.contains(pkg)) {
                // App Install info
                helper.setText(R.id.tv_desc, R.string.protect_your_install_info);
            } else if (AppLockService.SETTINGS_APPS.contains(pkg)) {
                // System Settings
                helper.setText(R.id.tv_desc, R.string.protect_your_personal_setting);
            } else if (AppLockService.PERSONAL_INFO_APPS.contains(pkg)) {
                // Personal info
                helper.setText(R.id.tv_desc, R.string.protect_your_personal_info);
            } else if (AppLockService.EMAIL_APPS.contains(pkg)) {
                // email
                helper.setText(R.id.tv_desc, R.string.protect_your_email_privacy);
            } else if (AppLockService.BROWSER_APPS.contains(pkg)) {
                // internet
                helper.setText(R.id.tv_desc, R.string.protect_your_browsing_privacy);
            } else if (AppLockService.PHOTO_APPS.contains(pkg)) {
                // private picture
                helper.setText(R.id.tv_desc, R.string.protect_your_private_photo);
            } else {
                // A recommended app outside every category set falls back to the same system or
                // third-party label as any other app.
                ApplicationInfo info = item.getAppInfo();
                // A null ApplicationInfo counts as third-party. Only an app whose flags have the
                // FLAG_SYSTEM bit set is labelled as a system application.
                if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    helper.setText(R.id.tv_desc, R.string.third_part_application);
                } else {
                    helper.setText(R.id.tv_desc, R.string.system_application);
                }
            }
        } else {
            // Apps that are not recommended skip the category lookup entirely.
            ApplicationInfo info = item.getAppInfo();
            if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                helper.setText(R.id.tv_desc, R.string.third_part_application);
            } else {
                helper.setText(R.id.tv_desc, R.string.system_application);
            }
        }

        // Glide loads the icon asynchronously, keyed by package name through AppIconModel, and is
        // scoped to the application context rather than to a screen.
        Glide.with(AppContextHolder.getContext())
                .load(new AppIconModel(item.getPackageName()))
                .into(imageView);
    }
}
