/*
 * Full-screen pager over intruder photos whose file paths come in the launching intent. An info
 * bar shows the locked app's name and icon and the photo's last-modified time. Every page change
 * calls updateInfo to refresh the bar for the current page. The delete menu item opens a
 * confirmation dialog, and deleteCurrentPhoto then removes the file and its path from the list.
 * The pager adapter holds that same list, so the removal shrinks the pager once it is notified,
 * and the screen closes when no photos remain.
 */
package com.quasaren.top.cleaner.module.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.glide.AppIconModel;
import com.common.utils.AppUtils;
import com.common.utils.DensityUtils;
import com.quasaren.top.cleaner.AppContextHolder;
import com.quasaren.top.cleaner.base.BaseActivity;
import com.quasaren.top.cleaner.module.applock.util.IntruderPhotoUtils;
import com.github.chrisbanes.photoview.PhotoView;

import quasaren.top.cleaner.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

public class IntruderPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * This is the same list instance given to PhotoPagerAdapter, so removals made here change what
     * getCount reports.
     */
    private List<String> photoPaths;
    private ImageView iconView;
    private TextView nameView;
    private TextView timeView;

    @Override
    public void onPageScrolled(int position, float rate, int offset) {
    }

    /**
     * The info bar follows the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        updateInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds one zoomable PhotoView per path. Pages are identified by the view object itself.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> photoPaths;

        public PhotoPagerAdapter(Context context, List<String> photoPaths) {
            this.context = context;
            this.photoPaths = photoPaths;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always rebuilt so deleted photos disappear
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An out-of-range position returns null and adds no view.
            if (position < 0 || position >= photoPaths.size()) {
                return null;
            }
            String path = photoPaths.get(position);
            PhotoView view = new PhotoView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is padded by 40dp on each side and 16dp at the bottom, converted to pixels
            // for this device.
            view.setPadding(DensityUtils.dp2px(context, 40.0F),
                    0,
                    DensityUtils.dp2px(context, 40.0F),
                    DensityUtils.dp2px(context, 16.0F));

            // An empty path still produces a blank page, so the page count stays equal to the list
            // size.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(context).load(path).into(view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intruder_photo;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.intruder_mugshot);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        photoPaths = getIntent().getStringArrayListExtra("extra_image_list");
        // The selected photo index defaults to 0 when the extra is absent.
        int index_selected = getIntent().getIntExtra("extra_image_index", 0);

        viewPager = findViewById(R.id.viewpager);
        adapter = new PhotoPagerAdapter(this, photoPaths);
        viewPager.setAdapter(adapter);
        // The current item is set before the listener is registered, so no onPageSelected fires
        // for the first page. The updateInfo call at the end of initView covers it.
        viewPager.setCurrentItem(index_selected);
        viewPager.addOnPageChangeListener(this);

        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);

        updateInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_intruder_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            // Consuming the delete item here keeps it from reaching the superclass handler.
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.prompts)
                .setMessage(R.string.delete_intruder_photo_tip)
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The photo is deleted before the dialog is dismissed.
                        deleteCurrentPhoto();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // recolor the dialog message text through the dialog's internal controller
        try {
            // Reflection reaches AlertDialog's private mAlert controller and its mMessageView.
            // Only the two checked reflection exceptions are caught. This runs after show(), once
            // the dialog's content has been built.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessageView = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessageView.setAccessible(true);
            TextView tvMessage = (TextView) mMessageView.get(mAlertController);
            tvMessage.setTextColor(getResources().getColor(R.color.text_color_sub));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private void updateInfo() {
        if (photoPaths == null || photoPaths.isEmpty()) {
            return;
        }

        // The page the pager currently shows decides which path is described.
        String path = photoPaths.get(viewPager.getCurrentItem());
        String[] parts = path.split("/");
        // photo file names start with the package name of the locked app
        String pkg = parts[parts.length - 1].split("_")[0];
        String app_name = AppUtils.getAppName(this, pkg);
        // When no name is found for the package, the bar shows this app's own name instead.
        if (TextUtils.isEmpty(app_name)) {
            app_name = getString(R.string.app_name);
        }
        nameView.setText(app_name);
        Glide.with(AppContextHolder.getContext())
                .load(new AppIconModel(pkg))
                .into(iconView);
        Calendar calendar = Calendar.getInstance();
        // The time shown is the file's last-modified time, in 12-hour format followed by
        // day/month/year. File.lastModified returns 0 for a missing file.
        calendar.setTimeInMillis(new File(path).lastModified());
        String time = DateFormat.format("hh:mm a  dd/MM/yyyy", calendar).toString();
        if (TextUtils.isEmpty(time)) {
            timeView.setText("");
        } else {
            timeView.setText(time);
        }
    }

    private void deleteCurrentPhoto() {
        // An empty or absent list simply closes the screen.
        if (photoPaths == null || photoPaths.size() == 0) {
            finish();
            return;
        }

        // Removing the path at the current index shifts later photos down. For example, after
        // deleting index 1 of [a, b, c], index 1 now shows c.
        int currentPhotoIndex = viewPager.getCurrentItem();
        IntruderPhotoUtils.deletePhoto(photoPaths.get(currentPhotoIndex));
        photoPaths.remove(currentPhotoIndex);
        // Deleting the last remaining photo closes the screen rather than showing an empty pager.
        if (photoPaths.size() == 0) {
            finish();
            return;
        }
        // The pager is notified before updateInfo, so the current index is taken from the
        // shortened list.
        adapter.notifyDataSetChanged();
        updateInfo();
    }

    @Override
    protected void release() {
        super.release();
        // Unregisters the page listener that initView added.
        viewPager.removeOnPageChangeListener(this);
    }
}
