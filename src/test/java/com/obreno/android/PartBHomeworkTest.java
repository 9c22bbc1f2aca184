/*
 * Robolectric tests cover part B's homework flow from the side menu: the month-grouped list, a
 * homework's detail, and the answer screen. Answer images come in through the Matisse picker and
 * are uploaded with the answer text. Success is checked on the StubServer's state, meaning the
 * stored answer and the uploaded bytes, and on the toast. Failure is produced by stopping the
 * server before the answer is sent. open reaches a detail screen by matching a row's texts, and
 * homework reads one item back from the server's list.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.ClassWorkDetailActivity;
import com.obreno.android.Activity.GetMyWorkActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.UpDateClassWorkActivity;
import com.obreno.server.StubServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static com.obreno.android.PartBChildrenTest.list;
import static com.obreno.android.PartBChildrenTest.menu;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B, the side menu's 上传作业: every child's homework by month, a question, and an answer with images. */
public class PartBHomeworkTest extends AppTestBase {

    @Test
    public void homeworkIsListedAndAnsweredWithAnImage() throws IOException {
        // This file logs in through PartBLoginTest directly, without granting location permissions
        // first.
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        menu(main, R.id.nav_UPWORK);
        GetMyWorkActivity works = follow(main, GetMyWorkActivity.class).get();
        RecyclerView rows = list(works, R.id.only_recyclerView);
        await(() -> rowTexts(rows).contains("压腿打卡"));   // both children's, with month headers
        assertTrue(rowTexts(rows).containsAll(Arrays.asList("画秋天的树", "小猫走路", "基本手位练习", "完成", "未完成", "已批阅")));
        // At least one row is a month header: digits followed by 月.
        assertTrue(rowTexts(rows).stream().anyMatch(text -> text.matches("\\d+月")));

        ClassWorkDetailActivity detail = open(works, rows, "小猫走路");
        assertEquals("用循环积木让小猫在舞台上来回走动。", text(detail, R.id.classwork_detail_intro));
        // The detail's list has exactly one row for this homework.
        assertEquals(1, list(detail, R.id.classwork_detail_recyclerView).getAdapter().getItemCount());
        detail.findViewById(R.id.classwork_detail_submitButton).performClick();
        UpDateClassWorkActivity answer = follow(detail, UpDateClassWorkActivity.class).get();

        // two images through the picker, then the first is taken out again
        File first = png("first.png", Color.RED), second = png("second.png", Color.BLUE);
        // Tapping the image button asks for MatisseActivity; that intent is kept so the picker's
        // result can be routed back to it.
        answer.findViewById(R.id.update_work_submitImage).performClick();
        Intent toMatisse = shadowOf(answer).getNextStartedActivity();
        // Matisse is built as a real activity from that intent, so it makes its own request to the
        // system content picker.
        MatisseActivity matisse = Robolectric.buildActivity(MatisseActivity.class, toMatisse).setup().get();
        Intent toPicker = shadowOf(matisse).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.getAction());
        // Both file Uris travel in one ClipData: the first as its initial item, the second added
        // after it. The label is empty.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(first));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        // The result is delivered to Matisse first. Whatever Matisse then sets as its own result
        // is handed on to the answer screen, just as each activity would receive it.
        shadowOf(matisse).receiveResult(toPicker, Activity.RESULT_OK, chosen);
        shadowOf(answer).receiveResult(toMatisse, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        RecyclerView mine = list(answer, R.id.update_work_myWorkView);
        assertEquals(2, mine.getAdapter().getItemCount());
        // Closing row 0 removes the first picked image, leaving only the second.
        row(mine, 0).findViewById(R.id.only_image_sd_close).performClick();
        assertEquals(1, mine.getAdapter().getItemCount());

        ((EditText) answer.findViewById(R.id.update_work_textWork)).setText("小猫来回走了三次");
        answer.findViewById(R.id.update_work_submitButton).performClick();
        JsonObject work = homework("hw002");
        // The server object is fetched once before waiting, so the wait ends only when the answer
        // appears in that same object.
        await(() -> "小猫来回走了三次".equals(work.get("answer").getAsString()));
        JsonArray files = work.getAsJsonArray("answerMediaFileList");
        // Only one file is stored, because the first image was removed before sending.
        assertEquals(1, files.size());
        String path = files.get(0).getAsJsonObject().get("path").getAsString();
        // Uploads are keyed by the last path segment: a path ending in "/x.png" is looked up as
        // "x.png". The stored bytes must equal second.png's.
        assertArrayEquals(Files.readAllBytes(second.toPath()), StubServer.state().uploads.get(path.substring(path.lastIndexOf('/') + 1)));
        await(() -> "提交作业成功".equals(ShadowToast.getTextOfLatestToast()));

        // opened again from the list, the work shows as handed in
        answer.finish();
        detail.finish();
        assertEquals("已提交", text(open(works, rows, "小猫走路"), R.id.classwork_detail_submitButton));
    }

    @Test
    public void failedUploadShowsANetworkError() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        menu(main, R.id.nav_UPWORK);
        GetMyWorkActivity works = follow(main, GetMyWorkActivity.class).get();
        RecyclerView rows = list(works, R.id.only_recyclerView);
        await(() -> rowTexts(rows).contains("小猫走路"));
        ClassWorkDetailActivity detail = open(works, rows, "小猫走路");
        detail.findViewById(R.id.classwork_detail_submitButton).performClick();
        UpDateClassWorkActivity answer = follow(detail, UpDateClassWorkActivity.class).get();

        // the server is gone when the answer is sent: the request fails
        server.stop();
        server = null;   // the next test's set-up starts it again
        answer.findViewById(R.id.update_work_submitButton).performClick();
        // While the request runs, the latest dialog is the sending ProgressDialog. The wait
        // therefore skips it and waits for a shown dialog carrying the network error text.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络错误，请稍后重试"));
    }

    static ClassWorkDetailActivity open(GetMyWorkActivity works, RecyclerView rows, String title) {
        // The first row whose texts contain the title is clicked; if no row matches, the test
        // fails with an AssertionError.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (texts(row).contains(title)) {
                row.performClick();
                return follow(works, ClassWorkDetailActivity.class).get();
            }
        }
        throw new AssertionError(title + " not listed");
    }

    static JsonObject homework(String id) {
        // Returns null when the id is absent, so callers that poll fields on the result need the
        // item to exist.
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray("homework")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        // Searches from the activity's own content rather than from the decor view used by
        // PartBHomeTest's version.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File png(String name, int color) throws IOException {
        // An 8 by 8 image filled with one colour is enough, and different colours give the two
        // files different bytes, so the upload check can tell them apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        // try-with-resources closes the stream before the file is read. For PNG, the quality
        // argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
