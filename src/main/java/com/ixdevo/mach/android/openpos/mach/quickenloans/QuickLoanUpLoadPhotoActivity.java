/*
 * Lets the user review, add and delete the photos of one category, picked by the integer extra
 * "photo_type", and upload the new ones. On create it reads the extras, sizes thumbnails from the
 * screen width, binds the views and asks the API service for the category's photos. showPhotoList
 * turns server photos into thumbnails tagged with their bean, while camera shots (request 6, then
 * crop request 8) and gallery picks (request 9) become untagged thumbnails whose paths sit in
 * selectedPaths until commit uploads them. Selecting a thumbnail shows it in the big preview and
 * makes it the delete button's target, and finishWithResult maps the category to a result code.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.PhotosResponseBean;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.FileUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.gallery.ImagePickerActivity;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.LeposApiService;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.SizeReportingImageView;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.dialog.SamplePictureDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.mime.TypedFile;

/**
 * 上传需要的照片
 */
public class QuickLoanUpLoadPhotoActivity extends MyActivity {
    /**
     * Category code from the intent; it chooses the requirement text, the sample picture, the
     * upload and list requests and the result code set on finish.
     */
    int photoType;
    private ImageLoader2 imageLoader;
    private int thumbnailHeight;
    private int thumbnailWidth;
    private int previewSize;
    private int contentWidth;
    private String folderPath;

    TopBar topBar;

    LeposApiService photoService;

    HorizontalScrollView thumbnailScroll;

    CommonChooseDialog deleteConfirmDialog;

    CommonChooseDialog backConfirmDialog;

    ImageView selectedThumbnail;

    private float sampleWidth;

    /**
     * Local photos not yet uploaded, keyed by the id of their thumbnail view (its hashCode, set in
     * createThumbnailView) and holding the file path; server photos are never put here.
     */
    HashMap<Integer, String> selectedPaths = new HashMap<>();

    boolean uploadStarted = false;
    /**
     * Read by finishWithResult; while false, finishing sets no result code at all.
     */
    boolean resultChanged = false;
    /**
     * Where the camera was told to write its picture; it is saved in onSaveInstanceState so the
     * crop step still knows the file if the activity is recreated while the camera runs.
     */
    String cameraPhotoPath = "";

    //图片裁剪，设置宽度高度比例为0表示全宽高
    private double cropWidth = 0;
    private double cropHeight = 0;
    /**
     * Thumbnail height as a fraction of its width, used in initFromIntent.
     */
    private float photoRatio = 0.82f;

    /**
     * A result code is set only when resultChanged is true and the category is one of 1, 2, 3, 4,
     * 5, 6 or 10, for example category 5 gives 110 and category 10 gives 199; any other category
     * finishes without setting one.
     */
    final void finishWithResult() {
        if (resultChanged) {
            if (photoType == 1) {
                setResult(104);
            } else if (photoType == 5) {
                setResult(110);
            } else if (photoType == 2) {
                setResult(108);
            } else if (photoType == 4) {
                setResult(109);
            } else if (photoType == 3) {
                setResult(111);
            } else if (photoType == 10) {
                setResult(199);
            } else if (photoType == 6) {
                setResult(112);
            }
        }
        _this.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickloan_uploadphoto);
        // Must run before initViews, which reads photoType and title for the top bar, requirement
        // text and photo list request.
        initFromIntent();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields read from the intent and the computed sizes are refreshed here; views
        // and thumbnails already shown stay as they are.
        initFromIntent();
    }

    private void initFromIntent() {
        photoType = getIntent().getIntExtra("photo_type", 0);
        title = getIntent().getStringExtra("title");
        photoService = ApiClient.createService();
        imageLoader = ImageLoader2.getInstance(this);

        previewSize = DensityUtil.dpToPx(this, 250.0F);
        // Worked example, taking a 1080 px wide screen and 10 dp as 30 px: contentWidth = 1080 -
        // 60 = 1020, thumbnailWidth = (1020 - 60) / 5 = 192 with integer division, and
        // thumbnailHeight = (int) (192 * 0.82) = 157.
        contentWidth = dm.widthPixels - DensityUtil.dpToPx(this, 10.0F) * 2;
        // The row width minus two more 10 dp gaps is split into five, so about five thumbnails fit
        // across before the row scrolls.
        thumbnailWidth = (contentWidth - DensityUtil.dpToPx(this, 10.0F) * 2) / 5;
        thumbnailHeight = (int) (thumbnailWidth * photoRatio);
        AppLog.logInfo(logTag, "mPhotoType=" + photoType);
        AppLog.logInfo(logTag, "bigwidth=" + contentWidth + "small width=" + thumbnailWidth + "width=" + thumbnailHeight);
    }


    ImageView bigPhoto;
    TextView requirementText;
    RelativeLayout enlargeLayout;
    ImageView sampleImage;
    ImageView deleteButton;
    TextView commitButton;
    LinearLayout thumbnailLayout;
    ImageView addButton;
    MoreButtonChooseDialog photoSelectDialog;

    private void initViews() {
        bigPhoto = (ImageView) findViewById(R.id.iv_bigphoto);
        addButton = (ImageView) findViewById(R.id.iv_add);
        thumbnailScroll = (HorizontalScrollView) findViewById(R.id.scrollView);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setTitle(title);
        requirementText = (TextView) findViewById(R.id.tv_requirement);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        thumbnailLayout = (LinearLayout) findViewById(R.id.layout_photo);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        enlargeLayout = (RelativeLayout) findViewById(R.id.layout_enlarge);
        sampleImage = (ImageView) findViewById(R.id.iv_sample);

        // Every click target in this screen is routed to onClick below, which tells them apart by
        // view id.
        topBar.setActionListener(topBarListener);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        enlargeLayout.setOnClickListener(this);
        bigPhoto.setOnClickListener(this);

        sampleWidth = getResources().getDimension(R.dimen.sample_photo_width);
        AppLog.logInfo(logTag, "image_width=" + sampleWidth);
        // Categories 1 to 5 each get their own requirement text and a small sample picture; 6 and
        // every other value hide the sample area, so showSampleDialog cannot be reached for them.
        if (photoType == 1) {
            requirementText.setText(getString(R.string.lepos_quickloan_photoreq));
            sampleImage.setImageBitmap(loadSampleBitmap(R.drawable.icon_id_sample_small));
        } else if (photoType == 4) {
            requirementText.setText(getString(R.string.lepos_quickloan_dooreq));
            sampleImage.setImageBitmap(loadSampleBitmap(R.drawable.icon_doorpicture_sample_small));
        } else if (photoType == 2) {
            requirementText.setText(getString(R.string.lepos_quickloan_crediteq));
            sampleImage.setImageBitmap(loadSampleBitmap(R.drawable.icon_creditreport_sample_small));
        } else if (photoType == 5) {
            requirementText.setText(getString(R.string.lepos_quickloan_fangchan));
            sampleImage.setImageBitmap(loadSampleBitmap(R.drawable.icon_houseproof_sample_small));
        } else if (photoType == 3) {
            requirementText.setText(getString(R.string.lepos_quickloan_address_proof));
            sampleImage.setImageBitmap(loadSampleBitmap(R.drawable.icon_address_proof_sample_small));
        } else if (photoType == 6) {
            requirementText.setText(getString(R.string.lepos_quickloan_crt));
            enlargeLayout.setVisibility(View.GONE);
        } else {
            requirementText.setText(getString(R.string.lepos_quickloan_others));
            enlargeLayout.setVisibility(View.GONE);
        }

        //获取图片列表
        showProgressDialog();
        // Asks for page 1 of up to 100 photos; uploadCallback and the page fields are field
        // initializers, so they are already set when onCreate gets here.
        ApiClient.createService().getPhotos(photoType, pageNumber, pageSize, uploadCallback);
    }

    /**
     * Sub-path appended to either external storage or the app cache directory in initPhotoFolder.
     */
    final private String uploadPath = "/lepos/uploadpicture";

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppLog.logInfo(logTag, "onPostCreate");
        // This runs after onRestoreInstanceState, so the folder path is recomputed here each time
        // and replaces any restored value.
        initPhotoFolder();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logInfo(logTag, "onResume");
    }

    /**
     * 覆盖Activity类的onDestroy方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            // Stops the loader's background work so no image is delivered to views of a destroyed
            // activity.
            imageLoader.stopExecutor();
        }
        // Removes the whole working folder, including camera shots and cropped copies, since they
        // are only needed until upload.
        FileUtils.deleteFileOrDirectory(folderPath);
        AppLog.logInfo(logTag, "onDestroy");
    }

    int pageNumber = 1;
    int pageSize = 100;
    String logTag = "QuickLoanUpLoadPhotoActivity";
    String title;
    List<PhotosResponseBean.PhotoBean> photoList;

    private final int stateOff = 0;
    private final int onOff = 1;


    /**
     * Decodes the drawable scaled down toward a sampleWidth by sampleWidth bound, so the small
     * sample view does not hold a full-size bitmap.
     */
    private Bitmap loadSampleBitmap(int resId) {
        //使用RGB_565位图质量较差但加载速度较快
        Bitmap bitmap = ImageLoader2.decodeSampledResource(getResources(), Bitmap.Config.RGB_565, resId, (int) sampleWidth, (int) sampleWidth);
        AppLog.logInfo(logTag, "bitmap width=" + bitmap.getWidth() + "bitmap.getHeight()=" + bitmap.getHeight() + "config=" +
                bitmap.getConfig() + "bitmap size=" + bitmap.getByteCount());
        return bitmap;
    }


    @Override
    public void handleCommand(ApiResult result) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_add:
                showSelectPhotoDialog(); //点击了加号触发拍照
                break;
            case R.id.iv_delete:
                confirmDeletePhoto(v);
                break;
            case R.id.iv_bigphoto:
                // The empty preview acts as an add button only while there are no server photos,
                // no local picks and at most one child (the add button) in the thumbnail row; once
                // any photo exists a tap on it does nothing.
                if (PosCommonUtils.isListEmpty(photoList) && selectedPaths.size() == 0 && thumbnailLayout.getChildCount() < 2) {
                    showSelectPhotoDialog();
                }
                break;
            case R.id.layout_enlarge:
                showSampleDialog();
                break;
            case R.id.tv_commit:
                if(selectedPaths.size() == 0)
                    //提示要求至少一张照片
                    PosCommonUtils.showToast(this, getString(R.string.lepos_quickloan_choosepicture));
                else
                    uploadPhotos(selectedPaths);
                break;
        }
    }

    /**
     * The dialog is shown first and then given its picture; categories other than 1 to 5 leave it
     * without one.
     */
    private void showSampleDialog() {
        SamplePictureDialog sampleDialog = new SamplePictureDialog(this);
        sampleDialog.show();
        if (photoType == 1) {
            sampleDialog.showPicture(R.drawable.icon_id_sample);
        } else if (photoType == 4) {
            sampleDialog.showPicture(R.drawable.icon_doorpicture_sample);
        } else if (photoType == 2) {
            sampleDialog.showPicture(R.drawable.icon_creditreport_sample);
        } else if (photoType == 5) {
            sampleDialog.showPicture(R.drawable.icon_houseproof_sample);
        } else if (photoType == 3) {
            sampleDialog.showPicture(R.drawable.icon_address_proof_sample);
        }
    }

    /**
     * Built at construction, so it exists before initViews starts the photo list request.
     */
    Callback<DataResponseBean<PhotosResponseBean>> uploadCallback = new UploadPhotoCallback(this, this);

    /**
     * Handler given to the photo source dialog, through which the dialog's choice reaches this
     * activity.
     */
    private Handler messageHandler = new UploadPhotoHandler(this);

    /**
     * Does nothing for a null or empty list. Each photo gets a thumbnail whose tag is its bean;
     * that tag is what selectThumbnail and removePhoto use to treat it as a server photo rather
     * than a local pick.
     */
    void showPhotoList(List<PhotosResponseBean.PhotoBean> photoList) {
        if (thumbnailLayout != null && !PosCommonUtils.isListEmpty(photoList)) {
            thumbnailScroll.setVisibility(View.VISIBLE);
            int firstId = 0;
            for (PhotosResponseBean.PhotoBean photoBean : photoList) {
                SizeReportingImageView tempView = createThumbnailView();
                String thumbUrl = photoBean.url;
                addThumbnail(tempView);
                imageLoader.displayImage(thumbUrl, tempView);
                // The tag is set before the first performClick below, so the click listener
                // already sees the bean.
                tempView.setTag(photoBean);
                tempView.setOnClickListener(new ThumbnailClickListener(this));
                if (firstId == 0) {
                    tempView.performClick();
                }
                firstId++;
            }
            // Selects the last thumbnail, so after loading the last photo ends up highlighted even
            // though the first was clicked.
            scrollToLastThumbnail();
        }
    }

    private void confirmDeletePhoto(View v) {
        // With no server photo and no local pick there is nothing to delete, so only a toast is
        // shown.
        if (PosCommonUtils.isListEmpty(photoList) && selectedPaths.size() == 0) {
            PosCommonUtils.showToast(this, getString(R.string.lepos_quickloan_nophoto_error));
            return;
        }
        // The delete button itself is handed to the dialog handler; its tag holds the selected
        // thumbnail, which removePhoto reads.
        deleteConfirmDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_and_long_text,
                new PhotoViewRefreshHandler(this, v),
                getString(R.string.tip_text), getString(R.string.lepos_quickloan_confirmdelete),
                "", getString(R.string.button_ok), getString(R.string.cancel));
        deleteConfirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 确定要退出时弹出提示
     */
    private void confirmExit() {
        // Only unsent local picks trigger the warning; with none, the screen finishes at once.
        if (selectedPaths.size() > 0) {
            backConfirmDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_and_long_text,
                    new QuickLoanPhotoHandler(this),
                    getString(R.string.tip_text), getString(R.string.lepos_quickloan_backhint),
                    "", getString(R.string.button_ok), getString(R.string.cancel));
            backConfirmDialog.show();
        } else {
            finishWithResult();
        }
    }




    /**
     * Sends one multipart request per local pick in HashMap order, which is unspecified; for three
     * picks three separate requests start. pendingUploads is reset before they start, and each
     * UploadFileCallback gets its own path and the shared map.
     */
    private void uploadPhotos(HashMap<Integer, String> selectedPaths) {

        if(selectedPaths == null || selectedPaths.size() == 0)
            return;

        showProgressDialog();
        pendingUploads = 0;
        Iterator<Map.Entry<Integer, String>> iterator = selectedPaths.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            String p = entry.getValue();
            AppLog.logInfo(logTag, "upload file=" + p);
            AppLog.logInfo(logTag, "upload file uri=" + p);
            File file = new File(p);
            TypedFile photoFile = new TypedFile("multipart/form-data", file);
            // The category goes to the service as its decimal string, e.g. 4 becomes "4".
            photoService.uploadPhoto(photoType + "", photoFile, new UploadFileCallback(this, p, selectedPaths));
        }

    }

    int pendingUploads = 0;
    /**
     * The argument is the delete button, whose tag is the thumbnail chosen by selectThumbnail. A
     * thumbnail tagged with a bean is a server photo and is deleted through the API, with removal
     * left to PhotoDeleteCallback; an untagged one is a local pick and is dropped from
     * selectedPaths and the row at once.
     */
    void removePhoto(View tag) {
        AppLog.logInfo(logTag, "you turn me on");
        Object photoTag = tag.getTag();
        if (photoTag != null && photoTag instanceof ImageView) {
            ImageView imageView = (ImageView) photoTag;
            Object realTag = imageView.getTag();
            if (realTag != null && realTag instanceof PhotosResponseBean.PhotoBean) {
                PhotosResponseBean.PhotoBean bean = (PhotosResponseBean.PhotoBean) realTag;
                //提交到服务器删除
                showProgressDialog();
                photoService.deleteCreditInfo("3", bean.id, new PhotoDeleteCallback(this, bean, imageView));
                AppLog.logInfo(logTag, "remove id=" + bean.id);
            } else {
                //本地选择的图片删除
                selectedPaths.remove(imageView.getId());
                removeThumbnail(imageView);
            }
        } else {
            // Reached when no thumbnail has been selected yet, so the delete button has no tag.
            AppLog.logInfo(logTag, "bound tag is null");
        }
    }

    /**
     * After removing the view, the add button is still the last child, so fewer than two children
     * means no photo is left. Otherwise the neighbour is selected: removing the last of [A, B, C,
     * add] leaves count 3 with index 2, so B is chosen; removing A at index 0 makes B the child at
     * index 0, and its left margin is cleared because the first thumbnail has no gap.
     */
    void removeThumbnail(ImageView thumb) {
        if (thumb != null) {
            int index = thumbnailLayout.indexOfChild(thumb);
            thumbnailLayout.removeView(thumb);
            int count = thumbnailLayout.getChildCount();
            if(count < 2){
                bigPhoto.setImageResource(R.drawable.default_camera_icon);
                thumbnailScroll.setVisibility(View.GONE); //隐藏无图
            }else{
                ImageView pre;
                if(index +1 == count) {
                    pre  = (ImageView) thumbnailLayout.getChildAt(index - 1);
                }else{
                    pre = (ImageView) thumbnailLayout.getChildAt(index);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pre.getLayoutParams();
                    if (index == 0) {
                        params.leftMargin = 0;
                    } else {
                        params.leftMargin = DensityUtil.dpToPx(this, 5.0F);
                    }
                    pre.setLayoutParams(params);
                }
                selectThumbnail(pre);
            }
        }
    }

    /**
     * Width and height come from initFromIntent; the left margin is fixed later by addThumbnail.
     * The hashCode becomes the view id that keys selectedPaths, and the camera icon shows until
     * the loader fills the image.
     */
    private SizeReportingImageView createThumbnailView() {
        SizeReportingImageView thumbnailImage = new SizeReportingImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                thumbnailWidth, thumbnailHeight);
        params.leftMargin = 0;
        thumbnailImage.setLayoutParams(params);
        thumbnailImage.setImageResource(R.drawable.default_camera_icon);
        thumbnailImage.setId(thumbnailImage.hashCode());
        thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return thumbnailImage;
    }

    private void showSelectPhotoDialog() {
        photoSelectDialog = new MoreButtonChooseDialog(_this, R.layout.select_photo_choose_dialog, messageHandler);
        Window window = photoSelectDialog.getWindow();
        window.setWindowAnimations(R.style.AnimationActivity);
        window.setGravity(Gravity.BOTTOM);
        // The width is changed after show because the dialog window's attributes are adjusted to
        // the full screen width once it is displayed.
        photoSelectDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = photoSelectDialog.getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        layoutParams.width = point.x;
        photoSelectDialog.getWindow().setAttributes(layoutParams);
    }

    public void takePhoto() {
        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The name uses the current time in milliseconds, so each shot gets a new file in the
        // working folder; the result comes back as request 6.
        cameraPhotoPath = folderPath + File.separator + System.currentTimeMillis() + FileUtils.jpgSuffix;
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
        startActivityForResult(takePhotoIntent, 6);
    }

    public void selectPhotos() {
        // The picker returns a list of paths under SELECTED_PHOTO_KEY as request 9.
        startActivityForResult(new Intent(this, ImagePickerActivity.class), 9);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.logInfo(logTag, "onActivityResult");
        AppLog.logInfo(logTag, "view count=" + thumbnailLayout.getChildCount());

        // Computed for every request code; only the camera branch uses it, as the file the crop
        // screen writes to.
        String savedPath = folderPath + File.separator + System.currentTimeMillis() + FileUtils.jpgSuffix;
        File clipTarget = new File(savedPath);

        switch (requestCode) {
            case 6:
                AppLog.logInfo(logTag, "onActivityResult_take");

                if (resultCode == RESULT_OK) {
                    Intent intent;
                    String path = folderPath + File.separator + System.currentTimeMillis() + FileUtils.jpgSuffix;
                    File file = new File(path);
                    //判断是否需要按比例裁剪
                    if(cropWidth > 0 && cropHeight > 0){
                        CustomClipView.designWidth = cropWidth;
                        CustomClipView.designHeight = cropHeight;
                        CustomClipView.drawEnabled = true;
                        intent = new Intent(this, CustomCommonClipViewActivity.class);
                        AppLog.logInfo(logTag, "start CustomCommonClipViewActivity ");
                    }else{
                        intent = new Intent(this, CommonClipViewActivity.class);
                        AppLog.logInfo(logTag, "start CommonClipViewActivity ");
                    }

                    // The crop screen reads the camera file and writes to clipTarget, answering as
                    // request 8.
                    intent.putExtra("path", cameraPhotoPath);
                    intent.putExtra("saved_path", clipTarget.getAbsolutePath());
                    AppLog.logInfo(logTag, "give path=" + file.getAbsolutePath());
                    startActivityForResult(intent, 8);
                }
                break;
            case 8:
                AppLog.logInfo(logTag, "onActivityResult_result");
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The cropped file's path is treated as a single pick.
                        String path = data.getStringExtra("path");
                        AppLog.logInfo(logTag, "path from taking photo=" + path);
                        addPickedPhotos(Arrays.asList(new String[]{path}));
                        thumbnailScroll.setVisibility(View.VISIBLE);
                    } else {
                        AppLog.logInfo(logTag, "data is null");
                    }
                }
                break;
            case 9:
                AppLog.logInfo(logTag, "onActivityResult_REQUEST_SELECT_PHOTOS");
                // Unlike the camera steps this does not check resultCode; a null data intent is
                // simply skipped.
                if (data != null) {
                    List photos = (List) data.getSerializableExtra(ImagePickerActivity.SELECTED_PHOTO_KEY);
                    addPickedPhotos(photos);
                    thumbnailScroll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Each path is shown in the big preview, so the last one stays there, and gets a new untagged
     * thumbnail keyed in selectedPaths by its view id. The first thumbnail is clicked before it is
     * added to the row, and scrollToLastThumbnail then selects the last one.
     */
    private void addPickedPhotos(List<String> paths){
        if(!PosCommonUtils.isListEmpty(paths)){
            int firstId = 0;
            for (String path : paths) {
                AppLog.logInfo(logTag, "received path=" + path);
                imageLoader.displayImage(path, bigPhoto);
                SizeReportingImageView tempThumbnail = createThumbnailView();
                tempThumbnail.setId(tempThumbnail.hashCode());
                selectedPaths.put(tempThumbnail.getId(), path);
                AppLog.logInfo(logTag, "save file has code=" + tempThumbnail.hashCode() + "path=" + selectedPaths.get(tempThumbnail.getId()));
                tempThumbnail.setOnClickListener(new ThumbnailClickListener(this));
                if (firstId == 0) {
                    tempThumbnail.performClick();
                }
                firstId++;
                addThumbnail(tempThumbnail);
                imageLoader.displayImage(path, tempThumbnail);
            }
            scrollToLastThumbnail();
        }else{
            AppLog.logInfo(logTag, "my list is empty");
        }
    }


    /**
     * 初始化图片目录
     *
     * @return true, 目录初始化成功
     */
    private boolean initPhotoFolder() {
        // Without a mounted SD card a dialog is shown and the cache directory is used instead;
        // that directory is not created here.
        if (!FileUtils.isSdCardMounted()) { //sdcard不能用
            new CommonChooseDialog(_this,R.layout.choose_dialog_with_title,new UploadPhotoFinishHandler(this),
                    getString(R.string.tip_text),null,getString(R.string.lepos_quickloan_sdcard_no), getString(R.string.button_ok),
                    getString(R.string.cancel)).show();
            //调用该方法保存仅本程序可用的路径
            folderPath = this.getCacheDir().getPath() + uploadPath;
            return false;
        } else {
            // With a card, the folder under external storage is created if needed.
            folderPath = Environment.getExternalStorageDirectory().getPath() + uploadPath;
            AppLog.logInfo(logTag, "folder path=" + folderPath);
            FileUtils.createDirectory(folderPath);
            return true;
        }
    }


    /**
     * The add button is taken out first so the new thumbnail goes before it and count holds only
     * thumbnails; the first thumbnail gets no left margin and later ones 5 dp. Starting empty:
     * count 0 gives margin 0, then the button is put back with a 5 dp margin as the last child.
     */
    private void addThumbnail(ImageView imageView) {

        if (imageView != null && thumbnailLayout != null) {
            thumbnailLayout.removeView(addButton);
            LinearLayout.LayoutParams getParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            int count = thumbnailLayout.getChildCount();
            if (getParam != null) {
                if (count > 0) {
                    getParam.leftMargin = DensityUtil.dpToPx(this, 5.0F);
                } else {
                    getParam.leftMargin = 0;
                }
                imageView.setLayoutParams(getParam);
                if (thumbnailLayout != null) {
                    thumbnailLayout.addView(imageView);
                } else {
                    AppLog.logInfo(logTag, "my layout picture  is null");
                }
            } else {
                AppLog.logInfo(logTag, "my layoutparam is null");
            }

            // 按钮后移
            count = thumbnailLayout.getChildCount();
            LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
                    thumbnailWidth, thumbnailHeight);
            if (count >= 1) {
                addParams.leftMargin = DensityUtil.dpToPx(this, 5.0F);
            } else {
                addParams.leftMargin = 0;
            }
            addButton.setLayoutParams(addParams);
            thumbnailLayout.addView(addButton);
        }
    }

    /**
     * 滚动到最后一张照片
     */
    private void scrollToLastThumbnail() {
        // The add button is the last child, so the last thumbnail is at count - 2, and a row of
        // only the button (count 1) is skipped.
        int count = thumbnailLayout.getChildCount();
        if (count > 1) {

            View lastCharView = thumbnailLayout.getChildAt(count - 2);
            // Posted so the scroll happens after the new views are laid out and the row width
            // includes them.
            thumbnailScroll.post(new ScrollToBottomRunnable(this));
            if (lastCharView instanceof ImageView) {
                ImageView tempThumbnail = (ImageView) lastCharView;
                if (tempThumbnail != null) {
                    selectThumbnail(tempThumbnail);
                }
            }
        }
    }

    /**
     * 保存Activity数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.logInfo(logTag, "onSaveInstanceState");
        //如果图片目录不为空，保存起来
        if (!TextUtils.isEmpty(folderPath)) {
            AppLog.logInfo(logTag, "saving path");
            outState.putString("picture_path", folderPath);
        }
        outState.putString("camera_photo_path", cameraPhotoPath);
    }

    /**
     * 恢复Activity数据
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLog.logInfo(logTag, "onRestoreInstanceState");
        //恢复图片目录
        folderPath = (String) savedInstanceState.get("picture_path");
        cameraPhotoPath = savedInstanceState.getString("camera_photo_path", "");
        AppLog.logInfo(logTag, "restore_path=" + folderPath);
    }

    private long timestamp = 0L;
    /**
     * Clears the highlight of the previous thumbnail, outlines and pads the new one, and stores it
     * as the delete button's tag. An untagged thumbnail is a local pick shown by its path from
     * selectedPaths; a bean shows its url, or the camera icon when the url is empty. Any other tag
     * leaves the big preview as it was.
     */
    final void selectThumbnail(ImageView thumbnail) {

        if (selectedThumbnail != null) {
            selectedThumbnail.setPadding(0, 0, 0, 0);
            selectedThumbnail.setBackgroundDrawable(null);
        }


        if (thumbnail != null) {
            int padding = (int) getResources().getDimension(R.dimen.image_padding);
            thumbnail.setBackgroundResource(R.drawable.icon_blue_lining);
            thumbnail.setPadding(padding, padding, padding, padding);
            selectedThumbnail = thumbnail;
            deleteButton.setTag(selectedThumbnail);
            // 显示图片在大图上
            if(thumbnail.getTag() == null) {
                AppLog.logInfo(logTag, "tag is null");
                imageLoader.displayImage(selectedPaths.get(thumbnail.getId()), bigPhoto);
            }else{
                AppLog.logInfo(logTag, "tag is not null");
                Object tag = thumbnail.getTag();
                if(tag instanceof PhotosResponseBean.PhotoBean) {
                    PhotosResponseBean.PhotoBean bean = (PhotosResponseBean.PhotoBean) tag;
                    if(!TextUtils.isEmpty(bean.url)){
                        AppLog.logInfo(logTag, "url not is empty");
                        imageLoader.displayImage(bean.url, bigPhoto);
                    }else{
                        AppLog.logInfo(logTag, "url is empty");
                        bigPhoto.setImageResource(R.drawable.default_camera_icon);
                    }
                }
            }
        }
    }

    /**
     * The top bar's left button acts like the back key; the right button does nothing.
     */
    TopBarListener topBarListener = new TopBarListener() {
        @Override
        public void onLeftClick() {
            confirmExit();
        }

        @Override
        public void onRightClick() {
        }
    };


}
