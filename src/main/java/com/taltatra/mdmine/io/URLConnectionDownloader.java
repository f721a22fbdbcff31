/*
 * Fetches web resources either into memory as text or into files. The static methods take URLs and
 * local paths directly: download(path) maps a URL to a local path with Utils.getpath and skips
 * existing files, and downloadShowProgress streams through HttpClient while posting progress to a
 * Handler. The instance methods form a chain: downFile checks isFileExist, opens a stream with
 * getInputStreamFromURL, then write2SDFromInput creates the directory and file under SDPATH and
 * copies the bytes, reporting 1, 0 or -1. Failed file downloads delete what they wrote.
 */
package com.taltatra.mdmine.io;

import android.os.Environment;
import android.os.Handler;

import com.taltatra.mdmine.util.Md5;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.mdmine.util.Utils;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.Log;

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

public class URLConnectionDownloader {
    

    //定义存储卡路径
    public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator;
    
    //定义联网URL
    private URL url = null;
    
    //实现文件下载时的缓存
    private int bufferSize = 1024;
    
    public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * Reads the stream to its end, then decodes all bytes at once.
	 */
	public static String getContent(String url, String encode) throws Exception { 
        URL myurl = new URL(url);
        URLConnection connection = myurl.openConnection();//取得连接 
        
        InputStream input = connection.getInputStream();//取得输入流
        byte temp[] = new byte[1024];
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        int nRead;
        while ((nRead = input.read(temp)) != -1) {
            all.write(temp, 0, nRead);
        }
        // Decoding the whole body in one call keeps a multi-byte character that is split across
        // two 1024-byte reads intact; an unsupported encode name gives null, not an exception.
        String s = TypeUtils.byte2String(all.toByteArray(), 0, all.size(), encode);
        input.close();
        return s;
	}	   
    
    /**
     * Skips the download when the target file already exists. A failed download leaves no file.
     */
    public static void download(String path) throws Exception
    {
    	// Non-HTTP paths do nothing. The existence check uses the path exactly as Utils.getpath
    	// returns it, without SDPATH, which is where download(path, fname) writes.
    	if (Tools.isHttpUrl(path))
		{
			String fname = Utils.getpath(path);//取得下载保存文件路径
			File f = new File(fname);
			if (!f.exists()) {//如果下载文件不存在
				download(path, fname);				
			}
		}
    }
    
    public static void download(String downloadurl, String savefile) throws Exception
    {
    	if (!NetworkUtils.isConnected()) throw new Exception();//网络不可用时抛出异常
    	URL myurl = new URL(downloadurl);
        URLConnection connection = myurl.openConnection();
        InputStream input = connection.getInputStream();//取得输入流
        byte temp[] = new byte[1024];
        // The file is opened before the try, so the cleanup below only runs once both streams
        // exist.
        OutputStream output = new FileOutputStream(savefile);
        boolean done = false;
        try {
            int nRead = 0;
            while ((nRead = input.read(temp)) != -1) {
                output.write(temp, 0, nRead);
            }
            // Set only after the last chunk is written; if read or write throws, the finally block
            // closes both streams and, seeing done false, deletes the partial file before the
            // exception propagates.
            done = true;
        } finally {
            output.close();
            input.close();
            if (!done) {
                new File(savefile).delete();//下载失败时删除不完整的文件
            }
        }
    	
    }
    
    // 取得下载百分比
    // 取得下载文件的总大小
	// 开始下载文件，并同步到主线程
    public static void downloadShowProgress(Handler handler,String downloadurl) throws Exception
    {
    	if (!NetworkUtils.isConnected()) throw new Exception();//网络不可用时抛出异常
    	
    	HttpClient client = null;
		InputStream in = null;
		OutputStream out  = null;
		boolean done = false;
		try {
			URL url = new URL(downloadurl);
			URI uri = null;
			try {
				// toURI throws for characters that are illegal in a URI, such as a space in the
				// path; the multi-argument constructor below quotes such characters instead.
				uri = url.toURI();
			} catch (Exception e) {
				//有些路径不包含URL.toURI() 函数可以被访问的字符，  这种情况下   使用
				//  URI(String scheme,
                //String userInfo, String host, int port,
                //String path, String query, String fragment)   来拼出URI对象
				uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);

			}
			client = new DefaultHttpClient();
			HttpGet get = new HttpGet(uri);
			// The cleanup below deletes this same path on failure, so both places must call
			// Utils.getpath with the same URL.
			String downFile = Utils.getpath(downloadurl);//取得下载保存文件路径
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			
			//得到实体的长度，及文件大小
			long length = entity.getContentLength();
			
			//得到文件流
			in = entity.getContent();	
			// A null content stream skips writing and still counts as done, so no file is created
			// or deleted.
			if(in != null)
			{
				out = new FileOutputStream(downFile);//建立文件输出流
				byte[] buffer = new byte[256];
				int count = 0;
				long downloaded = 0;
				float progress = 0;
				//读取下载流写到本地文件
				while ( (count = in.read(buffer)) != -1 )
				{
					out.write(buffer, 0, count);
					downloaded += count;
					// A fraction, not a percent: 512 of 2048 bytes gives 0.25, sent as a boxed
					// Float in msg.obj with what 0. getContentLength is negative when the length
					// is unknown, and the value is then negative too.
					progress = (float) downloaded / length; //计算下载完成百分比
					//将下载值发送Handler
					handler.sendMessage(handler.obtainMessage(0, progress));
				}		
			}
			done = true;
		}
		finally {
			try {
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			} catch (IOException e) {
				Log.e("URLConnectionDownloader", e.getMessage(), e);
			}
			// Deletes only when the output file was opened, since only then can a partial file
			// exist.
			if (!done && out != null) {
				new File(Utils.getpath(downloadurl)).delete();//下载失败时删除不完整的文件
			}
		}
		
    }
    
    /*
	 * 返回值：
	 * 1 - 文件已经存在
	 * 0 - 文件成功下载
	 * -1 - 文件下载失败
	 */
	public int downFile(String urlStr, String path, String fileName){
		InputStream inputStream = null;
		// The network check comes before the existence check, so an already downloaded file still
		// gives -1 while offline.
		if (!NetworkUtils.isConnected()) return -1;//网络不可用，退出
		try {
			// 判断是否已经存在要下载的文件
			if(isFileExist(path + fileName)){
				return 1;
			}
			else{
				inputStream = getInputStreamFromURL(urlStr);
				File resultFile = write2SDFromInput(path,fileName,inputStream);
				if(resultFile == null){
					// A failed connection gives a null stream, and a failed copy leaves no file;
					// write2SDFromInput returns null for both.
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	
	//根据网络地址下载文件
	/*
	 * 返回值：
	 * 1 - 文件已经存在
	 * 0 - 文件成功下载
	 * -1 - 文件下载失败
	 */
	public int downFile(String urlStr, String path){
		InputStream inputStream = null;
		try {
			//路径与文件名,扩展名取自URL路径最后一段,不含查询串
			String name = new URL(urlStr).getPath();
			name = name.substring(name.lastIndexOf("/")+1);
			String fileName = Md5.toMd5(urlStr)
					+ "."
					+ name.substring(name.lastIndexOf(".")+1,
					name.length()).toLowerCase();
			
			// 判断是否已经存在要下载的文件
			if(isFileExist(path + fileName)){
				return 1;
			}
			else{
				// Unlike the other overload, no network check runs first; an offline failure shows
				// up as a null stream and -1.
				inputStream = getInputStreamFromURL(urlStr);
				File resultFile = write2SDFromInput(path,fileName,inputStream);
				if(resultFile == null){
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	} 


    
    /**
     * Returns null when the URL is malformed or the connection fails, so callers must check. A URL
     * whose connection is not HTTP throws ClassCastException, which escapes to the caller.
     */
    public InputStream getInputStreamFromURL(String urlStr){
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection)url.openConnection();
            inputStream = urlConn.getInputStream();            
            
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
    
    public File createSDFile(String fileName) throws IOException{
        File file = new File(SDPATH + fileName);
        // createNewFile returns false for an existing file, and that result is ignored; the
        // existing file is then overwritten by the FileOutputStream in write2SDFromInput.
        file.createNewFile();
        return file;
    }
    
    public File createSDDir(String dir){
        File dirFile = new File(SDPATH + dir);
        // The mkdirs result is ignored; if it fails, createSDFile then throws IOException because
        // the parent is missing.
        dirFile.mkdirs();
        return dirFile;
    }
    
    public static boolean isFileExist(String fileName){
        File file = new File(SDPATH + fileName);
        return file.exists();
    }
    
    /**
     * Creates the directory and file under SDPATH and then copies the stream. A null stream or a
     * copy error gives null, and no partial file is left.
     */
    public File write2SDFromInput(String path,String fileName,InputStream input){
        
        File file = null;
        OutputStream output = null;
        if (input == null) return null;//连接失败,没有可写的数据
        try {
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[bufferSize];
            int temp;
            // The input stream is not closed here; downFile closes it in its finally block.
            while((temp = input.read(buffer)) != -1){
                output.write(buffer,0,temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing file makes the method return null, which downFile turns into -1.
            if (file != null) {
                file.delete();//删除不完整的文件
                file = null;
            }
        }finally{
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
