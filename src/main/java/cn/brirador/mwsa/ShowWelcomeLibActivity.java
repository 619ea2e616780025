/*
 * Displays the show_welcomelib layout; it holds no other logic or state.
 */
package cn.brirador.mwsa;

import android.app.Activity;
import android.os.Bundle;

public class ShowWelcomeLibActivity extends Activity{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_welcomelib);
	}

}
