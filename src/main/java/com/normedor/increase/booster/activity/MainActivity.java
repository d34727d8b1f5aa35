/*
 * Hosts the app's main screen. It is a full-screen activity whose icons swap one frame_container
 * between a mode fragment, an equalizer fragment and a booster fragment, or open the music player
 * activity. On creation it requests audio and storage permissions, starts the player and support
 * services, wires the icons, and then picks the first fragment from the launching intent's extras.
 * Shared Constant flags steer it from outside: canClickMenu gates the three tab icons, currentPos
 * keeps a tab from replacing itself, and editing makes the activity swallow the volume keys. Back
 * presses are counted in shared preferences so that every other press can show a dialog instead of
 * leaving.
 */
package com.normedor.increase.booster.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.t.m.Xyabdf;
import com.normedor.music.booster.R;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.dialog.DialogMoreApp;
import com.normedor.increase.booster.fragment.BoosterFragment;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentMode;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.service.SupportService;
import com.normedor.increase.booster.utils.ScreenUtils;

public class MainActivity extends Activity implements EqualizerFragment.OnFragmentInteractionListener, View.OnClickListener {

	/**
	 * A new instance is built on every equalizer tab click. The mode and booster fragments below
	 * are created once in onCreate and reused.
	 */
	private EqualizerFragment equalizerFragment;
	private FragmentMode fragmentMode;
	private BoosterFragment boosterFragment;
	private ImageView iconMode, iconVolume, iconEqualizer, iconMusic;
	private RelativeLayout rlVisual, rlMode, rlEqualizer, rlVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Xyabdf.keyHashFB(this);
		Xyabdf.ee();
		// Both window settings must come before setContentView below, because requestWindowFeature
		// throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The request is asynchronous, and its outcome arrives in onRequestPermissionsResult under
		// the same code 101. The services below start whatever the answer turns out to be.
		if (!checkIfAlreadyhavePermission()) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

		}
		Intent playerService = new Intent(this, MusicPlayerService.class);
		startService(playerService);
		startService(new Intent(this, SupportService.class));

		ScreenUtils.FullScreencall(this);
		setContentView(R.layout.notification_action_tombstone);
		equalizerFragment = new EqualizerFragment();

		boosterFragment = new BoosterFragment();
		fragmentMode = new FragmentMode();
		// Set on every creation so the tab icons respond, since each tab listener below returns
		// early while this shared flag is false.
		Constant.canClickMenu = true;
		iconMode = (ImageView) findViewById(R.id.mode_icon);
		iconVolume = (ImageView) findViewById(R.id.volume_image);
		iconEqualizer = (ImageView) findViewById(R.id.equalizer_image);
		iconMusic = (ImageView) findViewById(R.id.imv_music);

		iconMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Xyabdf.ee();
				if (!Constant.canClickMenu) {
					return;
				}
				// Every tab click first resets all four icons, highlighting only the tapped one.
				// The highlight therefore moves even when the fragment check below skips the
				// transaction.
				iconEqualizer.setImageResource(R.drawable.equalizer_un);
				iconVolume.setImageResource(R.drawable.notification_bg_normal_pressed);
				iconMode.setImageResource(R.drawable.mode);
				iconMusic.setImageResource(R.drawable.music_un);

				// When Constant.currentPos already equals this tab's value of 3, the current
				// fragment stays and only the icons change.
				if (Constant.currentPos != 3) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.frame_container, fragmentMode);

					transaction.commit();

				}
			}
		});
		iconEqualizer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!Constant.canClickMenu) {
					return;
				}
				iconEqualizer.setImageResource(R.drawable.equalizer);
				iconVolume.setImageResource(R.drawable.notification_bg_normal_pressed);
				iconMode.setImageResource(R.drawable.mode_un);
				iconMusic.setImageResource(R.drawable.music_un);
				if (Constant.currentPos != 1) {
					// Unlike the mode and volume tabs, this tab builds a new EqualizerFragment
					// each time instead of reusing the stored instance.
					equalizerFragment = new EqualizerFragment();
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.frame_container, equalizerFragment);

					// Commit the transaction
					transaction.commit();

				}
			}
		});
		iconVolume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!Constant.canClickMenu) {
					return;
				}
				iconEqualizer.setImageResource(R.drawable.equalizer_un);
				iconVolume.setImageResource(R.drawable.notification_bg_low_normal);
				iconMode.setImageResource(R.drawable.mode_un);
				iconMusic.setImageResource(R.drawable.music_un);
				if (Constant.currentPos != 2) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.frame_container, boosterFragment);
					// Commit the transaction
					transaction.commit();

				}
			}
		});
		// This icon is not gated by canClickMenu, so the music player opens even while the tabs
		// are disabled.
		iconMusic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, MusicPlayerActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});

		// Runs last because the fragments it may show are created above.
		checkOpenMain();
	}

	/**
	 * Returns true only when all three permissions are granted. Any single denial gives false,
	 * which makes onCreate issue the request.
	 */
	private boolean checkIfAlreadyhavePermission() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
		int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			if (result1 == PackageManager.PERMISSION_GRANTED) {
				if (result2 == PackageManager.PERMISSION_GRANTED) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Checks the extras in a fixed priority. FROM_NOTI_CALL shows the mode fragment; failing that,
	 * FROM_NOTI_CHANGE_VOLUME shows the booster; failing that, a FROM of "RSActivity" in any
	 * letter case shows the equalizer. Any other FROM value, or none at all, falls back to the
	 * booster. For example, an intent with both booleans true opens the mode fragment.
	 */
	public void checkOpenMain() {
		Intent intent = getIntent();
		if (intent != null) {
			Xyabdf.ee();
			boolean isFromNoticall = intent.getBooleanExtra("FROM_NOTI_CALL", false);
			if (isFromNoticall) {
				Log.e("test_ads", "show ads tu miss call");
				// Clears FIRSTMISS, the same preference that NoneActivity sets to false.
				SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
				FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
				transaction1.replace(R.id.frame_container, fragmentMode);
				transaction1.commit();
			} else {
				Log.e("test_ads", "noti khac null");
				boolean isFromNotiChangeVolume = intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false);
				if (isFromNotiChangeVolume) {
					Log.e("test_ads", "show ads tu volume change noti");
					FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
					transaction1.replace(R.id.frame_container, boosterFragment);
					transaction1.commit();
				} else {
					String dataFromOtherAct = intent.getStringExtra("FROM");
					if (dataFromOtherAct != null) {
						if (dataFromOtherAct.equalsIgnoreCase("RSActivity")) {
							FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
							transaction1.replace(R.id.frame_container, equalizerFragment);
							transaction1.commit();
						} else {
							FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
							transaction1.replace(R.id.frame_container, boosterFragment);
							transaction1.commit();
						}
					} else {
						FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
						transaction1.replace(R.id.frame_container, boosterFragment);
						transaction1.commit();
					}
				}
			}
		} else {
			// With no intent, a fresh BoosterFragment is shown rather than the stored field, so a
			// later volume tab click replaces it with the field's instance.
			Fragment newFragment = new BoosterFragment();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.frame_container, newFragment);
			transaction.commit();
			Xyabdf.ee();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While Constant.editing is set, volume up and volume down are consumed here and never
		// reach the system, so the volume stays unchanged. All other keys dispatch normally.
		if (!Constant.editing) {
			return super.dispatchKeyEvent(event);
		} else {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					return true;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					return true;
				default:
					return super.dispatchKeyEvent(event);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("test", "onKeyDown");
		if (!Constant.editing) {
			return super.onKeyDown(keyCode, event);
		} else {
			Log.e("test", "not key down not edtting");
			// In editing mode, every key except the two volume keys is reported as handled.
			return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN;
		}
	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	@Override
	public void onClick(View view) {
		// Only R.id.layout_mode reacts here, and any other view passed in is ignored.
		if (view.getId() == R.id.layout_mode) {
			Toast.makeText(this, "clicked!!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The stored press count starts at 0 and persists across launches. Odd counts exit, while
		// even counts, including 0, take the dialog path. For example, with the package absent,
		// count 0 shows the dialog and stores 1; the next press reads 1, exits and stores 2.
		int count = SharedPreferencesUtil.getTagValueInt(this, "BACK_FROM_MAIN", 0);
		if (count != 0 && count % 2 != 0) {
			super.onBackPressed();
		} else {
			// When this fixed package is installed, the dialog is skipped and back behaves
			// normally.
			boolean isInstalled = checkInstalled("com.volumebooster.bassbooster.musicplayer.equalizermusic", this);
			if (!isInstalled) {
				DialogMoreApp dialogMoreApp = new DialogMoreApp(this);
				dialogMoreApp.show();
			} else {
				super.onBackPressed();
			}

		}

		// The count is incremented on every press whichever branch ran, which is what makes the
		// dialog and the exit alternate.
		SharedPreferencesUtil.setTagValueInt(this, "BACK_FROM_MAIN", count + 1);
	}

	/**
	 * getPackageInfo serves only as an existence test here: it throws NameNotFoundException for a
	 * package that is not installed, which maps to false.
	 */
	public boolean checkInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// For code 101, a denial of the first requested permission, RECORD_AUDIO, closes the
		// activity. The two storage answers are not examined.
		switch (requestCode) {
			case 101: {
				// An interrupted request delivers no results; treat it as denied
				if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					finish();
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
