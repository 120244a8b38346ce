package com.quasaren.top.cleaner.module.applock;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.quasaren.top.cleaner.entity.CommLockInfo;

/**
 * A lock-list entry: a section header or an app row.
 */
public class LockSectionEntity extends SectionEntity<CommLockInfo> {
    public LockSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LockSectionEntity(CommLockInfo info) {
        super(info);
    }
}
