/*
 * Downloads an update file on a worker thread and hands it to MFUpdate for installation. External
 * download storage is used when mounted, otherwise the app's private files directory. The size
 * from the response is checked against free space, falling back from the card to internal storage.
 * The body is streamed to disk while the given ProgressDialog is advanced, and an internal copy is
 * made world-readable with chmod. The dialog is then cancelled on the UI thread and the full path
 * passed to MFUpdate.update. Any IOException ends in an alert through MFUpdate.showAlert.
 */
package com.lanvezo.tools;

import android.app.ProgressDialog;
import android.os.Environment;
import android.util.Log;

import com.lanvezo.KingII2X;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.MFAssetsHelp;

class DownloadThread extends Thread
{
	private final String url;
	private final ProgressDialog pBar;
	private final String fileName;
	
	DownloadThread(String url, ProgressDialog pBar, String fileName) {
		this.url = url;
		this.pBar = pBar;
		this.fileName = fileName;
	}

	@Override
	public void run()
	{
		try
		{		
			boolean sdcardWritable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			String dirPath = null;
			if(sdcardWritable ) { 
				dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "download" + "/";
				File dirFile = new File(dirPath);
				if(!dirFile.exists()) {
					dirFile.mkdirs();
				}
			} else {
				dirPath = KingII2X.getInstance_2().getFilesDir().getPath() + "/";
			}
			System.out.println("path:  "+dirPath);
		    HttpClient client = new DefaultHttpClient();
		    HttpGet get = new HttpGet(url);
		    HttpResponse response = client.execute(get);
		    HttpEntity entity = response.getEntity();
		    long length = entity.getContentLength();
		    // 获取内存卡剩余空间
		    long memorySize = MFAssetsHelp.getDirFreeMemory(dirPath);
		    // For example, with 50 MB free on the card and an 80 MB file, dirPath switches to the
		    // files directory. If that also has under 80 MB, an alert is shown and the thread
		    // returns.
		    if(memorySize < length) {
		    	if(sdcardWritable) {
			    	// 内存卡空间不足，尝试存到内存空间
			    	sdcardWritable = false;
			    	dirPath = KingII2X.getInstance_2().getFilesDir().getPath() + "/";
			    	if(MFAssetsHelp.getDirFreeMemory(dirPath) < length) {
			    		MFUpdate.showAlert("版本更新", "存储空间不足，请清理存储卡后再试。", pBar);
			    		return;
			    	}
		    	} else {
		    		MFUpdate.showAlert("版本更新", "存储空间不足，请插入存储卡后再试。", pBar);
		    		return;
		    	}
		    }
		    // 设置进度条最大值
		    pBar.setMax((int) length);
		    InputStream is = entity.getContent();
		    FileOutputStream fileOutputStream = null;
		    File file = null;
		    if (is != null)
		    {
		    	file = new File(dirPath, fileName);
		    	fileOutputStream = new FileOutputStream(file);
		    	byte[] buf = new byte[1024];
		    	int ch = -1;
		    	int count = 0;
	            // count is the running byte total, in the same unit as the maximum set from the
	            // response length.
	            while ((ch = is.read(buf)) != -1)
	            {
	                fileOutputStream.write(buf, 0, ch);
	                count += ch;
	                pBar.setProgress(count);
	            }
	            is.close();
		    }
		    fileOutputStream.flush();
		    if (fileOutputStream != null)
		    {
		        fileOutputStream.close();
		    }
		    // chmod runs only when the file ended up in the app's private directory. Files on the
		    // card are left as they are.
		    if(!sdcardWritable) {
			    // 修改文件权限为644，安装程序可读，其他应用不可写
		    	try {
					String command = "chmod 644" + " " + file.getAbsolutePath();  
					Log.i("zyl", "command = " + command);
					Runtime runtime = Runtime.getRuntime();  
					runtime.exec(command);
		    	} catch (IOException ioe) {
		    		Log.i("zyl", "chmod fail!!!!");
					ioe.printStackTrace();
					MFUpdate.showAlert("版本更新", "下载失败！", pBar);
					return;
				}
		    }
		    // A final copy of dirPath lets the anonymous Runnable capture the directory chosen
		    // above.
		    final String filePath = dirPath;
		    KingII2X.getInstance_2().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					pBar.cancel();
					MFUpdate.update(filePath + fileName);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();  
			MFUpdate.showAlert("版本更新", "下载失败！", pBar);
		}
	}
}
