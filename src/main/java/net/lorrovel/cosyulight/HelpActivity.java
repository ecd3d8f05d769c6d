/*
 * Shows the help layout and offers three click handlers, each opening a fixed web address through
 * an ACTION_VIEW intent for the system to pass to a browser or other viewer.
 */
package net.lorrovel.cosyulight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}

	/**
	 * ショップへリンク
	 * @param v
	 */
	public void onAyame(View v){
		
		// startActivity throws if no installed app can view the address.
		Intent bi = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://coconala.com/users/10000")
		);
		startActivity(bi);
	}
	
	/**
	 * 制作者のページへリンク
	 * @param v
	 */
	public void onLorrovel(View v){
		
		Intent bi = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://studio-design.example/")
		);
		startActivity(bi);
	}

	/**
	 * icon素材のページへリンク
	 * @param v
	 */
	public void onAmiami(View v){
		
		Intent bi = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://icon-material.example/happy/")
		);
		startActivity(bi);
	}
	
}
