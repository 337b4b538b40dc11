// Stand-in for the Easemob chat SDK (com.easemob): downloads a message's file (an http address or a file on this device) to a local path.
package com.easemob.cloud;

import android.content.Context;

import com.easemob.chat.EMChatConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpFileManager {
    /** The service's file storage: the files that messages carry, by their remote address. */
    private static final Map<String, byte[]> storage = new HashMap<String, byte[]>();

    public HttpFileManager(Context context, String storageUrl) {
    }

    /** Keeps a copy of a message's file in the service's storage and answers its remote address. */
    public static String upload(File file) throws IOException {
        String url = EMChatConfig.getInstance().getStorageUrl() + UUID.randomUUID().toString().replace("-", "");
        byte[] content = Files.readAllBytes(file.toPath());
        synchronized (storage) {
            storage.put(url, content);
        }
        return url;
    }

    /** Empties the storage: a new process starts a new service. */
    public static void clear() {
        synchronized (storage) {
            storage.clear();
        }
    }

    public void downloadFile(String remoteUrl, String localPath, String appKey, Map<String, String> headers,
            CloudOperationCallback callback) {
        try {
            InputStream in;
            long total;
            // Addresses under the configured storage URL are served from the in-memory map that
            // upload fills, with no network; the SDK's own class fetches each file from the
            // service over HTTP.
            if (remoteUrl.startsWith(EMChatConfig.getInstance().getStorageUrl())) {
                byte[] content;
                synchronized (storage) {
                    content = storage.get(remoteUrl);
                }
                if (content == null) {
                    callback.onError("文件不存在: " + remoteUrl);
                    return;
                }
                in = new ByteArrayInputStream(content);
                total = content.length;
            } else if (remoteUrl.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection.getResponseCode() != 200) {
                    callback.onError("HTTP " + connection.getResponseCode());
                    return;
                }
                in = connection.getInputStream();
                total = connection.getContentLength();
            } else {
                File source = new File(remoteUrl.replaceFirst("^file://", ""));
                in = new FileInputStream(source);
                total = source.length();
            }
            File target = new File(localPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            callback.onSuccess(localPath);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
