/*
 * Shows a QR code encoding the download address passed in the "downapk" extra, and lets the user
 * save it to external storage. onCreate encodes the bitmap at size 350 and displays it, caching it
 * in qrBitmap. The save button reuses that cached bitmap, or encodes it lazily if creation failed,
 * then writes it through saveBitmap to savePath.
 */
package com.draletia.wajin.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.draletia.wajin.R;
import com.draletia.wajin.util.QrCodeUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ErWerMaActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Resolved once when the activity is instantiated, at the root of external storage.
	 */
	private String savePath = Environment.getExternalStorageDirectory()
			+ "/挖金推广.jpg";
	
	private String downloadApkUrl;
	private Bitmap qrBitmap=null;
	
	/**
	 * 将bitmap对象保存到一个图片文件中 .
	 * 
	 * @param bit
	 *            要保存的图片
	 * @param pathName
	 *            图片文件名
	 * @throws IOException
	 */
	public void saveBitmap(Bitmap bit, String pathName) throws IOException {
		BufferedOutputStream os = null;
		try {
			File file = new File(pathName);
			// The parent directory is taken as everything before the last separator and is created
			// if missing, so the file can be written into a fresh folder.
			String _filePath_file = pathName.substring(0, pathName
					.lastIndexOf(File.separator));
			File _file_path = new File(_filePath_file);
			if (!_file_path.exists()) {
				_file_path.mkdirs();
			}

			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bit.compress(Bitmap.CompressFormat.PNG, 100, os);

		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e("sss", e.getMessage(), e);
				}
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		int id=arg0.getId();
		switch (id) {
		case R.id.erweima_imgbtn_quanbujisuan:
			// Retries encoding here because onCreate skips it when the extra is empty or encoding
			// threw.
			if(qrBitmap==null){
				try {
					qrBitmap=QrCodeUtil.encodeQrCode(this.downloadApkUrl, 350);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(qrBitmap==null){
				Toast.makeText(this, "二维码信息为空", Toast.LENGTH_SHORT).show();
				break;
			}
			try {
				saveBitmap(qrBitmap, savePath);
				Toast.makeText(this, "已经保存 到sd卡中：挖金.jpg", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏设置
		setContentView(R.layout.erweima);

		
		((Button)findViewById(R.id.erweima_imgbtn_quanbujisuan)).setOnClickListener(this);
		
		ImageView erwema=(ImageView) findViewById(R.id.erwema_imgview);
		
		this.downloadApkUrl=(String) this.getIntent().getSerializableExtra("downapk");
		
		// The empty-string check shows a toast and leaves the image view blank.
		try {
			if(this.downloadApkUrl.equals("")){
				Toast.makeText(this, "二维码信息为空", Toast.LENGTH_SHORT).show();
			}else {
				
				if(this.qrBitmap==null){
					qrBitmap=QrCodeUtil.encodeQrCode(this.downloadApkUrl, 350);
				}
				
				erwema.setImageBitmap(qrBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
