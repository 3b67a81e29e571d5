/*
 * Lists the black-box files exported to the tablet's external storage, newest first, each with its
 * size. The folder path is shown above the list. The list is read once in initView; it does not
 * refresh while the page stays open. Directory sizes are summed through dirSize, and
 * FileUtil.getFileSize formats every size.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.app.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日志管理: the black-box files exported to the tablet (the folder TuningBlackBoxView writes to),
 * newest first, with their sizes.
 */
public class UpManageView extends ITuningSubView {

    public UpManageView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_up_manage;
    }

    @Override
    protected void initView() {
        // read when the page opens: the folder TuningBlackBoxView exports to
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Blackbox";
        ((TextView) findViewById(R.id.tv_storage_path)).setText(getContext().getString(R.string.tuning_storage_path, path));
        // Stays empty when the folder is missing, so the list then shows no rows.
        List<String> rows = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // Sorts by lastModified in descending order (b before a), so the newest file comes
            // first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // A row is the name, two spaces and the size; a folder gets its whole content
                // summed. Example: a 1536-byte file shows as "1.50KB".
                rows.add(file.getName() + "  " + FileUtil.getFileSize(file.isDirectory() ? dirSize(file) : file.length()));
            }
        }
        ((ListView) findViewById(R.id.lv_files)).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Adds up the lengths of all files below dir, descending into subfolders. A folder that cannot
     * be listed adds 0.
     */
    private static long dirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) size += f.isDirectory() ? dirSize(f) : f.length();
        }
        return size;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected int getSubViewType() {
        return 11;
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_upload_manage;
    }
}
