/*
 * Shows the images of one media store bucket in a grid and lets the user tick some of them. On
 * send, it writes a compressed JPEG copy of each ticked image to external storage and returns the
 * copies' paths to the calling activity. The bucket id and title come from the fragment arguments,
 * and those arguments also go to the activity-level loader with id 1, whose cursor is bound to an
 * ImageCursorAdapter. The ticked media ids live in the static selectedIds list.
 * PhotoSelectListener reassigns that list after each tap and SendClickListener hands it to
 * UploadTask, so the selection is shared across fragment instances.
 */
package com.ixdevo.mach.android.util.gallery;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.FileUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件夹图片选择界面
 */
public class ImagePickerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private String logTag = ImagePickerFragment.class.getSimpleName();

	/** 已选择的图片 列表 */
	public static List<Long> selectedIds = Collections.synchronizedList(new ArrayList<Long>());

	private GridView gridView;
	TextView selectedCountView;

	ImageCursorAdapter adapter;
	
	CommonActionBar actionBar;
	
	String directoryName;
	
	//上传目录
	private final String uploadDir = "/lepos/uploadpicture";
	/**
	 * Passed to the adapter as its limit; PhotoSelectListener compares against its own literal 9,
	 * not against this field.
	 */
	private final int maxSelect = 9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			directoryName = bundle.getString("directory_name");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_select,container,false);
		gridView = (GridView)view.findViewById(R.id.gv_images);
		gridView.setEmptyView(view.findViewById(R.id.tv_empty));//空白时显示
		
		//滑动减速重写
		gridView.setFriction(ViewConfiguration.getScrollFriction() * 4);
		
		selectedCountView = (TextView)view.findViewById(R.id.tv_selectedCount);
		actionBar = (CommonActionBar)view.findViewById(R.id.actionbar);
		actionBar.setOnActionBarClickListener(actionBarListener);
		actionBar.setTitle(directoryName);
		
		int count = selectedIds.size();
		selectedCountView.setText(count + "");
		
		view.findViewById(R.id.tv_send).setOnClickListener(new SendClickListener(this));
		// Uses the activity's framework LoaderManager, not the support one, with the id 1 that
		// onCreateLoader and bindCursor switch on; onDestroyView destroys it, so a recreated view
		// starts a new load.
		getActivity().getLoaderManager().initLoader(1,getArguments(),this);
		return view;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		// Stays -1 when args is null, which leaves the selection null and queries every external
		// image; otherwise the clause keeps one folder, e.g. 42 gives bucket_id = 42.
		long directoryId = -1;
		switch (id) {
		case 1:
			if(args != null){
				directoryId = args.getLong("directory_id");
			}
			AppLog.logInfo(logTag, "directory_id=" + directoryId);
			loader = new CursorLoader(getActivity(),
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					null,
					directoryId != -1 ? "bucket_id = " + directoryId : null,
					null,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			break;

		default:
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		bindCursor(loader,data);
	}

	public void bindCursor(Loader<Cursor> loader,Cursor cursor){
		switch (loader.getId()) {
		case 1:
			// The first cursor creates the adapter and moves the grid to its last cell; later
			// loads only hand the new cursor to the existing adapter.
			if(adapter==null){
				adapter = new ImageCursorAdapter(this.getActivity(), cursor,selectedIds);
				adapter.setSelectionListener(selectListener);
				adapter.setMaxSelection(maxSelect);
				gridView.setAdapter(adapter);
				if(adapter.getCount()>0){
					gridView.setSelection(adapter.getCount()-1);
				}
			}else{
				adapter.changeCursor(cursor);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getLoaderManager().destroyLoader(1);
	}
	
	/** 图片选择监听 */
	ImageCursorAdapter.SelectionListener selectListener = new PhotoSelectListener(this);
	
	/** 返回键点击响应 */
	CommonActionBar.ActionBarClickAdapter actionBarListener = new BackClickListener(this);
	
	/**
	 * image upload task 
	 */
	class UploadTask extends AsyncTask<Void, Void, Void>{

		public UploadTask(List<Long> selectedIds){
			super();
			this.selectedIds = selectedIds;
		}
		
		/**
		 * Gets one entry per image that compressed successfully, so it can be shorter than
		 * selectedIds.
		 */
		List<String> paths = new ArrayList<String>();
		
		/**
		 * The initializer runs before the constructor body, so the list passed in replaces this
		 * empty one; the task keeps that reference rather than a copy.
		 */
		List<Long> selectedIds = new ArrayList<Long>();
		@Override
		protected void onPreExecute() {
			PosCommonUtils.showCancelableProgress(getActivity(), "", getString(R.string.lepos_quickloan_preparing));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			if(!PosCommonUtils.isListEmpty(selectedIds)){
	            for(Long id:selectedIds){
	            	String	bitmapPath = GalleryPathCache.getInstance(getActivity()).getMediaPath(id);
	            	// For id 57 this is the external storage root plus
	            	// /lepos/uploadpicture/57.jpg, so the same id always maps to the same file
	            	// name.
	            	String uploadPath = Environment.getExternalStorageDirectory() + uploadDir + File.separator + id + ".jpg";
	            	boolean success = false;
	            	// Any exception while compressing leaves success false, so that image is
	            	// skipped without notice and the loop goes on.
	            	try
	            	{
	            		success = FileUtils.saveCompressedBitmap(bitmapPath, uploadPath,
								Bitmap.Config.RGB_565, Bitmap.CompressFormat.JPEG, 75);
	            	}
	            	catch (Exception e)
	            	{
	            		
	            	}
	            	if(success){
	            		paths.add(uploadPath);
		            	AppLog.logInfo(logTag, "success ");
	            	}

	            }
	        }
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				Intent intent  = new Intent();
				// paths is an ArrayList, which is Serializable, so the cast holds; the caller
				// reads the list under SELECTED_PHOTO_KEY.
				intent.putExtra(ImagePickerActivity.SELECTED_PHOTO_KEY, (Serializable)paths);
			    getActivity().setResult(Activity.RESULT_OK, intent);
			    getActivity().finish();
			    
			    PosCommonUtils.dismissProgressDialog();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
	}
}
