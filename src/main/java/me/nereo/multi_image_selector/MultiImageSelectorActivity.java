/*
 * Lets the user pick up to maxCount image files from a three-column grid built in code, optionally
 * led by a camera tile, and returns the chosen paths. onCreate takes the starting selection from
 * saved state after recreation, else from the intent, then loads image paths from the media store
 * newest first. Taps toggle paths in the shared selected list, and each change goes through
 * updateSelection so the check marks and the button's count stay in step.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.li.xtpa.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.utils.MediaSave;

/**
 * 图片选择：设备相册的图片（可选第一格拍照，extra "show_camera"），最多选 "max_select_count" 张，
 * "default_list" 为已选；完成时 RESULT_OK，所选路径在 "select_result" 中
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 100;

    /**
     * Image file paths in query order, newest first; a photo taken here is inserted at index 0.
     * The list is rebuilt from the media query in each onCreate and is not saved with the instance
     * state.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> selected;
    private boolean showCamera;
    private int maxCount;
    /**
     * Path handed to the camera app; it is saved and restored with the instance state so
     * onActivityResult can still find the photo if the activity was recreated while the camera was
     * open.
     */
    private String cameraPath;
    private Button btnDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra("show_camera", true);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList("select_result");
            cameraPath = savedInstanceState.getString("camera_path");
        } else {
            selected = getIntent().getStringArrayListExtra("default_list");
        }
        // Neither saved state nor the intent gave a list, so the selection starts empty.
        if (selected == null) {
            selected = new ArrayList<>();
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter = new ImageAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = (String) adapter.getItem(position);
            // A null path is the camera tile. Otherwise remove() doubles as the toggle: a selected
            // path is dropped, else it is added only while under the limit; with max 9 and 9
            // chosen, tapping a chosen image frees a slot, tapping another only shows the toast.
            if (path == null) {
                openCamera();
            } else if (!selected.remove(path) && canSelect()) {
                selected.add(path);
            }
            updateSelection();
        });
        btnDone = new Button(this);
        btnDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the grid take all the space the button leaves.
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(btnDone);
        setContentView(layout);
        updateSelection();
    }

    /**
     * True while fewer than maxCount are chosen, else shows the limit toast; with maxCount 0
     * nothing can ever be chosen.
     */
    private boolean canSelect() {
        if (selected.size() < maxCount) {
            return true;
        }
        Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void openCamera() {
        // Checked before the camera starts because a photo taken is selected straight away in
        // onActivityResult without another limit check.
        if (canSelect()) {
            File file = new File(FileUtil.getImageDownloadDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraPath = file.getPath();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAMERA);
        }
    }

    private void updateSelection() {
        adapter.notifyDataSetChanged();
        btnDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            MediaSave.getInstance(getApplicationContext()).scanJPG(cameraPath);
            images.add(0, cameraPath);
            selected.add(cameraPath);
            updateSelection();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("select_result", selected);
        outState.putString("camera_path", cameraPath);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra position for the camera tile: 20 images give 21 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        /** null for the camera tile */
        @Override
        public Object getItem(int position) {
            if (showCamera) {
                // Positions shift by one behind the tile: position 3 shows images.get(2).
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout item = (FrameLayout) convertView;
            if (item == null) {
                // Square cells a third of the screen width, matching the three columns; child 0 is
                // the image and child 1 the check box, the order read back below.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                item = new FrameLayout(MultiImageSelectorActivity.this);
                item.setLayoutParams(new AbsListView.LayoutParams(size, size));
                item.addView(new ImageView(MultiImageSelectorActivity.this));
                CheckBox check = new CheckBox(MultiImageSelectorActivity.this);
                // The box only shows state; it is neither clickable nor focusable so taps reach
                // the grid's item click listener.
                check.setClickable(false);
                check.setFocusable(false);
                item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) item.getChildAt(0);
            CheckBox check = (CheckBox) item.getChildAt(1);
            String path = (String) getItem(position);
            if (path == null) {
                // Cancels any Glide load still aimed at this recycled view so an older photo does
                // not replace the camera icon.
                Glide.clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
                check.setVisibility(View.VISIBLE);
                check.setChecked(selected.contains(path));
            }
            return item;
        }
    }
}
