/*
 * Downloads content over HTTP into strings or into files on external storage. The static methods
 * read a whole response into a string or write it to a given path, deleting the file if the copy
 * fails; downloadShowProgress also reports progress to a Handler. The instance downFile methods
 * resolve paths under SDPATH and return 1 without downloading when the file already exists.
 * Otherwise they chain getInputStreamFromURL into write2SDFromInput, returning 0 on success and -1
 * on any failure. Several methods check connectivity first and fail fast when offline.
 */
package com.taltatra.rhbase.io;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;

import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.yly.Md5;
import com.taltatra.rhbase.utils.yly.Tools;
import com.taltatra.rhbase.utils.yly.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("DefaultLocale")
public class URLConnectionDownloader {
    private URL url = null;
    /**
     * Root for every relative path used by isFileExist and the instance methods. It is computed
     * once when the class loads and ends with a separator.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + File.separator;
    /**
     * Copy buffer size for write2SDFromInput.
     */
    private int bufferSize = 1024;

    public String getSDPATH() {
        return SDPATH;
    }

    // 一次读入全部字符串
    public static String getContent(String httpUrl, String charset)
            throws Exception {
        // Blocks until the whole body is read. Connection and read errors propagate, but an
        // unknown charset yields null through TypeUtils.
        URL url = new URL(httpUrl);
        URLConnection conn = url.openConnection();
        InputStream is = conn.getInputStream();
        int BUFF_SIZE = 1024;
        byte[] buff = new byte[BUFF_SIZE];
        // Reads until the end of the stream, then decodes all bytes at once.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int readSize;
        while ((readSize = is.read(buff)) != -1) {
            bos.write(buff, 0, readSize);
        }
        String str = TypeUtils.byte2String(bos.toByteArray(), 0, bos.size(), charset);
        is.close();
        return str;
    }

    /**
     * 下载图片
     *
     * @param imgUrl
     * @throws Exception
     */
    public static void download(String imgUrl) throws Exception {
        // Non-HTTP URLs are ignored silently. An existing file at the derived path counts as
        // downloaded without its content being checked.
        if (Tools.isHttpUrl(imgUrl)) {
            // downloadShowProgress maps URLs to the same local path, so both methods share one
            // file per URL.
            String path = Utils.getpath(imgUrl);
            if (!new File(path).exists()) {
                download(imgUrl, path);
            }
        }
    }

    /**
     * 文件下载
     *
     * @param httpUrl
     * @param desFilePath
     */
    public static void download(String httpUrl, String desFilePath)
            throws Exception {
        // Throws a bare Exception when offline, before any connection or file is opened.
        if (!NetworkUtils.isConnected()) {
            throw new Exception();
        }
        URL url = new URL(httpUrl);
        URLConnection conn = url.openConnection();
        InputStream is = conn.getInputStream();
        int BUFF_SIZE = 1024;
        byte[] buff = new byte[BUFF_SIZE];
        // Opening the stream truncates any existing file at desFilePath.
        OutputStream os = new FileOutputStream(desFilePath);
        // done stays false if any read or write throws, which tells the finally block to delete
        // the partial file.
        boolean done = false;
        try {
            int n = 0;
            while ((n = is.read(buff)) != -1) {
                os.write(buff, 0, n);
            }
            done = true;
        } finally {
            os.close();
            is.close();
            // A failed download leaves no partial file to be taken as downloaded later.
            if (!done) {
                new File(desFilePath).delete();
            }
        }
    }

    /**
     * 下载图片 并显示下载进度
     *
     * @param imgUrl
     * @throws Exception
     */
    public static void downloadShowProgress(Handler progress, String imgUrl)
            throws Exception {
        if (!NetworkUtils.isConnected()) {
            throw new Exception();
        }
        InputStream src = null;
        FileOutputStream fos = null;
        boolean done = false;
        try {
            URL url = new URL(imgUrl);
            URI uri;
            try {
                // toURI rejects characters that are not legal in a URI, such as unescaped
                // non-ASCII. The multi-argument constructor quotes them instead and drops any
                // fragment.
                uri = url.toURI();
            } catch (Exception e) {
                // 针对URL中有中文的 URI替换URL
                uri = new URI(url.getProtocol(), url.getHost(), url.getPath(),
                        url.getQuery(), null);
            }
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(uri);
            String savePath = Utils.getpath(imgUrl);
            HttpResponse response = httpclient.execute(httpGet);

            HttpEntity entity = response.getEntity();
            // This is -1 when the server sends no length, and the reported fractions are then
            // negative.
            long size = entity.getContentLength();
            src = entity.getContent();
            if (src != null) {
                // The file is created only when the entity has content; with no content done is
                // still set and nothing is written or deleted.
                fos = new FileOutputStream(savePath);
                byte[] cache = new byte[256];
                int nRead = 0;
                int t = 0;
                while ((nRead = (src.read(cache))) != -1) {
                    fos.write(cache, 0, nRead);
                    // t counts bytes received so far. Each message has what 0 and the fraction
                    // t/size as a Float in obj; for example, 512 of 1024 bytes sends 0.5.
                    t += nRead;
                    // 每次读取后发送一次进度
                    progress.sendMessage(progress.obtainMessage(0, t * 1f
                            / size));
                }
            }
            done = true;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (src != null)
                    src.close();
            } catch (IOException e) {
                Log.e("URLConnectionDownloader", e.getMessage(), e);
            }
            // A failed download leaves no partial file to be taken as downloaded later.
            if (!done && fos != null)
                new File(Utils.getpath(imgUrl)).delete();
        }
    }

    /**
     * Returns -1 when offline or on failure, 1 when path+fileName already exists under SDPATH, and
     * 0 after a complete write.
     */
    public int downFile(String urlStr, String path, String fileName) {
        if (!NetworkUtils.isConnected()) {
            return -1;
        }
        InputStream inputStream = null;
        int result = -1;
        try {
            // path and fileName are joined as they are, so path must end with its own separator.
            if (isFileExist(path + fileName)) {
                result = 1;
            } else {
                inputStream = getInputStreamFromURL(urlStr);
                File file = write2SDFromInput(path, fileName, inputStream);
                // write2SDFromInput returns null when the connection failed or the copy was cut
                // short.
                if (file != null) {
                    result = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Same results as the three-argument form but with no connectivity check, so offline the
     * failed connection gives -1.
     */
    public int downFile(String urlStr, String path) {
        InputStream inputStream = null;
        int result = -1;
        try {
            // The file name is the URL's MD5 plus the lowercased text after the last dot of the
            // path's last segment. For example, ".../a.PNG?v=1" becomes "<md5>.png".
            String name = new URL(urlStr).getPath();
            name = name.substring(name.lastIndexOf("/") + 1);
            // A name without a dot uses the whole segment as the extension; for example, "img"
            // gives "<md5>.img".
            String fileName = String.format("%s.%s", Md5.toMd5(urlStr),
                    name.substring(name.lastIndexOf(".") + 1,
                            name.length()).toLowerCase());
            if (isFileExist(path + fileName)) {
                result = 1;
            } else {
                inputStream = getInputStreamFromURL(urlStr);
                File file = write2SDFromInput(path, fileName, inputStream);
                if (file != null) {
                    result = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Malformed URLs and connection errors are printed and give null instead of an exception. The
     * caller owns the returned stream and closes it.
     */
    public InputStream getInputStreamFromURL(String urlStr) {
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            inputStream = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return inputStream;
    }

    // 在SD卡上创建文件
    public File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // createNewFile returns false without error when the file exists, so an existing file is
        // reused and then overwritten by the FileOutputStream.
        file.createNewFile();
        return file;
    }

    // 在SD卡上创建目录
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdirs also creates missing parents. Its result is ignored, so a directory that cannot
        // be made only shows up when the file is created.
        dir.mkdirs();
        return dir;
    }

    // 判断SD卡上的文件是否存在
    public static boolean isFileExist(String fileName) {
        // Resolved under SDPATH, so callers pass a relative path.
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    // 将一个InputStream里面的数据写入到SD卡中
    public File write2SDFromInput(String path, String fileName,
            InputStream input) {
        File file = null;
        OutputStream output = null;
        // A failed connection gives no stream: nothing is written.
        if (input == null) {
            return null;
        }
        try {
            // The directory comes first because createSDFile does not create parent directories.
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[bufferSize];
            int temp;
            while ((temp = (input.read(buffer))) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is not a download.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the complete file, or null when the stream was null or the copy failed.
        return file;
    }
}
