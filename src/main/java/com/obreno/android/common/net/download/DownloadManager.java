/*
 * Runs single-file HTTP downloads keyed by URL on a process-wide singleton. add records a Task
 * holding the target file and listener, download sends a length request and then a ranged request
 * through CommonOkHttpClient, and save streams the body to disk. Volatile flags on each Task are
 * shared between callers, OkHttp callback threads and cancel, and every listener call is posted
 * through one main-thread Handler. A task leaves the map when it finishes, stops or is cancelled,
 * so retrying needs another add.
 */
package com.obreno.android.common.net.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.obreno.android.common.net.CommonOkHttpClient;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：add 登记任务（以url为键），download 开始，cancel 取消。
 * 先取内容长度，再按 Range 下载整个文件；回调都在主线程。
 */
public class DownloadManager {
    private static volatile DownloadManager instance;

    /**
     * ConcurrentHashMap because entries are removed on OkHttp callback threads while callers add
     * or cancel.
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 文件名取url最后一个"/"之后的部分
     */
    public void add(String url, String dir, DownloadListener listener) {
        // For a URL ending in .../files/b.apk the name is b.apk; a URL with no slash is used
        // whole, since lastIndexOf gives -1.
        add(url, dir, url.substring(url.lastIndexOf("/") + 1), listener);
    }

    public void add(String url, String dir, String fileName, DownloadListener listener) {
        // put replaces any task already under this url; the replaced Task keeps running, but its
        // later remove(url, task) calls no longer match.
        tasks.put(url, new Task(new File(dir, fileName), listener));
    }

    /**
     * Starts the task added for url; an unknown or already started url is ignored.
     */
    public void download(final String url) {
        final Task task = tasks.get(url);
        // Each task starts at most once; a stopped or finished task is also removed from the map,
        // so restarting needs a fresh add.
        if (task == null || task.started) {
            return;
        }
        task.started = true;
        try {
            CommonOkHttpClient.getContentLength(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    stopped(url, task, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Kept so cancel can abort the transfer; before any response arrives, cancel
                    // can only set the flag, which every later step checks.
                    task.call = call;
                    final long total = response.body().contentLength();
                    // save handles all three cases: a cancelled task only closes the reply, a
                    // failed reply reports a pause with its HTTP code, and an unknown length saves
                    // this reply's body.
                    if (task.cancelled || !response.isSuccessful() || total <= 0) {
                        // 长度未知时直接保存这次的响应
                        save(url, task, response, total);
                        return;
                    }
                    response.close();
                    // The range is inclusive, so for total 5000 it asks for bytes 0 through 4999,
                    // the whole file.
                    CommonOkHttpClient.downloadFileByRange(url, 0, total - 1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            stopped(url, task, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            task.call = call;
                            save(url, task, response, total);
                        }
                    });
                }
            });
        } catch (IOException e) {
            stopped(url, task, e);
        }
    }

    /**
     * 取消下载：中断传输，删除未完成的文件，回调 onCancel
     */
    public void cancel(String url) {
        // Removing first means a later finish or stop finds no match and leaves the map alone; an
        // unknown url is ignored.
        final Task task = tasks.remove(url);
        if (task == null) {
            return;
        }
        task.cancelled = true;
        if (task.call != null) {
            // Aborting makes the read in save fail; save then sees cancelled and deletes the
            // partial file instead of reporting a pause.
            task.call.cancel();
        }
        mainHandler.post(task.listener::onCancel);
    }

    /**
     * 默认下载目录（应用外部存储的 Download 目录）
     */
    public String getDefaultDirectory() {
        return getDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 图片下载目录
     */
    public String getImgDirectory() {
        return getDir("img");
    }

    private String getDir(String type) {
        File dir = AppUtil.getAppContext().getExternalFilesDir(type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private void save(String url, Task task, Response response, long total) {
        if (task.cancelled) {
            response.close();
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            stopped(url, task, new IOException("HTTP " + response.code()));
            return;
        }
        task.file.getParentFile().mkdirs();
        try (ResponseBody body = response.body();
             InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(task.file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while (!task.cancelled && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Example: total 20000 and 8192-byte reads give percents 40, 81 and 100, so
                // progress is posted only when the whole percent rises. With total 0 or less,
                // percent stays -1 and no progress is posted.
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent > lastPercent) {
                    lastPercent = percent;
                    final float progress = done / (float) total;
                    mainHandler.post(() -> task.listener.onProgress(progress));
                }
            }
        } catch (IOException e) {
            // A failure that was not caused by cancel removes the partial file and reports a
            // pause; a cancel-caused one falls through to the check below.
            if (!task.cancelled) {
                task.file.delete();
                stopped(url, task, e);
                return;
            }
        }
        if (task.cancelled) {
            task.file.delete();
            return;
        }
        // The two-argument remove drops the entry only while it still maps to this task.
        tasks.remove(url, task);
        mainHandler.post(task.listener::onFinished);
    }

    private void stopped(String url, Task task, IOException e) {
        // Cancelled tasks already got onCancel from cancel, so nothing more is reported.
        if (task.cancelled) {
            return;
        }
        LogUtils.e("download " + url + ": " + e);
        tasks.remove(url, task);
        mainHandler.post(task.listener::onPause);
    }

    private static class Task {
        final File file;
        final DownloadListener listener;
        volatile boolean started;
        volatile boolean cancelled;
        volatile Call call;

        Task(File file, DownloadListener listener) {
            this.file = file;
            this.listener = listener;
        }
    }
}
