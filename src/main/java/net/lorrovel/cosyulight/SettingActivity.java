/*
 * Lets the user pick a character and shows a randomly chosen promo icon and label. Tapping a
 * character icon highlights it, dims the other one and commits its number under "charNo" in the
 * same preferences file that CosyuActivity reads on resume. onResume stores the random index as a
 * tag on the icon and the label, and topIcon reads that tag back to choose the matching intent.
 */
package net.lorrovel.cosyulight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class SettingActivity extends Activity {
	
	private Resources res;
	
	private SharedPreferences pref;

	TextView tvCharName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		// 設定部分参照
		pref = getSharedPreferences("prefNmae", MODE_PRIVATE);

		res = getResources();
		
		
		tvCharName = findViewById(R.id.tvCharName);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		ImageView topIcon = findViewById(R.id.topIcon);
		TextView topTv = findViewById(R.id.topTv);
		
		// どのアイコンをセットするかを決定
		int[] appIcon ={
				R.drawable.web_hakoniwa,
				R.drawable.appicon_right,
				R.drawable.appicon_chick,
				R.drawable.appicon_right,
				R.drawable.appicon_singeki,
				R.drawable.appicon_brains
		};
		
		// ラベル取得
		String[] prText =  getResources().getStringArray(R.array.TopPr);
		
		Random rand = new Random(); //乱数インスタンス
		// appIcon, the TopPr string array and the intent array in topIcon share this index, so all
		// three must stay in the same order, and the string array needs at least six entries.
		int r = rand.nextInt(appIcon.length);
		topIcon.setTag(r); //乱数を保持(URL用)
		topTv.setTag(r); //乱数を保持(URL用)
		topIcon.setImageResource(appIcon[r]);
		topTv.setText(prText[r]);
		
	}

	/**
	 * 0番目の画像押したらこっち
	 * @param v
	 */
	public void onChar00(View v){
		
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.on_bound));
	
		((ImageView)v).setImageResource(R.drawable.cicon0_on);
		
		((ImageView)findViewById(R.id.iChar01)).setImageResource(R.drawable.cicon1_off);
		
		//保存用
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously before it returns, so the saved number is in place when
		// CosyuActivity resumes.
		editor.putInt("charNo", 0);
		editor.commit();
		
		tvCharName.setText(res.getString(R.string.setting_toast1));

	}
	
	/**
	 * 1番目の画像押したらこっち
	 * @param v
	 */
	public void onChar01(View v){
		
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.on_bound));

		((ImageView)v).setImageResource(R.drawable.cicon1_on);
		
		((ImageView)findViewById(R.id.iChar00)).setImageResource(R.drawable.cicon0_off);
		
		//保存用
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("charNo", 1);
		editor.commit();
		
		tvCharName.setText(res.getString(R.string.setting_toast2));
	}
	
	/**
	 * ランダムに表示したアイコンのリンク先へ移動
	 * @param v
	 */
	public void topIcon(View v){
		
		// タグの乱数と同じ並びのリンク先
		Intent intent[] = {
				
				new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://studio-design.example/")),
				new Intent(
						this,
						HelpActivity.class),
				new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=net.lorrovel.pricecheck01")),
				new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=net.lorrovel.cosyulight")),
				new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=net.lorrovel.singeki0830")),
				new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.hakoniwadesign.calcbirda"))
				
		};
		
		// onResume stored the tag as an Integer, and toString then parseInt turns it back into a
		// number. The handler must therefore be bound to one of the two tagged views, or getTag
		// returns null.
		int tag = Integer.parseInt(v.getTag().toString());

		startActivity(intent[tag]);
		
	}
	
}
