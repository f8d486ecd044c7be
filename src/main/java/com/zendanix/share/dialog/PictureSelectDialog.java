/*
 * Chooser for a picture source that runs a pick-or-capture, then crop, flow through the host
 * Activity. A button press launches the gallery or the camera and then dismisses the dialog. The
 * Activity must forward its onActivityResult here; that method sends either result to the crop
 * action and finally hands the cropped file path to OnPictureCallback. The camera writes to a
 * fixed temp file and the crop writes to a file named once per dialog, both set in the
 * constructor.
 */
package com.zendanix.share.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.navigation.StoragePaths;

import java.io.File;

public class PictureSelectDialog extends BaseDialog {
	
	/**
	 * Request codes the host Activity must route back through onActivityResult.
	 */
	public static final int REQUEST_PICK = 406;
	public static final int REQUEST_CROP = 407;
	public static final int REQUEST_CAMERA = 409;
	
	private Activity activity;
	private TextView photoButton;
	private TextView cameraButton;
	
	
	private String tempImagePath;
	private File tempImageFile;
	
	private Uri cropUri;
	
	private OnPictureCallback pictureCallback;
	

	public PictureSelectDialog(Activity activity) {
		super(activity, R.layout.dialog_picture_select);
		this.activity = activity;
		
		photoButton = view.findViewById(R.id.photo);
		cameraButton = view.findViewById(R.id.camera);

		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		
		String path = StoragePaths.getPicDir(getContext());
		tempImagePath = path + "/temp_image.jpg";
		tempImageFile = new File(tempImagePath);
		
		// The crop file name is fixed from the current time at construction, so repeated crops
		// with one dialog reuse the same file.
		File file = new File(path + "/crop_" + System.currentTimeMillis() + ".jpg");
		cropUri = Uri.fromFile(file);
	}
	
	@Override
	public void onClick(View v) {
		if (v == photoButton) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// setAction replaces ACTION_PICK with ACTION_GET_CONTENT, so the intent requests image
			// content from any provider.
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_PICK);
		} else if (v == cameraButton) {
			// The camera is launched only when external storage is mounted; otherwise a toast asks
			// for an SD card.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Uri imageUri = Uri.fromFile(tempImageFile);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				activity.startActivityForResult(intent, REQUEST_CAMERA);
			} else {
				Toast.makeText(getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
						.show();
			}
		}
		// Both buttons dismiss before the base click handling runs.
		dismiss();
		super.onClick(v);
	}
	
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode == Activity.RESULT_OK){
			// Gallery results carry the chosen Uri in data. Camera results are read back from the
			// file given as EXTRA_OUTPUT.
			if(requestCode == REQUEST_PICK && data != null){
				startCrop(data.getData());
			} else if(requestCode == REQUEST_CAMERA){
				startCrop(Uri.fromFile(tempImageFile));
			} else if(requestCode == REQUEST_CROP){
				handleCropResult(cropUri);
			}
		}
	}
	
	private void startCrop(Uri uri){
		// Requests a square 500x500 JPEG written to cropUri, with return-data false so the image
		// is not returned inside the result Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		 intent.putExtra("outputX", 500);
		 intent.putExtra("outputY", 500);


		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);

		 intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		 activity.startActivityForResult(intent, REQUEST_CROP);

	}
	
	private void handleCropResult(Uri data){
		 // The argument is always cropUri here; its path must be non-empty before it is reported.
		 if (data != null && !StringUtil.isEmpty(data.getPath())) {
			 Logger.verbose("coreUri " + cropUri.getPath());
             if(pictureCallback != null){
                 pictureCallback.onPictureSelected(cropUri.getPath());
             }
         }
	}
	
	public void setOnPictureCallback(OnPictureCallback onCallbackPic){
		pictureCallback = onCallbackPic;
	}
	
	public interface OnPictureCallback {
		public void onPictureSelected(String path);
	}
	

}
