package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

/**
 * Stand-in for the iFlytek speech SDK's recognizer dialog. There is no speech engine here: show()
 * opens nothing and no result is delivered.
 */
public class RecognizerDialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
	}
}
