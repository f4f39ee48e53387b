/*
 * Runs the image-picker screen. At creation it releases and re-obtains the shared
 * PhotoSelectorProvider, registers itself as its listener, reads the limit, camera output path and
 * entrance mode from the intent, and asks the provider for albums. onAlbumLoaded then fills the
 * album list and shows the first album's photos in the grid. The provider's selected list holds
 * the selection: check callbacks and the preview screen both change it, and updateSelectedStatus
 * mirrors it onto the OK button and preview label. Camera, preview and crop screens report back
 * through onActivityResult, and most paths end in ok() or croperOk(), which return a result and
 * finish.
 */
package com.dorsario.component.imagepicker.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsario.component.R;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.imagepicker.model.AlbumEntry;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.model.PickerOption;
import com.dorsario.component.imagepicker.utils.OnAlbumLoadedListener;
import com.dorsario.component.imagepicker.utils.PhotoSelectorProvider;
import com.dorsario.component.imagepicker.utils.Util;
import com.dorsario.component.views.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity implements
		PhotoItem.OnPhotoItemClickListener, PhotoItem.OnPhotoItemCheckedListener, View.OnClickListener,
		OnAlbumLoadedListener, AdapterView.OnItemClickListener, OnBackStackListener {

	/**
	 * Read only when the launching intent carries extras; if the extra is absent, the limit
	 * defaults to 10.
	 */
	public static final String KEY_MAX = "key_max";
	/**
	 * When this equals VALUE_ENTRANCE_CAMERA, tapping the camera cell closes the picker instead of
	 * opening another camera.
	 */
	public static final String KEY_ENTRANCE = "entry";
	public static final String KEY_PHOTOS = "photos";
	/**
	 * Serves as both the key read from the crop screen's result and the key croperOk writes into
	 * this screen's own result.
	 */
	public static final String KEY_CROPER = "croper";
	
	
	/**
	 * These request codes route results in onActivityResult; the protected ones are also visible
	 * to subclasses.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PREVIEW = 2;
	protected static final int REQUEST_CROPER = 3;
	protected static final int REQUEST_CAMERA_CROPER = 4;
	
	
	public static final String VALUE_ENTRANCE_CAMERA = "camera";
	
	private GridView mGvPhotos;
	private PhotoPickerAdapter mPhotoAdapter;
	private ListView mLvAblum;
	private AlbumAdapter mAlbumAdapter;
	private PhotoSelectorProvider mSelectorProvider;
	private Button mBtnOk;
	private TextView mTvAlbum;
	private TextView mTvPreview;
	private RelativeLayout mLayoutAlbum;

	/**
	 * Album whose photos fill the grid; it stays null until onAlbumLoaded receives at least one
	 * album.
	 */
	protected AlbumEntry mCurAlbum;

	private Animation mDownAnimation;

	private Animation mUpAnimation;

	private List<AlbumEntry> mAlbumEntries;

	/**
	 * Output path handed to the camera; a camera result that carries a data Uri replaces it with
	 * that Uri's path.
	 */
	protected String mCameraUri;

	protected String mEntry;
	
	

	/**
	 * The button starts disabled until updateSelectedStatus sees a selection; its id
	 * right_nav_bar_item is what onClick matches to call ok().
	 */
	public static Button createOkButton(AppTitleBar titleBar, Context context) {
		Button button = (Button) LayoutInflater.from(context).inflate(
				R.layout.photo_green_button, null);
		button.setId(R.id.right_nav_bar_item);
		button.setText(R.string.ok);
		button.setEnabled(false);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				context.getResources().getDimensionPixelSize(
						R.dimen.btn_height_normal));
		params.gravity = Gravity.CENTER_VERTICAL;
		titleBar.setTitleExtendView(button, params);
		return button;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoselector);
		
		// Paired with the release in onDestroy, so the instance obtained next is tied to this
		// activity and its listener.
		PhotoSelectorProvider.release();


		mSelectorProvider = PhotoSelectorProvider.getInstance(this);
		mSelectorProvider.setListener(this);

		Intent intent = getIntent();
		// Without extras, the provider's limit and mCameraUri and mEntry keep their defaults (the
		// last two stay null).
		if (intent.getExtras() != null) {
			mSelectorProvider.setMaxImage(intent.getIntExtra(KEY_MAX, 10));
			mCameraUri = intent.getStringExtra(MediaStore.EXTRA_OUTPUT);
			mEntry = intent.getStringExtra(KEY_ENTRANCE);
		}

		AppTitleBar titleBar = (AppTitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(getTitleString());
		titleBar.setBackListener(this);
		mBtnOk = createOkButton(titleBar, this);

		if (isShowOkButton()) {
			mBtnOk.setVisibility(View.VISIBLE);
		} else {
			mBtnOk.setVisibility(View.GONE);
		}

		mGvPhotos = (GridView) findViewById(R.id.gv_photos_ar);
		mLvAblum = (ListView) findViewById(R.id.lv_ablum_ar);
		mTvAlbum = (TextView) this.findViewById(R.id.tv_album_ar);
		mTvPreview = (TextView) this.findViewById(R.id.tv_preview_ar);
		mLayoutAlbum = (RelativeLayout) findViewById(R.id.layout_album_ar);
		// A clickable toolbar consumes taps, so they do not fall through to the grid beneath it.
		findViewById(R.id.layout_toolbar_ar).setClickable(true);


		if (isShowPreImage()) {
			mTvPreview.setVisibility(View.VISIBLE);
		} else {
			mTvPreview.setVisibility(View.GONE);
		}

		mBtnOk.setOnClickListener(this);
		mTvAlbum.setOnClickListener(this);
		mTvPreview.setOnClickListener(this);
		mLayoutAlbum.setOnClickListener(this);

		// Screen width sizes the grid columns; this activity is both the check listener and the
		// item-click callback.
		mPhotoAdapter = new PhotoPickerAdapter(this, new ArrayList<ImageEntry>(),
				Util.getWidthPixels(this), this, this);
		mGvPhotos.setAdapter(mPhotoAdapter);

		mAlbumAdapter = new AlbumAdapter(getApplicationContext(),
				new ArrayList<AlbumEntry>());
		mLvAblum.setAdapter(mAlbumAdapter);
		mLvAblum.setOnItemClickListener(this);

		// Albums arrive through onAlbumLoaded on the listener registered above.
		mSelectorProvider.getAlbums(new PickerOption());

		// The slide-in animation plays when the album panel opens, and the slide-out animation
		// when it closes.
		mUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_slide_bottom_in);
		mDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_slide_bottom_out);

	}

	protected String getTitleString() {
		return getString(R.string.photo_picker_title);
	}

	protected boolean isShowOkButton() {
		return true;
	}

	protected boolean isShowPreImage() {
		return true;
	}

	protected boolean isShowCheckBox() {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_nav_bar_item) {
			ok();
		} else if (v.getId() == R.id.tv_album_ar) {
			album();
		} else if (v.getId() == R.id.tv_preview_ar) {
			// Preview gets a copy of the selection, starting at its first entry.
			preview(new ArrayList<ImageEntry>(mSelectorProvider.getSelected()), 0);
		} else if (v.getId() == R.id.layout_album_ar) {
			hideAlbum();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo is added to the selection, and the picker finishes at once, only when
		// addSelectedPhoto reports success.
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				if (data.getData() != null) {
					mCameraUri = data.getData().getPath();
				}
				ImageEntry photoModel = new ImageEntry(mCameraUri);
				if (mSelectorProvider.addSelectedPhoto(photoModel)) {

					ok();

				}
			}
		} else if (requestCode == REQUEST_PREVIEW) {
			// A non-OK return means the user left preview without confirming, but checks may have
			// changed through the shared provider. Only the visible children are refreshed: for
			// example, first 12 and last 23 gives children 0 to 11. Off-screen cells are rebound
			// by getView when they scroll in.
			if (resultCode != RESULT_OK) {
				int firstPos = mGvPhotos.getFirstVisiblePosition();
				int lastPos = mGvPhotos.getLastVisiblePosition();
				for (int i = 0; i <= lastPos - firstPos; i++) {
					View convertView = mGvPhotos.getChildAt(i);
					if (convertView instanceof PhotoItem) {
						((PhotoItem) convertView).updateCheckStatus();
					}
				}
				updateSelectedStatus();
			} else {
				ok();

			}
		} else if (requestCode == REQUEST_CROPER) {
			// The cropped path is passed straight back to this activity's caller.
			if(resultCode == RESULT_OK){
				String path = data.getStringExtra(KEY_CROPER);
				this.croperOk(path);
			}
		}
	}

	private void croperOk(String path) {
		
		Log.d("PhotoPicker", "path--" + path);
		Intent data = new Intent();
		data.putExtra(KEY_CROPER, path);
		setResult(RESULT_OK, data);
		finish();
		
	}

	private void ok() {
		
		// The first selected path is looked up in the media store and logged before the result is
		// built.
		if (!mSelectorProvider.getSelected().isEmpty()) {
			getUri(mSelectorProvider.getSelected().get(0).getPath());
			
			Log.d("PhotoPicker", "0000" + mSelectorProvider.getSelected().get(0).getPath() + mSelectorProvider.getSelected().get(0).getThumbnailPath());
		}
		
		// An empty selection ends as RESULT_CANCELED with no data; otherwise the whole selected
		// list goes back under KEY_PHOTOS.
		if(mSelectorProvider.getSelected().isEmpty()){
			setResult(RESULT_CANCELED);
		}else{
		Intent data = new Intent();
		data.putExtra(KEY_PHOTOS, mSelectorProvider.getSelected());
		setResult(RESULT_OK, data);
		}
		finish();
	}
	

	// Looks up the media store content uri for the given file path and logs it
	private void getUri(String url){

	    Cursor cursor;
	    int imageId ;    
	    Uri mUri = Uri.parse("content://media/external/images/media");
	    Uri mImageUri = null;

	    cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,null,null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);    
	    cursor.moveToFirst();    
	    while(!cursor.isAfterLast())    
	    {
	        String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

	        if(url.equals(data))
	        {    
	            imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	            mImageUri = Uri.withAppendedPath(mUri, "" + imageId + "" );
	            break;
	        }

	        cursor.moveToNext();    
	    }
	    Log.d("PhotoPicker", "what----" + mImageUri);
	}
	

	/**
	 * The list is handed over through the provider rather than the intent; only the start index
	 * travels in the bundle.
	 */
	private void preview(List<ImageEntry> photos, int pos) {
		mSelectorProvider.setAlbumPhotos(photos);
		Bundle bundle = new Bundle();
		bundle.putInt("position", pos);
		Intent intent = new Intent(this, PhotoPreviewActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_PREVIEW);
	}

	private void album() {
		if (mLayoutAlbum.getVisibility() == View.GONE) {
			popAlbum();
		} else {
			hideAlbum();
		}
	}

	private void popAlbum() {
		mLayoutAlbum.setVisibility(View.VISIBLE);
		mLayoutAlbum.startAnimation(mUpAnimation);
	}

	private void hideAlbum() {
		mLayoutAlbum.setVisibility(View.GONE);
		mLayoutAlbum.startAnimation(mDownAnimation);
	}

	private void reset() {
		mSelectorProvider.getSelected().clear();
		mBtnOk.setText(R.string.ok);
		mTvPreview.setEnabled(false);
	}

	/**
	 * With a camera cell in front, grid position 5 opens photo index 4; without one, the index is
	 * used unchanged.
	 */
	@Override
	public void onPhotoItemClick(int position) {
		// the camera entry takes the first grid cell
		preview(mCurAlbum.getPhotos(), mCurAlbum.hasCameraEntry() ? position - 1: position);
	}

	@Override
	public boolean onCheckedChanged(ImageEntry photoModel,
			CompoundButton buttonView, boolean isChecked) {
		// When the provider refuses the add, false comes back and the labels are left untouched;
		// unchecking removes the entry from the selection.
		if (isChecked) {
			if (!mSelectorProvider.addSelectedPhoto(photoModel)) {
				return false;
			}
		} else {
			mSelectorProvider.getSelected().remove(photoModel);
		}
		updateSelectedStatus();
		return true;
	}

	/**
	 * With 3 selected and a limit of 9, the button reads the ok string followed by (3/9) and the
	 * preview label reads the preview string followed by (3).
	 */
	private void updateSelectedStatus() {
		if (mSelectorProvider.getSelected().isEmpty()) {
			mBtnOk.setText(R.string.ok);
			mBtnOk.setEnabled(false);
			mTvPreview.setEnabled(false);
			mTvPreview.setText(getString(R.string.preview));
		} else {
			mBtnOk.setEnabled(true);
			mBtnOk.setText(String.format("%s(%d/%d)", getString(R.string.ok),
					mSelectorProvider.getSelected().size(),
					mSelectorProvider.getMaxImage()));
			mTvPreview.setEnabled(true);
			mTvPreview.setText(String.format("%s(%d)",
					getString(R.string.preview), mSelectorProvider.getSelected()
							.size()));
		}
	}

	@Override
	public void onCameraClicked() {
		// In camera entrance mode the picker was opened from a camera flow, so it just closes.
		// Otherwise the camera fragment is hosted in CommonFragmentActivity and receives the known
		// output path plus an entrance value of photopicker.
		if (VALUE_ENTRANCE_CAMERA.equals(mEntry)) {
			finish();
		} else {
			try {

				Bundle bundle = new Bundle();
				if (mCameraUri != null) {
					bundle.putString(MediaStore.EXTRA_OUTPUT, mCameraUri);
				}
				bundle.putString(KEY_ENTRANCE, "photopicker");

				Intent intent = CommonFragmentActivity.createIntent(this,
						bundle, CameraTakePhotoFragment.class);

				startActivityForResult(intent, REQUEST_CAMERA);
			} catch (ActivityNotFoundException ex) {
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Back first closes an open album panel and only then leaves the screen.
		if (mLayoutAlbum.getVisibility() == View.VISIBLE) {
			hideAlbum();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The panel always closes; choosing the already-checked album changes nothing more.
		hideAlbum();

		AlbumEntry album = (AlbumEntry) parent.getItemAtPosition(position);

		if (!album.isChecked()) {

			mCurAlbum = album;

			// Exactly one entry ends up checked, the one at the clicked position.
			for (int i = 0; i < parent.getCount(); i++) {
				AlbumEntry entry = (AlbumEntry) parent.getItemAtPosition(i);
				if (i == position) {
					entry.setChecked(true);
				} else {
					entry.setChecked(false);
				}
			}

			mAlbumAdapter.notifyDataSetChanged();

			mTvAlbum.setText(mCurAlbum.getName());

			List<ImageEntry> photos = mCurAlbum.imageList;
			mPhotoAdapter.replaceAllItems(photos);
			// The grid jumps back to the top for the newly chosen album.
			mGvPhotos.smoothScrollToPosition(0);

		}
	}

	@Override
	public void onAlbumLoaded(List<AlbumEntry> albums) {

		// Only the first album is made current, checked and given the camera entry; with an empty
		// list the grid stays empty and mCurAlbum is unchanged.
		mAlbumEntries = albums;

		if (mAlbumEntries.size() > 0) {

			mCurAlbum = mAlbumEntries.get(0);
			mCurAlbum.setChecked(true);
			mCurAlbum.addCameraPhoto();
			mPhotoAdapter.replaceAllItems(mCurAlbum.imageList);
		}

		mAlbumAdapter.replaceAllItems(mAlbumEntries);
	}

	@Override
	protected void onDestroy() {

		// Drops the provider reference and releases the shared instance before the activity goes
		// away.
		mSelectorProvider = null;
		PhotoSelectorProvider.release();
		super.onDestroy();
	}

	@Override
	public boolean onBackStack() {
		// The title bar's back action finishes directly and reports the event as handled, unlike
		// the hardware back key.
		this.finish();
		return true;
	}

}
