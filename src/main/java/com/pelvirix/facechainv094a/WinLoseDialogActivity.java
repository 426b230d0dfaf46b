/*
 * Reads the header, message and outcome that MainActivity left in its static fields, hides Next
 * unless the level was won, and makes each of the three buttons finish the activity with its own
 * result code for MainActivity to act on.
 */
package com.pelvirix.facechainv094a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the result that MainActivity.FromGameToWinLose stored in its static fields, and returns
 * the button chosen as its result code.
 */
public class WinLoseDialogActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winlose);
		
		((TextView) findViewById(R.id.header)).setText(MainActivity.currentGameResult_Header);
		((TextView) findViewById(R.id.message)).setText(MainActivity.currentGameResult_Message);
		
		// Next only after a win: FromWinToNext would otherwise pass the level lock.
		View next = findViewById(R.id.next);
		if(MainActivity.currentGameResult != MainActivity.GameResult.GAMERESULT_WIN) {
			next.setVisibility(View.GONE);
		}
		SetResultOnClick(next, MainActivity.RESULT_WINLOSEACTIVITY_NEXT);
		SetResultOnClick(findViewById(R.id.restart), MainActivity.RESULT_WINLOSEACTIVITY_RESTART);
		SetResultOnClick(findViewById(R.id.menu), MainActivity.RESULT_WINLOSEACTIVITY_MENU);
	}
	
	/**
	 * Each button sets its code and then closes; leaving by Back sets no code, so the caller
	 * receives Android's default RESULT_CANCELED.
	 */
	private void SetResultOnClick(View _button, final int _result) {
		_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setResult(_result);
				finish();
			}
		});
	}
}
