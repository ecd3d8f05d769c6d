/*
 * Runs a flashlight screen with a tappable character. The on and off buttons set the camera's
 * torch flash mode and the lightSwitch flag. Tapping the character lowers hp, which picks its
 * sound and image stage. onResume builds the SoundPool, opens the camera and reads the saved
 * character number, and onPause releases both, so the click handlers rely on onResume having run.
 * setCharImage maps lightSwitch, charNo and hp to the shown images.
 */
package net.lorrovel.cosyulight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class CosyuActivity extends Activity {
	
	private Random random = new Random();

	// ボタンの登録
	private ImageView catImage;
	private ImageView onButton;
	private ImageView offButton;
	private ImageView bakImage;
	
	/**
	 * Row index into charImages, bakImages and characterMp3, read from preferences in onResume,
	 * where SettingActivity stores 0 or 1.
	 */
	private int charNo=0;
	
	private boolean lightSwitch;
	
	private Camera camera = null;
	
	private SoundPool sp;
	/**
	 * Sample ids come from the current pool, so they are loaded again on each resume.
	 */
	private int[] mp3on = new int[2];
	private int mp3off;
	private int[][] characterMp3 = new int[2][3];

	private SharedPreferences pref;
	
	private Resources res;
	
	private final int MAX_HP=10;
	 /**
	  * Drops by one per character tap with no lower bound, and is reset to MAX_HP by either switch
	  * and by onResume.
	  */
	 private int hp = MAX_HP;   // 耐久値現在位置
	 
	 /**
	  * Columns 0 to 2 are the off-light stages a, b and c, and columns 3 to 5 are the on-light
	  * stages.
	  */
	 private int[][] charImages = new int[2][6]; // 猫用画像
	 /**
	  * Column 0 is the off background and column 1 is the on background.
	  */
	 private int[][] bakImages = new int[2][2]; // 猫用背景画像
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cosyu);



		// 設定部分参照
		pref = getSharedPreferences("prefNmae", MODE_PRIVATE);
		
		res = getResources();
		
		// 猫画像用の配列
		charImages[0][0] = R.drawable.cimage0_off_a;
		charImages[0][1] = R.drawable.cimage0_off_b;
		charImages[0][2] = R.drawable.cimage0_off_c;
		charImages[0][3] = R.drawable.cimage0_on_a;
		charImages[0][4] = R.drawable.cimage0_on_b;
		charImages[0][5] = R.drawable.cimage0_on_c;
		charImages[1][0] = R.drawable.cimage1_off_a;
		charImages[1][1] = R.drawable.cimage1_off_b;
		charImages[1][2] = R.drawable.cimage1_off_c;
		charImages[1][3] = R.drawable.cimage1_on_a;
		charImages[1][4] = R.drawable.cimage1_on_b;
		charImages[1][5] = R.drawable.cimage1_on_c;
		bakImages[0][0] = R.drawable.off_bak0;
		bakImages[0][1] = R.drawable.on_bak0;
		bakImages[1][0] = R.drawable.off_bak1;
		bakImages[1][1] = R.drawable.on_bak1;

		
		
		lightSwitch = false;

		catImage = findViewById(R.id.chaImage);

		// 各ボタンをクリックした時の反応登録
		onButton = findViewById(R.id.onButton);
		offButton = findViewById(R.id.offButton);
		bakImage = findViewById(R.id.bakImage);
		
		catImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fuyuu));
		bakImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bac));
	
		
	}

	/**
	 * ON用
	 * @param v
	 */
	public void onButton(View v) {
		
		// Turning the light on or off restores hp to full, so switching starts the images again from
		// the first stage.
		hp = MAX_HP;
		
		// フラグの切り替え
		lightSwitch = true;
		
		// 表示画像指定
		setCharImage();

		// アニメーション
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.on_button));

		// 音を出す
		sp.play(mp3on[random.nextInt(mp3on.length)], 1.0F, 1.0F, 0, 0, 1.0F);

		// ボタンの画像を変更
		onButton.setImageResource(R.drawable.on_button_on);
		offButton.setImageResource(R.drawable.off_button_off);

		// ライト用コード
		try {
			// Any exception in these steps, including a null camera, is caught and shown as a
			// toast, so the tap still updates the images, sound and buttons above.
			Camera.Parameters cp = camera.getParameters();
			cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cp);
			camera.startPreview();
			
		} catch (Exception e) {
			Toast.makeText(this, res.getString(R.string.main_toast0), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * OFF用
	 * @param v
	 */
	public void offButton(View v) {
		
		hp = MAX_HP;
		
		// フラグの切り替え
		lightSwitch = false;
		
		// 表示画像指定
		setCharImage();
		
		// ボタン押下時のアニメーション
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.on_button));

		// 音
		sp.play(mp3off, 1.0F, 1.0F, 0, 0, 1.0F);

		// ボタンの画像を変更
		onButton.setImageResource(R.drawable.on_button_off);
		offButton.setImageResource(R.drawable.off_button_on);

		// ライト用コード
		Camera.Parameters cp = camera.getParameters();
		cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(cp);
		
	}

	/**
	 *  キャラクタークリック時の装飾クラス
	 * @param v
	 */
	public void onCharacter(View v){
		
		// アニメーション
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.on_bound));
		
		// 耐久値を見ながら表示音の切り替え
		int i=2;
		// The sound uses hp before the decrement: hp 10 to 7 gives index 0, hp 6 to 1 gives index
		// 1, and hp 0 or below keeps index 2.
		if( hp > 0 ){
		i=1;
		}
		if( hp > 6){
			i=0;
		}
		// 音を出す
		sp.play(characterMp3[charNo][i], 1.0F, 1.0F, 0, 0, 1.0F);
		
		// 耐久値を下げる
		hp--;

		// The image uses hp after the decrement, with other cut points. A tap at hp 6 plays sound
		// 1 and drops hp to 5, which shows stage b; stage c first appears after the eleventh tap
		// from full, when hp reaches -1.
		setCharImage();
	}

	/**
	 * 猫画像用
	 */
	private void setCharImage(){
		
		// With the light on it uses background column 1 and image columns 3 to 5, otherwise column
		// 0 and image columns 0 to 2. hp 6 and up gives stage a, hp 0 to 5 gives stage b, and hp
		// below 0 gives stage c.
		if(lightSwitch){
		
			bakImage.setImageResource(bakImages[charNo][1]);


			if( hp < 0 ){
				catImage.setImageResource(charImages[charNo][5]);
			} else if (hp <=5){
				catImage.setImageResource(charImages[charNo][4]);
			} else {
				catImage.setImageResource(charImages[charNo][3]);				
			}
			
			} else {
				
				bakImage.setImageResource(bakImages[charNo][0]);
				
				if( hp < 0 ){
					catImage.setImageResource(charImages[charNo][2]);
				} else if (hp <=5){
					catImage.setImageResource(charImages[charNo][1]);
				} else {
					catImage.setImageResource(charImages[charNo][0]);				
				}
						
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// 耐久値セット
		hp = MAX_HP;

		// Read on every resume, so a character chosen in SettingActivity takes effect on return;
		// it is 0 when nothing is saved.
		charNo = pref.getInt("charNo", 0);

		// 音のリソース
		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mp3on[0] = sp.load(this, R.raw.mp3_on0, 1);
		mp3on[1] = sp.load(this, R.raw.mp3_on1, 1);
		mp3off = sp.load(this, R.raw.mp3_off0, 1);
		characterMp3[0][0] = sp.load(this, R.raw.cmp3_0a, 1);
		characterMp3[0][1] = sp.load(this, R.raw.cmp3_0b, 1);
		characterMp3[0][2] = sp.load(this, R.raw.cmp3_0c1, 1);
		characterMp3[1][0] = sp.load(this, R.raw.cmp3_1a, 1);
		characterMp3[1][1] = sp.load(this, R.raw.cmp3_1b, 1);
		characterMp3[1][2] = sp.load(this, R.raw.cmp3_1c, 1);
		
		// カメラのメイン
		camera = Camera.open();
		
		setCharImage();
		
		onButton.setImageResource(R.drawable.on_button_off);
		offButton.setImageResource(R.drawable.off_button_on);
		
	}

	// カメラ用
	@Override
	public void onPause() {
		super.onPause();
		// Releasing the camera and the sound pool in onPause frees them while this screen is
		// paused or hidden, and onResume builds them again. The flag is cleared with the camera.
		sp.release();
		if (camera != null) {
			camera.release();
			camera = null;
			lightSwitch = false;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The second argument is the id that onOptionsItemSelected switches on and the third is
		// the order, so the items show as End, Setting, HelpPage, AppPage.
		menu.add(Menu.NONE,0,Menu.NONE,"End");
		menu.add(Menu.NONE,3,1,"Setting");
		menu.add(Menu.NONE,1,2,"HelpPage");
		menu.add(Menu.NONE,2,3,"AppPage");

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		Intent intent;
		// Returns true for every item, including ids not handled here.
		switch(item.getItemId()){
		case 0:
			finish();
			break;
    	case 3:
    		intent = new Intent(this,SettingActivity.class);
    		startActivity(intent);
    		break;
    	case 2:
    		intent = new Intent(
    				Intent.ACTION_VIEW,
    				Uri.parse("https://play.google.com/store/apps/developer?id=exampledev"));
    		startActivity(intent);
    		break;

    	case 1:
    		intent = new Intent(this,HelpActivity.class);
    		startActivity(intent);
    		break;
		}
		return true;
	}
	
	

}
