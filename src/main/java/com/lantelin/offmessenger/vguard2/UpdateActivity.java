/*
 * Screen that shows the scan layout and, based on the TYPE string in its launching intent, starts
 * a background UpdateTask that either updates the VGuard engine or checks its version. Both
 * buttons send their clicks to this activity, and onCreate sets the static context before handing
 * it to the task.
 */
package com.lantelin.offmessenger.vguard2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lantelin.offmessenger.R;

import java.util.ArrayList;

import kr.co.zenvenix.vguard2.VGuard;

import unnamed.UpdateTask;

public class UpdateActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so it holds the most recently created instance, and nothing here clears it on
	 * destroy; it stays null until the first onCreate.
	 */
	public static Context context = null ;
	public Button exitButton;
	public Button searchButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//-------------------------------------------------------------------------------------
		// 레이아웃 설정
		//-------------------------------------------------------------------------------------
		this.setContentView(R.layout.scandefault);

		//-------------------------------------------------------------------------------------
		// context
		//-------------------------------------------------------------------------------------
		this.context = this;

		//-------------------------------------------------------------------------------------
		// 버튼 이벤트 처리
		//-------------------------------------------------------------------------------------
		exitButton = findViewById(R.id.exit_button);
		searchButton = findViewById(R.id.search_button);
		// Both buttons share this listener, and onClick tells them apart by view id.
		exitButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		//--------------------------------------------------------------------------------------------------------
		// intent 전달 받기
		//--------------------------------------------------------------------------------------------------------
		Intent intent = getIntent();

		if(intent == null)
			return;

		// A missing extra gives null, which matches neither branch below, so no task starts.
		String Type = intent.getStringExtra("TYPE");

		//----------------------------------------------------------------------
		// 백신 엔진 업데이트 [UPDATE] / 버전 확인 [VERSION]
		//----------------------------------------------------------------------

		if( Type != null && Type.equals("UPDATE")) {
			new UpdateTask( context, VGuard.UpdateType.UPDATE, 33 ).execute(new ArrayList[0]) ;
		}
        else if("VERSION".equals(Type)) {
            // Calling equals on the literal handles a null Type without a separate check.
            new UpdateTask( context, VGuard.UpdateType.VERSION_CHECK, 33 ).execute(new ArrayList[0]) ;
        }
	}


	@Override
	public void onClick(View v) {
		// Only the exit button is acted on; a click with any other id does nothing.
		if(v.getId() == R.id.exit_button){
			finish();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
