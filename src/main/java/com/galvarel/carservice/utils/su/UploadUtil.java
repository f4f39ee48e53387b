/*
 * Reads each picked photo fully into memory and uploads it with the Qiniu UploadManager, one at a
 * time. uploadMutliFiles first checks that there is a slot for every photo, then upload handles
 * index 0, and each successful completion calls upload with the next index, so photo i always goes
 * to slot i. The chain stops at the first unreadable photo or failed put with onUploadMultiFail,
 * leaving later photos unsent, and it reports success only once the index reaches the number of
 * photos.
 */
package com.galvarel.carservice.utils.su;

import android.content.Context;
import android.net.Uri;

import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.qa.bean.QniuData;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Uploads picked photos to Qiniu, one after another, each into the slot (key and token) of the
 * same index that qiniu_params handed out.
 */
public class UploadUtil {

    private final Context mContext;
    private final UploadManager mUploadManager;

    public UploadUtil(Context context) {
        mContext = context;
        // The Qiniu timeouts are in seconds: 10 to connect and 60 to wait for a response.
        mUploadManager = new UploadManager(ServiceFactory.uploadConfig()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .build());
    }

    /**
     * 上传全部图片，全部成功后回调 onUploadMultiSuccess（主线程）
     */
    public void uploadMutliFiles(List<Uri> uris, QniuData data, UploadMultiListener listener) {
        // Extra slots are ignored, but fewer slots than photos fail before anything is sent, so 3
        // photos with 2 slots end here.
        if (data.getFileList() == null || data.getFileList().size() < uris.size()) {
            listener.onUploadMultiFail("图片上传失败");
            return;
        }
        upload(uris, data.getFileList(), 0, listener);
    }

    private void upload(List<Uri> uris, List<QniuData.FileListBean> slots, int index, UploadMultiListener listener) {
        // This also covers an empty photo list, which succeeds at once.
        if (index == uris.size()) {
            listener.onUploadMultiSuccess();
            return;
        }
        byte[] bytes;
        // Try-with-resources closes the stream on both the success and the failure path.
        try (InputStream in = mContext.getContentResolver().openInputStream(uris.get(index))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            listener.onUploadMultiFail("读取图片失败");
            return;
        }
        QniuData.FileListBean slot = slots.get(index);
        // The next upload starts only from this callback, so two puts never run at once.
        mUploadManager.put(bytes, slot.getUrlKey(), slot.getUpToken(), (key, info, response) -> {
            if (info.isOK()) {
                upload(uris, slots, index + 1, listener);
            } else {
                listener.onUploadMultiFail("图片上传失败");
            }
        }, null);
    }

    public interface UploadMultiListener {
        void onUploadMultiSuccess();

        void onUploadMultiFail(String error);
    }
}
