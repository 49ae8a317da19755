/*
 * Exercises MainActivity's home list under Robolectric: which pictures from the save folder it
 * shows and in what order, how tall the rows are, the row menu's delete and share actions, the add
 * flow through the picker into the editor, and AlbumModel's records of recent pictures. home
 * builds a fresh MainActivity and waits until the list's adapter has the expected class, so later
 * reads happen after loading has finished. rows flattens the adapter data to paths and keeps other
 * entries, such as example resource ids, as they are. menu opens the dialog of the first row, and
 * click presses a labelled view in the latest dialog.
 */
package com.quabemex.picture.vsix;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.activity.*;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.adapter.*;
import com.quabemex.picture.vsix.entity.*;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * The app's save folder, the only folder whose pictures the home list shows.
     */
    File dir;

    @Before
    public void setUp() {
        AdConfig.adsDisabled = true;
        dir = new File(App.getContext().getSavePath());
    }

    /**
     * Writes a 40 pixel wide picture of height h whose colour mixes h and age, so each file is
     * distinct; for h 150 and age 2 the colour is 0xff096080.
     */
    static File pic(File dir, String name, int h, int age) throws Exception {
        File f = picture(new File(dir, name), 40, h, 0xff000000 | h << 12 | age << 6);
        // Each unit of age moves the modified time 10 s earlier, so a larger age means an older
        // file in the newest-first order.
        f.setLastModified(1600000000000L - age * 10000L);
        return f;
    }

    static MainActivity home(Class<?> adapter) throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter class changes between examples and save-folder media, so waiting on it marks
        // the end of loading.
        runUntil(() -> adapter.isInstance(list(m).getAdapter()));
        return m;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(ViewIds.recyclerMain);
    }

    static List<Object> rows(Activity a) {
        List<Object> r = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData()) {
            // Media rows become their paths, while example rows stay as resource ids and compare
            // directly with R.mipmap values.
            r.add(o instanceof MediaModel ? ((MediaModel) o).getPath() : o);
        }
        return r;
    }

    static void menu(Activity a, String item) throws Exception {
        // The first row's click opens its menu dialog, so the holder must exist first.
        runUntil(() -> list(a).findViewHolderForAdapterPosition(0) != null);
        list(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(item);
    }

    static void click(String text) {
        View v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The found view may be a label inside the button, so the loop climbs to the first
        // clickable ancestor; it assumes one exists.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    // Home list: save-folder pictures newest first, rows as tall as the picture; no GIF, subfolder or other folder; else examples
    @Test
    public void list() throws Exception {
        List<Object> examples = Arrays.asList(R.mipmap.ic_main_ex1, R.mipmap.ic_main_ex2);
        assertEquals(examples, rows(home(ExampleAdapter.class)));
        File a = pic(dir, "a.png", 150, 2), b = pic(dir, "b.jpg", 90, 0), c = pic(dir, "c.webp", 120, 1);
        // The GIF, the subfolder file and the file outside the save folder must all stay out of
        // the list.
        pic(dir, "d.gif", 60, 0);
        pic(new File(dir, "sub"), "e.png", 60, 0);
        pic(Environment.getExternalStorageDirectory(), "f.png", 60, 0);
        // Without storage access the list falls back to the examples even though pictures exist.
        access(AppOpsManager.MODE_ERRORED);
        assertEquals(examples, rows(home(ExampleAdapter.class)));
        access(AppOpsManager.MODE_ALLOWED);
        MainActivity m = home(MainMediaAdapter.class);
        // Order follows the modified time: b (age 0), c (age 1), a (age 2).
        assertEquals(Arrays.asList(b.getPath(), c.getPath(), a.getPath()), rows(m));
        // Row heights match the picture heights, 90, 120 and 150.
        runUntil(() -> list(m).getChildCount() == 3 && list(m).getChildAt(0).getHeight() == 90
                && list(m).getChildAt(1).getHeight() == 120 && list(m).getChildAt(2).getHeight() == 150);
        screenshot(m, "home_list");
    }

    // A row rebound before its earlier load ends keeps the later item's picture, not the one that loads last
    @Test
    public void rebind() throws Exception {
        pic(dir, "a.png", 30, 1);
        MainActivity m = home(MainMediaAdapter.class);
        runUntil(() -> list(m).getChildCount() == 1 && list(m).getChildAt(0).getHeight() == 30);
        MainMediaAdapter adapter = (MainMediaAdapter) list(m).getAdapter();
        MediaModel b = new MediaModel();
        b.setPath(pic(dir, "b.png", 50, 0).getPath());
        adapter.addData(b);
        BaseViewHolder row = (BaseViewHolder) list(m).findViewHolderForAdapterPosition(0);
        // Binding the same holder to item 1 and then to item 0 at once starts two loads, and the
        // later bind must decide what the row shows.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        runUntil(() -> list(m).getChildCount() == 2 && list(m).getChildAt(1).getHeight() == 50);
        // The row keeps a's height of 30 even after b's 50 pixel picture has loaded.
        assertEquals(30, row.itemView.getHeight());
    }

    // Delete: 取消 keeps the picture; 确定 deletes file and row; examples once empty
    @Test
    public void delete() throws Exception {
        File a = pic(dir, "a.png", 80, 1), b = pic(dir, "b.png", 60, 0);
        MainActivity m = home(MainMediaAdapter.class);
        // b is newer, so it is the first row and the one the menu acts on.
        menu(m, "删除");
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除？"));
        click("取消");
        assertTrue(b.exists());
        assertEquals(2, rows(m).size());
        menu(m, "删除");
        click("确定");
        assertFalse(b.exists());
        assertEquals(singletonList(a.getPath()), rows(m));
        menu(m, "删除");
        click("确定");
        assertFalse(a.exists());
        // Once the last picture is deleted, the list goes back to the examples.
        assertTrue(list(m).getAdapter() instanceof ExampleAdapter);
    }

    // Share: chooser of a SEND with the FileProvider URI, read grant and image type; missing file gives a toast
    @Test
    public void share() throws Exception {
        File a = pic(dir, "a.png", 80, 0);
        MainActivity m = home(MainMediaAdapter.class);
        menu(m, "分享");
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's FileProvider, so the receiving app gets a content URI plus
        // a read grant instead of a file path.
        assertEquals("com.quabemex.picture.vsix.fileprovider", uri.getAuthority());
        // The save folder is mapped under /pictures/ followed by the folder's own name.
        assertEquals("/pictures/" + dir.getName() + "/a.png", uri.getPath());
        a.delete();
        menu(m, "分享");
        // With the file gone, nothing is started and a toast is shown instead.
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals("分享文件不存在", ShadowToast.getTextOfLatestToast());
    }

    // New frame: add opens the photo picker; the picked path is recorded and opens the editor; editor RESULT_OK reloads the list
    @Test
    public void newFrame() throws Exception {
        File p = pic(Environment.getExternalStorageDirectory(), "p.jpg", 80, 0);
        // No save-folder pictures yet, so home shows the examples.
        MainActivity m = home(ExampleAdapter.class);
        m.findViewById(ViewIds.addButton).performClick();
        Intent pick = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(PickerMediaActivity.MEDIA_PHOTO, pick.getIntExtra("type", 0));
        MediaModel model = new MediaModel();
        model.setPath(p.getPath());
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("pickerMedia", new ArrayList<>(singletonList(model))));
        // The picked path is recorded as the newest album entry before the editor opens.
        assertEquals(p.getPath(), AlbumModel.findAll().get(0).getPath());
        Intent edit = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(PictureEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(p.getPath(), edit.getStringExtra("path"));
        // s is written before the editor reports RESULT_OK, so the reload is the only way it can
        // reach the list.
        File s = pic(dir, "s.jpg", 70, 0);
        shadowOf(m).receiveResult(edit, Activity.RESULT_OK, null);
        runUntil(() -> list(m).getAdapter() instanceof MainMediaAdapter);
        assertEquals(singletonList(s.getPath()), rows(m));
    }

    // AlbumModel: new path inserted, known path only gets a newer time, findAll newest first and drops rows whose file is gone
    @Test
    public void albumModel() throws Exception {
        File a = pic(dir, "a.png", 10, 0), b = pic(dir, "b.png", 10, 0);
        // A new path is inserted and returns a non-null value.
        assertNotNull(AlbumModel.insertOrUpdate(a.getPath()));
        Thread.sleep(5);
        assertNotNull(AlbumModel.insertOrUpdate(b.getPath()));
        Thread.sleep(5);
        // A known path returns null and only gets a newer time, which puts a ahead of b.
        assertNull(AlbumModel.insertOrUpdate(a.getPath()));
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), albums());
        a.delete();
        assertEquals(singletonList(b.getPath()), albums());
        pic(dir, "a.png", 10, 0);
        // A recreated file at the same path does not bring back its record, so the record is
        // removed rather than just filtered out.
        assertEquals(singletonList(b.getPath()), albums());
    }

    /**
     * Returns AlbumModel.findAll as paths, in the order findAll gives.
     */
    static List<String> albums() {
        List<String> r = new ArrayList<>();
        for (AlbumModel m : AlbumModel.findAll()) {
            r.add(m.getPath());
        }
        return r;
    }
}
